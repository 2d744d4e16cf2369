/*
 * Checks RowQuery against the example tables: the WHERE clauses built from request parameters must
 * select the expected person ids, and the place rows must render as options, radio buttons, check
 * boxes and lookups. It also checks that FormElementFK marks a single value or several values read
 * from a request. The class rule recreates the tables once, so every expectation rests on the rows
 * inserted by createTables.
 */
package uk.ac.velmelio.cch.HtmlDb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import org.junit.ClassRule;
import org.junit.Test;

import uk.ac.velmelio.cch.HtmlDb.HtmlDbExample.Row;
import uk.ac.velmelio.cch.HtmlDb.HtmlDbExample.RowQuery;

/** Runs against the MariaDB named by db.url, db.user and db.password. */
public class QueryTest {

	@ClassRule
	public static ExampleTables tables = new ExampleTables();

	/**
	 * Joins the row ids with spaces in query order (by id), so "1 3" means Smith and Jones.
	 */
	private static String ids(Vector rows) {
		StringBuilder sb = new StringBuilder();
		for (Object row : rows) {
			sb.append(((Row) row).getALID()).append(' ');
		}
		return sb.toString().trim();
	}

	/**
	 * Builds a person query with five filters and applies the given request pairs to it at once.
	 */
	private static RowQuery people(String... parameters) {
		RowQuery query = new RowQuery(tables.conn, "person", "Str\tname\tname", "StrEq\tgender\tgender",
				"Int\tage\tage", "FK\tplace_id\tplace", "Bool\tliving\tliving");
		query.setWhereString(TestRequest.of(parameters));
		return query;
	}

	@Test
	public void whereClauseFromRequestSelectsTheRows() {
		// "Sm" matches Smith and Smythe but not Jones or O'Brien.
		assertEquals("1 2", ids(people("name", "Sm").executeQuery()));
		// A value containing an apostrophe still selects O'Brien.
		assertEquals("4", ids(people("name", "O'B").executeQuery()));
		assertEquals("1 3", ids(people("living", "-1").executeQuery()));
		// The range 25:35 includes age 25 (Smythe) and age 33 (O'Brien).
		assertEquals("2 4", ids(people("age", "25:35").executeQuery()));
		// Filters combine: ages 40 and 60 pass ">=40", and both people are M, which gives 1 and 3.
		assertEquals("1 3", ids(people("age", ">=40", "gender", "M").executeQuery()));
		// Repeated place values widen the match: place 3 gives 2 and 3, place 4 gives 4, and "x"
		// adds nothing.
		assertEquals("2 3 4", ids(people("place", "3", "place", "4", "place", "x").executeQuery()));
		// With place 1 and an age that is not a valid bound, no WHERE clause is built at all, and
		// all four rows come back.
		RowQuery all = people("place", "1", "age", "1;drop table person");
		assertNull(all.getCGIWhereString());
		assertEquals("1 2 3 4", ids(all.executeQuery()));
		assertEquals("1 2 3 4", ids(people("place", "1", "place", "").executeQuery()));

		// The suffix 2 makes the query read name-2, and a literal condition is then added; Jones,
		// aged 60, is the only match.
		RowQuery suffixed = new RowQuery(tables.conn, "person", "Str\tname\tname");
		suffixed.setWhereString(TestRequest.of("name-2", "J"), 2);
		suffixed.setWhereString("age > 50");
		assertEquals("3", ids(suffixed.executeQuery()));
	}

	@Test
	public void listsRowsAsOptionsRadioButtonsAndCheckBoxes() {
		RowQuery places = new RowQuery(tables.conn, "place");
		// getHash maps each id to its Row.
		assertEquals("Rome", ((Row) places.getHash().get(3)).getALItem().getString());
		assertEquals("<OPTION VALUE=\"1\">(any)</OPTION><OPTION VALUE=\"2\">Athens</OPTION>"
				+ "<OPTION VALUE=\"3\" SELECTED>Rome</OPTION><OPTION VALUE=\"4\">Sparta &amp; Co</OPTION>",
				places.getALOptionList(3));
		assertEquals("Sparta &amp; Co", places.getALDisplay(4));
		// An id with no row displays as "(not defined: 9)" rather than failing.
		assertEquals("(not defined: 9)", places.getALDisplay(9));
		assertEquals("Athens", new RowQuery(tables.conn, "place").getALDisplay(2));
		// a query that fails lists nothing
		assertEquals("", new RowQuery(tables.conn, "no_such_table").getALOptionList(1));

		// Suppressing id 1 starts the radio buttons and check boxes at Athens, with the given
		// separator placed between items.
		places.setSuppress1(true);
		assertEquals("Athens&nbsp;<INPUT TYPE=\"radio\"  NAME=\"p\" VALUE=\"2\" CHECKED> "
				+ "Rome&nbsp;<INPUT TYPE=\"radio\"  NAME=\"p\" VALUE=\"3\"> "
				+ "Sparta &amp; Co&nbsp;<INPUT TYPE=\"radio\"  NAME=\"p\" VALUE=\"4\">",
				places.getALRadioButtons(2, "p", " "));
		String boxes = places.getALCheckBoxes(new HashSet<Integer>(Arrays.asList(3, 4)), "p", "c", "|");
		assertTrue(boxes.startsWith("Athens&nbsp;<INPUT TYPE=\"checkbox\"  NAME=\"p\" CLASS=\"c\" VALUE=\"2\">|"));
		assertTrue(boxes.endsWith("VALUE=\"3\" CHECKED>|Sparta &amp; Co&nbsp;<INPUT TYPE=\"checkbox\"  NAME=\"p\" CLASS=\"c\" VALUE=\"4\" CHECKED>"));

		assertEquals("<OPTION VALUE=\"1\">(any)</OPTION><OPTION VALUE=\"2\" SELECTED>Athens</OPTION>"
				+ "<OPTION VALUE=\"3\">Rome</OPTION><OPTION VALUE=\"4\">Sparta &amp; Co</OPTION>",
				new OptionList(new RowQuery(tables.conn, "place")).getItems(2));
	}

	@Test
	public void foreignKeyElementMarksItsValue() {
		// One FK element built with value 3 marks Rome in each form, and AsLookup shows its name.
		FormElementFK fk = new FormElementFKDropDown("place", 3, new RowQuery(tables.conn, "place"));
		assertTrue(fk.AsDropDown().contains("<OPTION VALUE=\"3\" SELECTED>Rome"));
		assertTrue(fk.AsMultiSelect().contains("<OPTION VALUE=\"3\" SELECTED>Rome"));
		assertTrue(fk.AsCheckBox().contains("VALUE=\"3\" CHECKED>"));
		assertTrue(fk.AsRadio().contains("VALUE=\"3\" CHECKED>"));
		assertEquals("Rome", fk.AsLookup());

		// Several request values replace the earlier one: 2 and 4 become CHECKED, 3 does not, and
		// the empty value is skipped.
		fk.setValuesFromRequest(TestRequest.of("place", "2", "place", "4", "place", ""), "place");
		String boxes = fk.AsCheckBox();
		assertTrue(boxes.contains("VALUE=\"2\" CHECKED>") && boxes.contains("VALUE=\"4\" CHECKED>"));
		assertTrue(boxes.contains("VALUE=\"3\">"));
		// A single value read from the request drives AsLookup, which shows the name with &
		// escaped.
		fk.setValueFromRequest(TestRequest.of("place", "4"), "place");
		assertEquals("Sparta &amp; Co", fk.AsLookup());
	}
}
