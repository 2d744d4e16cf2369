/*
 * Builds a SQL select from fragments supplied by subclasses and setters, runs it on a connection
 * the subclass lends and takes back, and turns each row into a data object. The objects are kept
 * twice: in row order in results and keyed by authority ID in htResults. The renderers below turn
 * them into HTML option lists, radio buttons and check boxes. Set the where, from and order
 * strings and the flags before executeQuery or the first renderer call, because renderers only
 * query while results is still null; changing a setter later does not reload the rows.
 */
package uk.ac.velmelio.cch.HtmlDb;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public abstract class BaseQuery implements AuthorityListField {
	protected String whereString = null;
	protected String cgiWhereString;
	protected String fromString = null;
	protected String orderString = null;
	protected boolean doDistinct;
	/**
	 * When true, every renderer skips items whose ID is 1 or less.
	 */
	protected boolean suppress1;
	/**
	 * Both result containers stay null until executeQuery, which always replaces them together.
	 */
	protected Vector results = null;
	protected Hashtable htResults = null;
	

	public BaseQuery() {
		cgiWhereString = null;
		doDistinct = false;
	}

	public boolean getDoDistinct() {
		return doDistinct;
	}

	public void setDoDistinct(boolean parm) {
		doDistinct = parm;
	}

	public void setWhereString(String ws) {
		whereString = ws;
	}

	public void setFromString(String ws) {
		fromString = ws;
	}

	public void setOrderString(String ws) {
		orderString = ws;
	}

	public void setSuppress1(boolean val) {
		suppress1 = val;
	}

	protected String[] getCgiData() { return null; }
	/**
	 * Builds a where clause from request parameters, guided by getCgiData; sfx is either empty or
	 * a dash plus the caller's suffix.
	 */
	private String realWhereFromRequest(HttpServletRequest req, String sfx) {
		RequestToWhereProcessor proc;
		proc = new RequestToWhereProcessor(getCgiData());
		return proc.doConversion(req, sfx);
	}

	public void setWhereString(HttpServletRequest req) {
		cgiWhereString =  realWhereFromRequest(req, "");
	}
	public void setWhereString(HttpServletRequest req, String suffix) {
		cgiWhereString =  realWhereFromRequest(req, "-" + suffix);
	}
	public void setWhereString(HttpServletRequest req, int suffix) {
		cgiWhereString =  realWhereFromRequest(req, "-" + suffix);
	}

	public String getCGIWhereString() { return cgiWhereString; }

	

	public abstract String getMySelectEntities();

	public abstract String getMySQLFrom();

	public abstract String getMyTableJoins();

	public abstract Connection getMyConnection();

	public abstract void returnMyConnection(Connection conn);

	public abstract ILoadableFromResultSet getMyNewDataObject();

	/**
	 * Example: distinct on, entities "a.x", table "a", fromString "b", joins "a.id=b.id", CGI
	 * clause "c", whereString "d" and orderString "e" give "select distinct a.x from a, b WHERE
	 * a.id=b.id AND c and d order by e".
	 */
	public Vector executeQuery() {
		String queryinit = "select ";
		if (doDistinct) {
			queryinit = "select distinct ";
		}
		String query = queryinit + getMySelectEntities() + " from " + getMySQLFrom();
		if (fromString != null) {
			query += ", " + fromString;
		}
		String connector = " WHERE ";
		// getMyTableJoins must return non-null, with an empty string meaning no joins; the first
		// clause actually added gets WHERE and every later one gets AND.
		if (!getMyTableJoins().equals("")) {
			query += connector + getMyTableJoins();
			connector = " AND ";
		}
		if (cgiWhereString != null) {
			query += connector + cgiWhereString;
			connector = " and ";
		}
		if (whereString != null) {
			query += connector + whereString;
		}
		if (orderString != null) {
			query += " order by " + orderString;
		}
		Connection conh = getMyConnection();
		Statement stmt = null;
		try {
			stmt = conh.createStatement();
			ResultSet rs = stmt.executeQuery(query);
			// New containers on each run, so a second call discards the rows from the first.
			htResults = new Hashtable();
			results = new Vector();
			while (rs.next()) {
				ILoadableFromResultSet d = getMyNewDataObject();
				d.loadFromResultSet(rs);
				results.add(d);
				// When two rows share an ID, the vector keeps both, but the hash keeps only the
				// later one.
				htResults.put(new Integer(d.getALID()), d);
			}
		} catch (Exception e) {
			e.printStackTrace(System.out);
			// a failed query gives an empty list, not null or part of the rows
			results = new Vector();
			htResults = new Hashtable();
		} finally {
			try {
				if (stmt != null) stmt.close();
			} catch (SQLException e) {
			}
			// The connection is handed back whether the query succeeded or failed.
			returnMyConnection(conh);
		}
		return results;
	}

	/**
	 * Runs the query on first use and then returns the cached map.
	 */
	public Hashtable getHash() {
		if (htResults != null) {
			return htResults;
		}
		executeQuery();
		return htResults;
	}

	protected abstract AuthorityListItem newALItem(int id);

	// Auth List Field implementations
	public String getALDisplay(int ID) {
		// Before any query has run, this builds one item through newALItem instead of loading the
		// whole list. Afterwards it looks the ID up in htResults, which must be filled whenever
		// results is.
		if (results == null) {
			AuthorityListItem d = newALItem(ID);
			return d.getALItem().getHTMLTableString();
		} else {
			AuthorityListItem ali = 
				(AuthorityListItem)htResults.get(new Integer(ID));
			if (ali == null) {
				// the ID has no matching entry in the loaded results
				return "(not defined: " + ID + ")";
			}
			return ali.getALItem().getHTMLTableString();
		}
	}
	
	/**
	 * Every element of results must be an AuthorityListItem. At most the entries whose ID equals
	 * SelectItem are marked SELECTED.
	 */
	public String getALOptionList(int SelectItem) {
		// unusual construction to optimise for the result 
		// vector being filled externally.
		if (results == null) {
			executeQuery();
		}
		StringBuffer rslt = new StringBuffer();
		int i;
		for (i = 0; i < results.size(); i++) {
			AuthorityListItem p = (AuthorityListItem)results.elementAt(i);
			// Example: with IDs 1, 2 and 3 and suppress1 set, only the options for 2 and 3 are
			// written.
			if ((p.getALID() > 1) || !suppress1) {
				String selctd = "";
				if (p.getALID() == SelectItem) {
					selctd = " SELECTED";
				}
				rslt.append("<OPTION VALUE=\""
					+ p.getALID() + "\"" + selctd + ">" 
					+ p.getALItem().getHTMLString() + "</OPTION>");
			}
		}
		return new String(rslt);
	}

	/**
	 * The set must hold Integer objects, or contains never matches an ID.
	 */
	public String getALOptionList(Set selectionSet) {
		// unusual construction to optimise for the result 
		// vector being filled externally.
		if (results == null) {
			executeQuery();
		}
		StringBuffer rslt = new StringBuffer();
		int i;
		for (i = 0; i < results.size(); i++) {
			AuthorityListItem p = (AuthorityListItem)results.elementAt(i);
			if ((p.getALID() > 1) || !suppress1) {
				String selctd = "";
				if (selectionSet.contains(new Integer(p.getALID()))) {
					selctd = " SELECTED";
				}
				rslt.append("<OPTION VALUE=\""
					+ p.getALID() + "\"" + selctd + ">" 
					+ p.getALItem().getHTMLString() + "</OPTION>");
			}
		}
		return new String(rslt);
	}

	/**
	 * Each item is written as its label, a non-breaking space, then the input. NAME is left out
	 * when name is null, and CLASS when className is null or empty.
	 */
	public String getALRadioButtons(int SelectItem, 
			String name, String className, String itemSeparator) {
		// unusual construction with assumption that result is normally
		// filled elsewhere.
		if (results == null) {
			executeQuery();
		}
		StringBuffer attrsComponent = new StringBuffer();
		if (name != null) {
			attrsComponent.append(" NAME=\"" + name + "\"");
		}
		if ((className != null) && !className.equals("")) {
			attrsComponent.append(" CLASS=\"" + className + "\"");
		}
		StringBuffer rslt = new StringBuffer();
		int i;
		// Stays empty until the first item is written, so the separator appears only between items
		// and never before the first one, even when leading items are suppressed.
		String myItemSeparator = "";
		for (i = 0; i < results.size(); i++) {
			AuthorityListItem p = (AuthorityListItem)results.elementAt(i);
			if ((p.getALID() > 1) || !suppress1) {
				String selctd = "";
				if (p.getALID() == SelectItem) {
					selctd = " CHECKED";
				}
				rslt.append(myItemSeparator);
				rslt.append(p.getALItem().getHTMLString() + "&nbsp;"
					 + "<INPUT TYPE=\"radio\" " + attrsComponent + 
					" VALUE=\""
					+ p.getALID() + "\"" + selctd + ">" 
					 );
				myItemSeparator = itemSeparator;
			}
		}
		return new String(rslt);
	}

	/**
	 * Works like the radio version, but any number of boxes can be CHECKED, according to the set.
	 */
	public String getALCheckBoxes(Set selectionSet, 
			String name, String className, String itemSeparator) {
		// unusual construction with assumption that result is normally
		// filled elsewhere.
		if (results == null) {
			executeQuery();
		}
		StringBuffer attrsComponent = new StringBuffer();
		if (name != null) {
			attrsComponent.append(" NAME=\"" + name + "\"");
		}
		if ((className != null) && !className.equals("")) {
			attrsComponent.append(" CLASS=\"" + className + "\"");
		}
		StringBuffer rslt = new StringBuffer();
		String myItemSeparator = "";
		int i;
		for (i = 0; i < results.size(); i++) {
			AuthorityListItem p = (AuthorityListItem)results.elementAt(i);
			if ((p.getALID() > 1) || !suppress1) {
				String selctd = "";
				if (selectionSet.contains(new Integer(p.getALID()))) {
					selctd = " CHECKED";
				}
				// Because myItemSeparator is still empty before the first item is written, this
				// test only affects output when index 0 was itself written.
				if (i != 0) {
					rslt.append(myItemSeparator);
				}
				rslt.append(p.getALItem().getHTMLString() + "&nbsp;"
					+ "<INPUT TYPE=\"checkbox\" " + attrsComponent + 
					" VALUE=\"" + p.getALID()
					+ "\"" + selctd + ">" 
					 );
				myItemSeparator = itemSeparator;
			}
		}
		return new String(rslt);
	}

	public String getALRadioButtons(int SelectItem, String name, String itemSeparator) {
		return getALRadioButtons(SelectItem, name, null, itemSeparator);
	}

	public String getALCheckBoxes(Set selectionSet, String name, String itemSeparator) {
		return getALCheckBoxes(selectionSet, name, null, itemSeparator);
	}

	/**
	 * Passes 0, so only an entry whose ID is 0 would be marked selected.
	 */
	public String getALOptionList() {
		return getALOptionList(0);
	}


}
