package uk.ac.velmelio.cch.ajax;

import java.util.Vector;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;

import uk.ac.velmelio.cch.HtmlDb.AuthorityListItem;
import uk.ac.velmelio.cch.HtmlDb.BaseQuery;

public class AuthBox {

	protected BaseQuery query;
	protected Vector results;
	protected int total;
	protected int offset;
	protected int limit;
	protected String orderBy;
	protected String search;
	protected String pattern;
	protected String listClass;
	protected String moreWhere;
	public static String patternStartsWith = "^<search>.*";
	public static String patternEndsWith = "^.*<search>$";
	public static String patternAnywhere = ".*<search>.*";
	protected String script;
	protected String scriptData;

	private String extraScriptData;

	protected Document doc = null;

	public AuthBox() {
		pattern=patternStartsWith;
	}
	
	public AuthBox(BaseQuery query, int limit, int offset, String search, String orderBy) {
		this.query = query;
		this.limit = limit;
		this.offset = offset;
		this.orderBy = orderBy;
		this.search = search;
		moreWhere = "";
		extraScriptData = "";
		scriptData = "this.keys=new Array();";
		pattern=patternStartsWith;
	};

	@SuppressWarnings("unchecked")
	public void runQuery(){
		if(limit>0){
			query.setOrderString(orderBy + " LIMIT " + offset + "," + (limit + offset + 1));
		}
		// escape the search term for the SQL string literal and for replaceAll
		String safeSearch = search.replace("\\", "\\\\").replace("'", "''");
		query.setWhereString(orderBy + " REGEXP '" + pattern.replaceAll("<search>", Matcher.quoteReplacement(safeSearch)) + "' " + getMoreWhere());
		
		results = query.executeQuery();
		
	}

	@SuppressWarnings("unchecked")
	public Document toXML() {

		return null;
	}

	public Document toWrappedHTML() {
		runQuery();

		return doc;
	}

	protected void addScriptData(Object o) {
		AuthorityListItem item = (AuthorityListItem) o;
		String label = item.getALItem().toString().replaceAll("DBString: ", "");
		// getting here if there is a / then might want the title of the TEI in
		// case we are looking at a Bibl Authority list
		if (label.indexOf("/") != -1) {
			label = label.substring(0, label.indexOf("/"));
		}
		scriptData += 
			"this.keys[\"" + label + "\"]=" + item.getALID() + "; ";
	}

	protected String getBoxHTML() {
		String boxData = "<ul class=\"" + getListClass() + "\">";
		for (int x = 0; x < results.size(); x++) {
			AuthorityListItem item = (AuthorityListItem) results.get(x);
			String label = item.getALItem().toString().replaceAll("DBString: ", "");
			// getting here if there is a / then might want the title of the TEI in
			// case we are looking at a Bibl Authority list
			if (label.indexOf("/") != -1) {
				label = label.substring(0, label.indexOf("/"));
			}

			addScriptData(results.get(x));

			boxData += "<li><a class=\"choice\" "+ 
			"id=\"Select" + x + "\">"
			+ label.replaceAll("\\r", "") + "</a></li>";
		}
		boxData += "</ul>";
		return boxData;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String getListClass() {
		return listClass;
	}

	public void setListClass(String listClass) {
		this.listClass = listClass;
	}

	/**
	 * @return Returns the moreWhere.
	 */
	public String getMoreWhere() {
		return moreWhere;
	}

	/**
	 * @param moreWhere
	 *            The moreWhere to set.
	 */
	public void setMoreWhere(String moreWhere) {
		this.moreWhere = " AND " + moreWhere;
	}

	/**
	 * @return Returns the extraScriptData.
	 */
	public String getExtraScriptData() {
		return extraScriptData;
	}

	/**
	 * @param extraScriptData
	 *            The extraScriptData to set.
	 */
	public void setExtraScriptData(String extraScriptData) {
		this.extraScriptData = extraScriptData;
	}

	public void sendToResponse(HttpServletResponse response) {
	}

}
