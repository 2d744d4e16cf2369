package uk.ac.velmelio.cch.HtmlDb;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * interface which should be implemented by the table object
 */
public interface ILoadableFromResultSet extends AuthorityListItem
{
	/**
	 * sets the object from a JDBC ResultSet
	 * @param res the result set to be used
	 * @return 0 on successful load
	 */
	public int loadFromResultSet(ResultSet res) throws SQLException;

	/**
	 * The key and label an OptionListItem is built from.
	 */
	public int getALID();

	public DBString getALItem();
}
