package uk.ac.velmelio.cch.HtmlDb;

import java.util.Iterator;
import java.util.Vector;

/**
 * class to build a list of Options for a Select List
 *
 */
public class OptionList
{
	/**
	 * Vector of OptionListItems
	 */
	private Vector items;

	/**
	 * Starts with no options, so getItems returns "".
	 */
	public OptionList()
	{
		items = new Vector();
	}

	/**
	 * build items from a vector of items
	 *
	 * @param v a vector od AuthorityListItems
	 */
	private void buildItems(Vector v)
	{
		// Each element must be an AuthorityListItem, or a ClassCastException is thrown. The
		// previous items are discarded.
		Iterator it = v.iterator();
		items = new Vector();
		while (it.hasNext())
		{
			AuthorityListItem ali = (AuthorityListItem) it.next();
			// The label uses the HTML form of the item, so it is not escaped again in the OPTION.
			items.add(new OptionListItem(ali.getALID(), ali.getALItem()
					.getHTMLString()));
		};
	}

	/**
	 * build iems from an array of itenms
	 *
	 * @param list The array of items
	 */
	private void buildItems(AuthorityListItem[] list)
	{
		items = new Vector();
		for (int i = 0; i < list.length; i++)
		{
			AuthorityListItem ali = list[i];
			items.add(new OptionListItem(ali.getALID(), ali.getALItem()
					.getHTMLString()));
		};
	}

	/**
	 * constructor
	 *
	 * @param v a vector od AuthorityListItems
	 */

	public OptionList(Vector v)
	{
		buildItems(v);
	}

	/**
	 * constructor from a query
	 *
	 * @param q the query
	 */
	public OptionList(BaseQuery q)
	{
		// Runs the query at construction time. Its rows must be AuthorityListItems.
		Vector v = q.executeQuery();
		buildItems(v);
	}

	/**
	 * constructor from array of items
	 *
	 * @param list the array
	 */

	public OptionList(AuthorityListItem[] list)
	{
		buildItems(list);
	}

	/**
	 * set the options from a 
	 * vector of {@link uk.ac.velmelio.cch.HtmlDb.AuthorityListItem}s
	 *
	 * @param v the vector
	 */
	public void setItems(Vector v)
	{
		buildItems(v);
	}

	/**
	 * set the options froma n array of 
	 * {@link uk.ac.velmelio.cch.HtmlDb.AuthorityListItem}s
	 *
	 * @param list the array
	 */
	public void setItems(AuthorityListItem[] list)
	{
		buildItems(list);
	}

	/**
	 * set the options for the list from
	 * a DB query
	 *
	 * @param q the query
	 */
	public void setItems(BaseQuery q)
	{
		Vector v = q.executeQuery();
		buildItems(v);
	}

	/**
	 * get the options as Strings
	 *
	 * @param key the key of the selected option
	 * @return the String of options
	 */
	public String getItems(int key)
	{
		StringBuffer buf = new StringBuffer();
		Iterator it = items.iterator();
		while (it.hasNext())
		{
			OptionListItem oli = (OptionListItem) it.next();
			buf.append(oli.getOptionValue(key));
		};
		return new String(buf);
	}
	
	public String getItems()
	{
		// Key 0 as the selected key means no option is selected unless an item actually has ID 0.
		return getItems(0);
	}
}
