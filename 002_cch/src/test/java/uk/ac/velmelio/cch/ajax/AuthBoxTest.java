/*
 * Checks the browse lists that SQLList builds and the AuthBox lookup box against the example
 * tables, which all tests share through the class rule's connection. The names helper turns each
 * browse result into one space-joined string of first-column values, so each case is a single
 * comparison. The lookup tests read AuthBox output in three forms: an XML document, text written
 * to a servlet response and captured in a string, and wrapped HTML.
 */
package uk.ac.velmelio.cch.ajax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletResponse;

import org.junit.ClassRule;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import uk.ac.velmelio.cch.HtmlDb.AuthorityListItem;
import uk.ac.velmelio.cch.HtmlDb.DBString;
import uk.ac.velmelio.cch.HtmlDb.ExampleTables;
import uk.ac.velmelio.cch.HtmlDb.HtmlDbExample.RowQuery;
import uk.ac.velmelio.cch.HtmlDb.TestRequest;
import uk.ac.velmelio.cch.webTools.SQLList;

/** The browse lists and the lookup box over the example tables in MariaDB. */
public class AuthBoxTest {

	@ClassRule
	public static ExampleTables tables = new ExampleTables();

	/**
	 * Joins person to place on place_id and orders by person.name, so expected strings are in name
	 * order; when no letter, key or range parameter is given the test expects a null result set,
	 * passed on as null rather than an empty string.
	 */
	private String names(String... parameters) throws Exception {
		ResultSet rs = new SQLList(tables.conn, TestRequest.of(parameters)).makeList("person.name", "place",
				"place.id = person.place_id", "person.name");
		if (rs == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		while (rs.next()) {
			sb.append(rs.getString(1)).append(' ');
		}
		// trim drops the space the loop leaves after the last name.
		return sb.toString().trim();
	}

	@Test
	public void browseListsByLetterKeyOrRange() throws Exception {
		assertEquals("Smith Smythe", names("table", "person", "indexBy", "person.name", "letter", "S"));
		assertEquals("Jones Smythe", names("table", "person", "indexBy", "place_id", "key", "3"));
		assertEquals("Jones O'Brien", names("table", "person", "indexBy", "person.name", "range", "A-P"));
		assertNull(names("table", "person", "indexBy", "person.name"));
	}

	@Test
	public void lookupBoxListsMatchesAsXmlAndHtml() throws Exception {
		// With an empty search text and the anywhere pattern every person row can match; the first
		// result is expected to be the row with id 4.
		AuthBox box = new AuthBox(new RowQuery(tables.conn, "person"), 1, 1, "", "name");
		box.setPattern(AuthBox.patternAnywhere);
		Document xml = box.toXML();
		Element first = (Element) xml.getDocumentElement().getElementsByTagName("result").item(0);
		assertEquals("4", first.getAttribute("id"));
		assertEquals("O'Brien", first.getTextContent());
		// a limit of 1 asks for one row more, to tell that there are more
		assertEquals(2, xml.getDocumentElement().getElementsByTagName("result").getLength());

		// The search text h, the anywhere pattern and the extra condition age < 50 together are
		// expected to leave one row, rendered as one list item whose script entry maps its label
		// to key 2, followed by the extra script data.
		box = new AuthBox(new RowQuery(tables.conn, "person"), 5, 1, "h", "name");
		box.setPattern(AuthBox.patternAnywhere);
		box.setListClass("names");
		box.setMoreWhere("age < 50");
		box.setExtraScriptData("this.done=true;");
		StringWriter out = new StringWriter();
		// A dynamic proxy implements the response: getWriter returns a writer over the
		// StringWriter and every other method returns null, so only what the box writes is
		// captured.
		box.sendToResponse((HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletResponse.class },
				(proxy, method, args) -> method.getName().equals("getWriter") ? new PrintWriter(out) : null));
		// The XML declaration at the start of the output is stripped first, so the comparison
		// covers only the markup.
		assertEquals("<div><ul class=\"names\"><li><a class=\"choice\" id=\"Select0\">Smythe</a></li></ul>"
				+ "<script type=\"text/javascript\">this.keys=new Array();this.keys[\"Smythe\"]=2; this.done=true;"
				+ "</script></div>", out.toString().replaceFirst("<\\?xml[^>]*>", ""));
	}

	@Test
	public void lookupBoxKeepsLabelsHoldingMarkupCharacters() {
		// getTextContent undoes entity escaping, so an ampersand in a label must read back as the
		// same text from both the list item and the script.
		Element div = new AuthBox(new RowQuery(tables.conn, "place"), 5, 0, "Sp", "name").toWrappedHTML()
				.getDocumentElement();
		assertEquals("Sparta & Co", div.getElementsByTagName("li").item(0).getTextContent());
		assertEquals("this.keys=new Array();this.keys[\"Sparta & Co\"]=4; ",
				div.getElementsByTagName("script").item(0).getTextContent());

		// A box with no query still builds script data from items passed to addScriptData; quotes
		// and backslashes in a label must be backslash-escaped inside the JavaScript string, so
		// The "Bell" \ Inn becomes The \"Bell\" \\ Inn.
		AuthBox box = new AuthBox(null, 0, 0, "", "name");
		box.addScriptData(new AuthorityListItem() {
			public int getALID() { return 7; }
			public DBString getALItem() { return new DBString("The \"Bell\" \\ Inn"); }
		});
		assertEquals("this.keys=new Array();this.keys[\"The \\\"Bell\\\" \\\\ Inn\"]=7; ", box.scriptData);
	}
}
