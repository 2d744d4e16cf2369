package uk.ac.velmelio.cch.htmlHierarchy;

/**
 * Holds the id number and label that every hierarchy item has.
 */
public abstract class HierarchyItemBase implements IHierarchyItem {

	private int idNumb;
	private String label;

	/**
	 * Leaves the id number at 0 and the label null.
	 */
	public HierarchyItemBase() {
	}

	public HierarchyItemBase(int idNumb, String label) {
		this.idNumb = idNumb;
		this.label = label;
	}

	public int getIDNumb() {
		return idNumb;
	}

	public String getLabel() {
		return label;
	}
}
