package uk.ac.velmelio.cch.HtmlDb;

import java.sql.Connection;

import org.junit.rules.ExternalResource;

/** A connection to MariaDB with the example tables made afresh, closed afterwards. */
public class ExampleTables extends ExternalResource {

	public Connection conn;

	protected void before() throws Throwable {
		conn = HtmlDbExample.connect();
		HtmlDbExample.createTables(conn);
	}

	/**
	 * A failed close is printed, not thrown, so it cannot take the place of the tests' outcome.
	 */
	protected void after() {
		try {
			conn.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
