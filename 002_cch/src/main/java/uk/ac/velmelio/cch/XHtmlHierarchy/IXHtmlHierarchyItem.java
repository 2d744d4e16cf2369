/*
 * Contract for a node in a tree: it exposes an ID number, a label, a full ID, its parent,
 * children, ancestors and descendants, and class strings for the item and its children's
 * container.
 */
package uk.ac.velmelio.cch.XHtmlHierarchy;

import java.util.Vector;

public interface IXHtmlHierarchyItem {

	public int getIDNumb();

	public String getLabel();

	public IXHtmlHierarchyItem[] getChildren();

	public boolean hasChildren();

	public int getNumbChildren();

	public String getFullID();

	// Needed for holding the item within the hierarchy it's in
	public IXHtmlHierarchyItem getParent();

	public Vector<IXHtmlHierarchyItem> getAncestors();

	public Vector<IXHtmlHierarchyItem> getDescendants();

	public String getChildrenContainerClass();

	public String getItemClass();
	public void setItemClass(String itemClass);

}
