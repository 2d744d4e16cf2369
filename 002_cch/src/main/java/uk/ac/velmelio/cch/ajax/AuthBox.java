package uk.ac.velmelio.cch.ajax;

import java.io.StringReader;
import java.util.Vector;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import uk.ac.velmelio.cch.HtmlDb.AuthorityListItem;
import uk.ac.velmelio.cch.HtmlDb.BaseQuery;

/**
 * Lists authority items whose orderBy column matches a regex built from the search term.
 */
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
	/**
	 * "<search>" is the placeholder that runQuery replaces with the search term.
	 */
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
			// One row more than the limit is fetched: offset 20 and limit 10 give "LIMIT 20,11".
			// No limit is set when limit is 0 or less.
			query.setOrderString(orderBy + " LIMIT " + offset + "," + (limit + 1));
		}
		// escape the search term for the SQL string literal and for replaceAll
		String safeSearch = search.replace("\\", "\\\\").replace("'", "''");
		// orderBy names both the sort column and the column tested against the pattern. Regex
		// characters in the search term still act as pattern.
		query.setWhereString(orderBy + " REGEXP '" + pattern.replaceAll("<search>", Matcher.quoteReplacement(safeSearch)) + "' " + getMoreWhere());
		
		results = query.executeQuery();
		
	}

	/**
	 * Runs the query and lists each result's id and label.
	 */
	public Document toXML() {
		// The query is run again on every call, replacing results.
		runQuery();
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return null;
		}
		Element root = doc.createElement("results");
		doc.appendChild(root);
		for (int x = 0; x < results.size(); x++) {
			AuthorityListItem item = (AuthorityListItem) results.get(x);
			Element result = doc.createElement("result");
			result.setAttribute("id", String.valueOf(item.getALID()));
			result.setTextContent(getLabel(item));
			root.appendChild(result);
		}
		return doc;
	}

	/**
	 * Runs the query and wraps the box HTML and a script element holding the
	 * script data in one document.
	 */
	public Document toWrappedHTML() {
		runQuery();
		// getBoxHTML appends to scriptData, which is never reset, so each call adds the keys
		// again.
		String html = "<div>" + getBoxHTML() + "</div>";
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
					new InputSource(new StringReader(html)));
			// the script data is text, so labels in it are not read as markup
			Element script = doc.createElement("script");
			script.setAttribute("type", "text/javascript");
			script.setTextContent(scriptData + extraScriptData);
			doc.getDocumentElement().appendChild(script);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On failure, doc keeps the previous document or null.
		return doc;
	}

	protected String getLabel(AuthorityListItem item) {
		// Strips the "DBString: " text and cuts at the first "/": "Smith/Title" becomes "Smith".
		String label = item.getALItem().toString().replaceAll("DBString: ", "");
		// getting here if there is a / then might want the title of the TEI in
		// case we are looking at a Bibl Authority list
		if (label.indexOf("/") != -1) {
			label = label.substring(0, label.indexOf("/"));
		}
		return label;
	}

	protected void addScriptData(Object o) {
		AuthorityListItem item = (AuthorityListItem) o;
		String label = getLabel(item);
		// the label is a script string: its backslashes and quotes are escaped
		scriptData += 
			"this.keys[\"" + label.replace("\\", "\\\\").replace("\"", "\\\"") + "\"]=" + item.getALID() + "; ";
	}

	protected String getBoxHTML() {
		String boxData = "<ul class=\"" + getListClass() + "\">";
		for (int x = 0; x < results.size(); x++) {
			AuthorityListItem item = (AuthorityListItem) results.get(x);
			String label = getLabel(item);

			addScriptData(results.get(x));

			// The label sits in element text parsed in toWrappedHTML, so '&' and '<' are escaped
			// and carriage returns removed. The id suffix is the result index.
			boxData += "<li><a class=\"choice\" "+ 
			"id=\"Select" + x + "\">"
			+ label.replaceAll("\\r", "").replace("&", "&amp;").replace("<", "&lt;") + "</a></li>";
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
		// " AND " is prepended, so the condition is passed without it. The constructor's "" adds
		// nothing.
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

	/**
	 * Writes the wrapped HTML document to the response as XML.
	 */
	public void sendToResponse(HttpServletResponse response) {
		response.setContentType("text/xml");
		try {
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(toWrappedHTML()),
					new StreamResult(response.getWriter()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
