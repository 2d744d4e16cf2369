/*
 * Checks how DBString escapes one value for each HTML, URL and SQL context, and how the
 * FormElement classes render as inputs and read their values back from requests built by
 * TestRequest. Booleans travel as -1 and 0, and dates and timestamps as their JDBC text form, so
 * each hidden field parses back to the value it was written from. The class rule opens one
 * database connection and recreates the example tables before the first test, and the foreign-key
 * test reads its options from that place table. FormInputHandler's readers and StringAlternator
 * are checked as well.
 */
package uk.ac.velmelio.cch.HtmlDb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Date;
import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;

import org.junit.ClassRule;
import org.junit.Test;

import uk.ac.velmelio.cch.HtmlDb.HtmlDbExample.RowQuery;

public class FormElementsTest {

	/**
	 * One connection and one fresh set of example tables serve every test in the class, and the
	 * connection is closed after the last test.
	 */
	@ClassRule
	public static ExampleTables tables = new ExampleTables();

	@Test
	public void escapesStrings() {
		// One input covers every escape: getHTMLString escapes <, > and & and turns newlines into
		// <BR>, getHTMLAttribute escapes only & and ", getURLQueryString encodes space, &, % and +
		// but not < or quotes, and getSQLString puts a backslash before the newline and the single
		// quote.
		DBString s = new DBString("a<b> & \"c\"\nO'Neil 10%+x");
		assertEquals("a&lt;b&gt; &amp; \"c\"<BR>O'Neil 10%+x", s.getHTMLString());
		assertEquals("a<b> &amp; &quot;c&quot;\nO'Neil 10%+x", s.getHTMLAttribute());
		assertEquals("a&lt;b&gt; &amp; \"c\"\nO'Neil 10%+x", s.getHTMLTextArea());
		assertEquals("a<b>%20%26%20\"c\"\nO'Neil%2010%25%2Bx", s.getURLQueryString());
		assertEquals("a<b> & \"c\"\\nO\\'Neil 10%+x", s.getSQLString());
		// A string that is only a space renders as &nbsp; in a table cell, and DBHTMLString passes
		// markup through while still escaping quotes for an attribute.
		assertEquals("&nbsp;", new DBString(" ").getHTMLTableString());
		DBHTMLString h = new DBHTMLString("<i>\"x\"</i>");
		assertEquals("<i>\"x\"</i>", h.getHTMLString());
		assertEquals("<i>&quot;x&quot;</i>", h.getHTMLAttribute());
	}

	@Test
	public void textElementRendersAndReadsBack() {
		// By default the element renders as a text input with an empty Class and its value escaped
		// for an attribute, while AsDisplay escapes & but keeps the quotes.
		FormElementTextual text = new FormElementTextField("title", "Tom & \"Jerry\"");
		assertEquals("<INPUT TYPE=\"text\" NAME=\"title\" Class=\"\" VALUE=\"Tom &amp; &quot;Jerry&quot;\">",
				text.toString());
		assertEquals("Tom &amp; \"Jerry\"", text.AsDisplay());
		assertTrue(text.AsPassword().startsWith("<INPUT TYPE=\"password\""));
		// Setting rows makes AsTextArea add a ROWS attribute and start the escaped value on a new
		// line.
		text.setRows(2);
		assertEquals("<TEXTAREA NAME=\"title\" Class=\"\" ROWS=\"2\">\nTom &amp; \"Jerry\"</TEXTAREA>",
				text.AsTextArea());
		// With the suffix set, the element's name renders as title-3, and the request is read
		// under getName(), so the parameter must be named title-3.
		text.setNameSuffix("3");
		text.setValueFromRequest(TestRequest.of("title-3", "Spike"), text.getName());
		assertEquals("<INPUT TYPE=\"hidden\" NAME=\"title-3\" Class=\"\" VALUE=\"Spike\">", text.AsHidden());
		assertEquals("", new FormElementTextDisplay("empty").AsDisplay());
	}

