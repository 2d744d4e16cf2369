package uk.ac.velmelio.cch.HtmlDb;

/**
 * An entry in an authority list, keyed by its public ID.
 */
public interface AuthorityListItem {
	/**
	 * returns the public auth list id value for this object
	 */
	abstract public int getALID();
	/**
	 * returns the internal value of the item, used to generate HTML
	 */
	abstract public DBString getALItem();

}
