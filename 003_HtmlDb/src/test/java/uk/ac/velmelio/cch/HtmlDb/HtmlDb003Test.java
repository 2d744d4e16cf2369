/*
 * Tests the 003 form elements and HtmlDbExample queries: HTML and SQL escaping of values, display
 * of fractional numbers, selected states in drop-downs, radios and multi-selects, and WHERE
 * clauses built from request parameters. Query tests share the connection the class rule provides,
 * and expected counts and labels depend on the rows in the example tables.
 */
package uk.ac.velmelio.cch.HtmlDb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Vector;

import org.junit.ClassRule;
import org.junit.Test;

import uk.ac.velmelio.cch.HtmlDb.HtmlDbExample.Row;
import uk.ac.velmelio.cch.HtmlDb.HtmlDbExample.RowQuery;

/** 003's own versions of the elements and the query; the query runs against MariaDB. */
public class HtmlDb003Test {

	@ClassRule
	public static ExampleTables tables = new ExampleTables();

	@Test
	public void escapesAttributesWithHtmlEntities() {
		// Attribute text escapes & and double quotes as entities; DBHTMLString keeps its markup
		// and escapes only the quotes, and getSQLString backslash-escapes a single quote.
		assertEquals("Tom &amp; &quot;J&quot;", new DBString("Tom & \"J\"").getHTMLAttribute());
		assertEquals("<i>&quot;x&quot;</i>", new DBHTMLString("<i>\"x\"</i>").getHTMLAttribute());
		assertEquals("O\\'Neil", new DBString("O'Neil").getSQLString());
		assertEquals("<INPUT TYPE=\"hidden\" NAME=\"t\" Class=\"\" VALUE=\"a &quot;b&quot;\">",
				new FormElementTextual("t", "a \"b\"").AsHidden());
		// The hidden input escapes the quote, so a value holding a quote and > stays inside the
		// VALUE attribute.
		assertEquals("<INPUT TYPE=\"hidden\" NAME=\"s\" Class=\"\" VALUE=\"&quot;>x\">",
				new FormElementGender("s", "\">x").AsHidden());
		assertEquals("<INPUT TYPE=\"hidden\" NAME=\"g\" Class=\"\" VALUE=\"&quot;>x\">",
				new FormElementGuardian("g", "\">x").AsHidden());
		// A null DBString gives a null value, not an empty one.
		assertNull(new FormElementGuardian("g", (DBString) null).getValue());
	}

	@Test
	public void floatAndBigDecimalShowFractionsBelowOne() {
		// 0.5 must display as 0.5 in both display and field forms; zero displays as empty, and
		// text set directly is shown HTML-escaped.
		FormElementFloat f = new FormElementFloatField("weight", 0.5f);
		assertEquals("0.5", f.AsDisplay());
		assertTrue(f.AsField().contains("VALUE=\"0.5\""));
		f.setValueFromRequest(TestRequest.of("weight", "0.25"), "weight");
		assertEquals("<INPUT TYPE=\"hidden\" NAME=\"weight\" Class=\"\" VALUE=\"0.25\">", f.AsHidden());
		f.setValue(0f);
		assertEquals("", f.AsDisplay());
		f.setValue("<b>");
		assertEquals("&lt;b&gt;", f.AsDisplay());

		FormElementBigDecimal d = new FormElementBigDecimalField("price", new BigDecimal("0.25"));
		assertEquals("0.25", d.AsDisplay());
		// BigDecimal.equals compares scale as well, so the check proves the request value keeps
		// its two decimals as 12.50.
		d.setValueFromRequest(TestRequest.of("price", "12.50"), "price");
		assertEquals(new BigDecimal("12.50"), d.getValue());
		// A zero with a scale, 0.00, still displays as empty.
		d.setValue(new BigDecimal("0.00"));
		assertEquals("", d.AsDisplay());
	}

	@Test
	public void genderGuardianAndForeignKeySelectTheirValue() throws Exception {
		FormElementGender gender = new FormElementGender("sex");
		gender.setValue(new DBString("MX"));
		assertTrue(gender.AsDropDown().contains("<OPTION VALUE=\"MX\" SELECTED>"));
		FormElementGuardian guardian = new FormElementGuardian("g");
		guardian.setValue(new DBString("G"));
		assertTrue(guardian.AsRadio().contains("VALUE=\"G\" CHECKED"));

		Connection conn = tables.conn;
		FormElementFK fk = new FormElementFK("place", 3, new RowQuery(conn, "place"));
		assertTrue(fk.AsMultiSelect().contains("<OPTION VALUE=\"3\" SELECTED>Rome"));
		assertTrue(fk.AsCheckBox().contains("VALUE=\"3\" CHECKED>"));

		// Each spec holds a type, a column and a request parameter name, separated by tabs, for
		// example FK, place_id and place.
		RowQuery people = new RowQuery(conn, "person", "Str\tname\tname", "FK\tplace_id\tplace",
				"Bool\tliving\tliving", "Int\tage\tage");
		// Repeated place parameters and the age value 20:45 combine with the name condition;
		// together they are expected to leave two rows.
		people.setWhereString(TestRequest.of("name", "S", "place", "2", "place", "3", "age", "20:45"));
		Vector rows = people.executeQuery();
		assertEquals(2, rows.size());
		assertEquals("Smythe", ((Row) rows.get(1)).getALItem().getString());
		// An age that is not a number must not make the query fail.
		people.setWhereString(TestRequest.of("living", "-1", "age", "abc"));
		assertEquals(2, people.executeQuery().size());
		assertEquals("Rome", new RowQuery(conn, "place").getALDisplay(3));

		assertEquals(5, FormInputHandler.valueInt(0, TestRequest.of("n", "5"), "n"));
		// A parameter holding only blanks adds no condition, so the result is null.
		assertNull(new RequestToWhereProcessor(new String[] { "Str\tname\tname" })
				.doConversion(TestRequest.of("name", " "), ""));
		RowQuery anyPlace = new RowQuery(conn, "person", "FK\tplace_id\tplace");
		// The empty second place value is expected not to narrow the match, so 4 rows come back.
		anyPlace.setWhereString(TestRequest.of("place", "1", "place", ""));
		assertEquals(4, anyPlace.executeQuery().size());
		// a query that fails lists nothing
		assertEquals("", new RowQuery(conn, "no_such_table").getALOptionList(1));

		// a zero key selects the null option, and rendering leaves it zero
		FormElementFK none = new FormElementFK("place", 0, new RowQuery(conn, "place"));
		// With null allowed, the drop-down is expected to mark no option SELECTED.
		none.setAllowNull(true);
		assertFalse(none.AsDropDown().contains("SELECTED"));
		assertEquals(0, none.getValue().intValue());
	}

	@Test
	public void foreignKeyMultiSelectMarksTheOptionsReadFromTheRequest() {
		// The element starts with no value; setOptions supplies the rows and the repeated place
		// parameters mark 2 and 4, so Rome at 3 stays unselected.
		FormElementFK fk = new FormElementFK("place");
		fk.setOptions(new RowQuery(tables.conn, "place"));
		fk.setValuesFromRequest(TestRequest.of("place", "2", "place", "4"), "place");
		String chosen = fk.AsMultiSelect();
		assertTrue(chosen.contains("\"2\" SELECTED>Athens") && chosen.contains("\"4\" SELECTED>Sparta"));
		assertTrue(chosen.contains("\"3\">Rome"));
	}
}