	@Test
	public void integerElementShowsItsCurrentValue() {
		// The constructor takes text ("12"), but setValue replaces it with an Integer, and a null
		// Integer displays as an empty string.
		FormElementInteger number = new FormElementInteger("age", "12");
		number.setValue(Integer.valueOf(30));
		assertEquals("30", number.AsDisplay());
		number.setValue((Integer) null);
		assertEquals("", number.AsDisplay());
		// A value of 0 renders as an empty field, with SIZE and MAXLENGTH both set to 15.
		number.setValue(0);
		assertEquals("<INPUT TYPE=\"text\" NAME=\"age\" Class=\"\" SIZE=\"15\" MAXLENGTH=\"15\" VALUE=\"\">",
				number.AsField());
		// The leading space in the request value is trimmed before parsing, giving 41.
		number.setValueFromRequest(TestRequest.of("age", " 41"), "age");
		assertEquals(Integer.valueOf(41), number.getValue());
		// Text that is not a number gives a null value, yet AsDisplay still shows the raw text,
		// escaped as in "<b>" becoming "&lt;b&gt;".
		number.setValue("x1");
		assertNull(number.getValue());
		assertEquals("x1", number.AsDisplay());
		number.setValue("<b>");
		assertEquals("&lt;b&gt;", number.AsDisplay());
		assertEquals("", new FormElementInteger("age", (Integer) null).AsDisplay());
	}

	@Test
	public void booleanElementRoundTripsThroughItsForms() {
		// True is encoded as -1 and false as 0, and an empty value is offered as a "-" option,
		// which counts as no value.
		FormElementBoolean flag = new FormElementBooleanDropDown("living", true);
		assertEquals("<SELECT Class=\"\" NAME=\"living\"><OPTION VALUE=\"\">-<OPTION VALUE=\"-1\" SELECTED>T"
				+ "<OPTION VALUE=\"0\">F</SELECT>", flag.toString());
		assertEquals("T&nbsp;<INPUT TYPE=\"radio\" NAME=\"living\" Class=\"\" VALUE=\"-1\" CHECKED> "
				+ "F&nbsp;<INPUT TYPE=\"radio\" NAME=\"living\" Class=\"\" VALUE=\"0\">", flag.AsRadio());
		assertTrue(flag.AsCheckBox().contains("VALUE=\"-1\" CHECKED"));

		// An empty request value clears the flag to null, and the hidden field then carries
		// VALUE="".
		flag.setValueFromRequest(TestRequest.of("living", ""), "living");
		assertNull(flag.getValue());
		assertEquals("<INPUT TYPE=\"hidden\" NAME=\"living\" Class=\"\" VALUE=\"\">", flag.AsHidden());
		flag.setValue("0");
		assertEquals(Boolean.FALSE, flag.getValue());
		flag.setValue("-1");
		assertEquals("T", flag.AsDisplay());
		flag.setValue("-");
		assertNull(flag.getValue());
	}

	@Test
	public void dateAndTimestampReadBackTheirHiddenForms() {
		// The date is written from one element and read back by another under the same name, and
		// both the value and the hidden HTML must match, while an empty string clears the value to
		// null.
		FormElementDate date = new FormElementDateHidden("born", Date.valueOf("1999-12-31"));
		FormElementDate read = new FormElementDateHidden("born");
		read.setValueFromRequest(TestRequest.of("born", "1999-12-31"), "born");
		assertEquals(date.getValue(), read.getValue());
		assertEquals(date.AsHidden(), read.AsHidden());
		read.setValue("");
		assertNull(read.getValue());

		// The timestamp renders with its .0 fraction and parses back equal, while text that cannot
		// be parsed, such as "yesterday", gives null.
		Timestamp when = Timestamp.valueOf("2000-01-02 03:04:05.0");
		FormElementTimestamp stamp = new FormElementTimestampHidden("changed", when);
		assertEquals("<INPUT TYPE=\"hidden\" NAME=\"changed\" Class=\"\" VALUE=\"2000-01-02 03:04:05.0\">",
				stamp.toString());
		FormElementTimestamp back = new FormElementTimestampHidden("changed");
		back.setValueFromRequest(TestRequest.of("changed", "2000-01-02 03:04:05.0"), "changed");
		assertEquals(when, back.getValue());
		back.setValue("yesterday");
		assertNull(back.getValue());
		// nothing set shows nothing
		assertEquals("", read.AsDisplay());
		assertEquals("", back.AsDisplay());
	}

