package uk.ac.velmelio.cch.htmlHierarchy;

/**
 * Read-only view of a node in a page tree: id, label and children. Adding children is left to
 * implementations.
 */
public interface IHierarchyItem   {
	
	
	/**
	 * Get the unique ID number associated with the page.
	 * 
	 * @return int id number assigned to the page
	 */
	public int getIDNumb();
	
	/**
	 * Gets the label text for the page.
	 * 
	 * @return Label text
	 */
	public String getLabel();
	
	/**
	 * Gets the children of this item.
	 * 
	 * @return IHierarchyItem[] children
	 */
	public IHierarchyItem[] getChildren();
	
	/**
	 * Checks if this item has any children.
	 * 
	 * @return if there are any children
	 */
	public boolean hasChildren();
	
	/**
	 * Gets the number of children this item has.
	 * 
	 * @return int of number of children
	 */
	public int getNumbChildren();

}
