package uk.ac.velmelio.cch.htmlHierarchy;

import java.util.Vector;

/**
 *<p>	HEML hierarchy items are used to create book-like structures.  They are
 * 	designed to allow the creation of a single HTML tree that manipulated 
 * 	in-browser.</p>
 */
public class HierarchyItem extends HierarchyItemBase implements IHierarchyItem {

	/**
	 * Children in insertion order. The children array is a cached copy of this vector, rebuilt on
	 * demand.
	 */
	private Vector cvector;
	private IHierarchyItem[] children=null;
	

	public HierarchyItem () {
		super();
		cvector=new Vector();
	}
	
	public HierarchyItem (int idNumb, String label) {
		super(idNumb, label);
		cvector=new Vector();
		
	}
	
	
	/**
	 * Returns the cached array as is, so every caller gets the same array until the next addChild.
	 */
	public IHierarchyItem[] getChildren() {
		if (children==null) {
			children=(IHierarchyItem[]) cvector.toArray(new IHierarchyItem[0]);
		}
		return children;
		
	}
	public boolean hasChildren() {
		if (children==null) {
			children=(IHierarchyItem[]) cvector.toArray(new IHierarchyItem[0]);
		}
		return (children.length>0);
	}
	
	public void addChild(IHierarchyItem item) {
		cvector.add(item);
		// Drops the cached array so the next read rebuilds it with the new child included.
		children=null;
	}
	public int getNumbChildren() {
		if (children==null) {
			children=(IHierarchyItem[]) cvector.toArray(new IHierarchyItem[0]);
		}
		return children.length;
	}

}
