/*
 * Sets up the example schema and shows the library's query classes in use. createTables drops and
 * refills the place and person tables, and Row and RowQuery plug into BaseQuery: RowQuery supplies
 * the select list, the table, the connection and a Row factory, and the base class runs queries
 * and builds option lists from each Row's id and name. RowQuery's cgiData entries name the request
 * parameters that setWhereString turns into a WHERE clause. main runs createTables first, because
 * every query after it expects those rows.
 */
package uk.ac.velmelio.cch.HtmlDb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Example of the HtmlDb library as a web application uses it, against the local
 * MariaDB (system properties db.url, db.user, db.password): a small place and
 * person table, a query class and its row class, an option list, a form and a
 * WHERE clause built from request parameters.
 */
public class HtmlDbExample {

	/** A row of a table with an id and a name, loaded from a result set. */
	public static class Row implements ILoadableFromResultSet {
		private int id;
		private DBString name = new DBString();

		/**
		 * Columns are read by label, so any select list must include both id and name.
		 */
		public int loadFromResultSet(ResultSet res) throws SQLException {
			id = res.getInt("id");
			name = new DBString(res.getString("name"));
			return 0;
		}

		/**
		 * The id and the name are what the base class uses as each option's value and display
		 * text.
		 */
		public int getALID() { return id; }

		public DBString getALItem() { return name; }
	}

	/** The rows of one table, with the form parameters that its WHERE clause reads. */
	public static class RowQuery extends BaseQuery {
		/**
		 * The caller owns this connection, and returnMyConnection leaves it open, so it stays
		 * usable for later queries.
		 */
		private final Connection connection;
		private final String table;
		/**
		 * Each entry is tab-separated: a filter kind (Str, StrEq, Int, FK or Bool), the column,
		 * then the request parameter name, as in "FK\tplace_id\tplace".
		 */
		private final String[] cgiData;

		public RowQuery(Connection connection, String table, String... cgiData) {
			this.connection = connection;
			this.table = table;
			this.cgiData = cgiData;
			// Ordering by id fixes the row order that the tests compare against.
			setOrderString("id");
		}

		protected String[] getCgiData() { return cgiData; }

		public String getMySelectEntities() { return "id, name"; }

		public String getMySQLFrom() { return table; }

		public String getMyTableJoins() { return ""; }

		public Connection getMyConnection() { return connection; }

		public void returnMyConnection(Connection conn) { }

		public ILoadableFromResultSet getMyNewDataObject() { return new Row(); }

		/**
		 * Looks up one row by id, with the id bound as a parameter and the table name joined into
		 * the SQL, and when no row matches or an SQLException is printed, it returns an unfilled
		 * Row with id 0.
		 */
		protected AuthorityListItem newALItem(int id) {
			Row row = new Row();
			try {
				PreparedStatement stmt = connection.prepareStatement(
						"select id, name from " + table + " where id = ?");
				stmt.setInt(1, id);
				ResultSet rs = stmt.executeQuery();
				if (rs.next()) {
					row.loadFromResultSet(rs);
				}
				stmt.close();
			} catch (SQLException e) {
				e.printStackTrace(System.out);
			}
			return row;
		}
	}

	/**
	 * Each system property falls back to the local default shown when it is not set.
	 */
	public static Connection connect() throws SQLException {
		return DriverManager.getConnection(
				System.getProperty("db.url", "jdbc:mariadb://localhost:3306/htmldb_test"),
				System.getProperty("db.user", "htmldb"), System.getProperty("db.password", "htmldb"));
	}

	/** (Re)creates the place and person tables with a few rows. */
	public static void createTables(Connection conn) throws SQLException {
		// Dropping first makes every run start from the same four places and four people, whatever
		// an earlier run left behind.
		Statement stmt = conn.createStatement();
		stmt.execute("drop table if exists person");
		stmt.execute("drop table if exists place");
		stmt.execute("create table place (id int primary key, name varchar(50))");
		stmt.execute("create table person (id int primary key, name varchar(50), age int,"
				+ " living smallint, place_id int, gender varchar(2))");
		stmt.close();
		insert(conn, "insert into place values (?, ?)",
				new Object[][] { { 1, "(any)" }, { 2, "Athens" }, { 3, "Rome" }, { 4, "Sparta & Co" } });
		// Living uses -1 and 0 to match the boolean form encoding, and the tests' expected ids
		// depend on these names, ages, places and genders.
		insert(conn, "insert into person values (?, ?, ?, ?, ?, ?)", new Object[][] {
				{ 1, "Smith", 40, -1, 2, "M" }, { 2, "Smythe", 25, 0, 3, "F" },
				{ 3, "Jones", 60, -1, 3, "M" }, { 4, "O'Brien", 33, 0, 4, "MX" } });
	}

	/**
	 * A single prepared statement is reused for every row, with each array element bound to its
	 * 1-based column position.
	 */
	private static void insert(Connection conn, String sql, Object[][] rows) throws SQLException {
		PreparedStatement stmt = conn.prepareStatement(sql);
		for (Object[] row : rows) {
			for (int i = 0; i < row.length; i++) {
				stmt.setObject(i + 1, row[i]);
			}
			stmt.executeUpdate();
		}
		stmt.close();
	}

	public static void main(String[] args) throws Exception {
		Connection conn = connect();
		createTables(conn);

		RowQuery places = new RowQuery(conn, "place");
		// With suppress1 set, the "(any)" place with id 1 is left out of the list.
		places.setSuppress1(true);
		System.out.println("option list: <SELECT NAME=\"place\">" + places.getALOptionList(3) + "</SELECT>");
		System.out.println("OptionList: " + new OptionList(new RowQuery(conn, "place")).getItems(2));

		System.out.println("form:");
		System.out.println("  " + new FormElementTextField("name", "Smith"));
		System.out.println("  " + new FormElementIntegerField("age", 40));
		System.out.println("  " + new FormElementBooleanDropDown("living", true));
		System.out.println("  " + new FormElementFKDropDown("place", 2, new RowQuery(conn, "place")));

		// Filters people by name, age, place and living, and the sample request gives a partial
		// name, an age bound of "<50" and two places.
		RowQuery people = new RowQuery(conn, "person", "Str\tname\tname", "Int\tage\tage",
				"FK\tplace_id\tplace", "Bool\tliving\tliving");
		people.setWhereString(TestRequest.of("name", "Sm", "age", "<50", "place", "2", "place", "3"));
		System.out.println("where: " + people.getCGIWhereString());
		// The result is a raw Vector, so each element is cast back to Row.
		Vector rows = people.executeQuery();
		for (Object row : rows) {
			System.out.println("  " + ((Row) row).getALID() + " " + ((Row) row).getALItem().getString());
		}
		conn.close();
	}
}
