package uk.ac.velmelio.cch.HtmlDb;

import java.sql.Connection;

/**
 * Utility class that allows connections to be passed along and then later 
 * de-allocated safely
 */
public class ConnectionHolder {
	/**
	 * Starts null and holds one connection until it is replaced.
	 */
	private Connection connection = null;
	public ConnectionHolder() {}
	public void setConnection(Connection con) { connection = con; }
	public Connection getConnection() { return connection; }
}