	@Test
	public void genderAndGuardianSelectTheirValue() {
		// The value is set from a DBString but read back as a plain String, and exactly the
		// matching option is SELECTED or CHECKED.
		FormElementGender gender = new FormElementGenderDropDown("sex");
		gender.setValue(new DBString("F"));
		assertEquals("F", gender.getValue());
		assertTrue(gender.AsDropDown().contains("<OPTION VALUE=\"F\" SELECTED>Female"));
		assertTrue(gender.AsRadio().contains("VALUE=\"F\" CHECKED"));
		assertFalse(gender.AsRadio().contains("VALUE=\"M\" CHECKED"));

		FormElementGuardian guardian = new FormElementGuardianDropDown("guardian");
		guardian.setValue(new DBString("TP"));
		assertTrue(guardian.AsDropDown().contains("<OPTION VALUE=\"TP\" SELECTED>"));
		assertTrue(guardian.AsRadio().contains("VALUE=\"TP\" CHECKED"));
		// A guardian built from a null DBString has a null value.
		assertNull(new FormElementGuardian("guardian", (DBString) null).getValue());
	}

	@Test
	public void foreignKeyMultiSelectMarksTheOptionsReadFromTheRequest() {
		// Every value of the repeated parameter p is read, so options 2 and 4 are both SELECTED,
		// and the options are listed in id order with & escaped.
		FormElementFK fk = new FormElementFK("p");
		fk.setOptions(new RowQuery(tables.conn, "place"));
		fk.setValuesFromRequest(TestRequest.of("p", "2", "p", "4"), "p");
		assertEquals("<SELECT MULTIPLE SIZE=\"5\" NAME=\"p\" Class=\"\"><OPTION VALUE=\"1\">(any)</OPTION>"
				+ "<OPTION VALUE=\"2\" SELECTED>Athens</OPTION><OPTION VALUE=\"3\">Rome</OPTION>"
				+ "<OPTION VALUE=\"4\" SELECTED>Sparta &amp; Co</OPTION></SELECT>", fk.AsMultiSelect());
	}

	@Test
	public void formInputHandlerReadsTableValues() {
		// Each reader takes its default first and returns that default when the parameter is
		// missing, as with "missing" giving 1.
		HttpServletRequest request = TestRequest.of("n", "7", "d", "2.5", "s", "", "b", "-1",
				"day", "2001-02-03", "at", "2001-02-03 04:05:06");
		assertEquals(7, FormInputHandler.valueInt(1, request, "n"));
		assertEquals(1, FormInputHandler.valueInt(1, request, "missing"));
		assertEquals(2.5, FormInputHandler.valueDouble(0, request, "d"), 0);
		// A parameter that is present but empty replaces the default with "", while an absent one
		// keeps "old".
		assertEquals("", FormInputHandler.valueDBString(new DBString("old"), request, "s").getString());
		assertEquals("old", FormInputHandler.valueDBString(new DBString("old"), request, "x").getString());
		assertTrue(FormInputHandler.valueBoolean(false, request, "b"));
		// Any value other than -1 reads as false, even when the default is true, so "7" gives
		// false.
		assertFalse(FormInputHandler.valueBoolean(true, request, "n"));
		assertEquals(Date.valueOf("2001-02-03"), FormInputHandler.valueDate(null, request, "day"));
		assertEquals(Timestamp.valueOf("2001-02-03 04:05:06"), FormInputHandler.valueTimestamp(null, request, "at"));
	}

	@Test
	public void stringAlternatorAlternates() {
		// get returns the two strings in turn, starting with the first, and reset makes the next
		// get return the first string again.
		StringAlternator colours = new StringAlternator("odd", "even");
		assertEquals("odd", colours.get());
		assertFalse(colours.getIsFirst());
		assertEquals("even", colours.get());
		colours.get();
		colours.reset();
		assertEquals("odd", colours.get());
	}
}
