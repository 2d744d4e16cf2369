/*
 * Checks that WikiTranslator turns wiki markup into HTML, where most generated tags carry
 * class="wiki", and that its output does not depend on the text ending in a newline. The html
 * helper builds a fresh translator for each input, so translator state is shared only where a test
 * reuses one instance through setWikiString. The last test covers WikiString, which hands
 * bracketed links to a HandleSpecialLink callback and keeps the links it declines as literal text.
 */
package uk.ac.velmelio.cch.HtmlDb;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WikiTranslatorTest {

	/**
	 * A new translator per call means one assertion cannot leak list, table or preformatted state
	 * into the next.
	 */
	private static String html(String wiki) {
		return new WikiTranslator(wiki).getHTMLString();
	}

	@Test
	public void translatesMarkup() {
		// Asterisks give bold, underscores italic and double braces teletype, while a bare < in
		// plain text is escaped to &lt;.
		assertEquals("x <B class=\"wiki\">b</B> and <I class=\"wiki\">i</I> <TT class=\"wiki\">t</TT> a &lt; b",
				html("x *b* and _i_ {{t}} a < b"));
		// A second leading asterisk opens a UL nested inside the open one, and both are closed
		// innermost first.
		assertEquals("<UL class=\"wiki\">\n<LI> one\n</LI>\n<UL class=\"wiki\">\n<LI> two\n</LI>\n</UL>\n</UL>\n",
				html("* one\n** two\n"));
		// Items of a # list get class="wiki" on their LI tags, unlike the items of a * list.
		assertEquals("<OL class=\"wiki\">\n<LI class=\"wiki\"> a\n</LI>\n<LI class=\"wiki\"> b\n</LI>\n</OL>\n",
				html("# a\n# b\n"));
		// A row led by || gives TH cells and one led by | gives TD cells, and each cell keeps the
		// spaces around its text.
		assertEquals("<TABLE CLASS=\"wikitable\" BORDER=\"1\">\n<TR class=\"wiki\"><TH class=\"wiki\"> H </TH>"
				+ "<TH class=\"wiki\"> I</TH></TR>\n<TR class=\"wiki\"><TD class=\"wiki\"> a </TD>"
				+ "<TD class=\"wiki\"> b</TD></TR>\n</TABLE>\n", html("|| H || I\n| a | b\n"));
		// [text|url] becomes an external link opened in a new window, while a bracketed bare image
		// URL becomes an inline IMG whose ALT repeats the URL.
		assertEquals("<A CLASS=\"wikiExternal\" HREF=\"http://example.org\" TARGET=\"_blank\">site</A>",
				html("[site|http://example.org]"));
		assertEquals("<IMG CLASS=\"wkikInline\" SRC=\"http://example.org/a.png\" ALT=\"http://example.org/a.png\" />",
				html("[http://example.org/a.png]"));
		assertEquals("a\n<HR />\nb", html("a\n----\nb"));
		assertEquals("<H2 class=\"wiki\"> Head</H2>\ntext", html("!!! Head\ntext"));
		// Text inside triple braces is wrapped in PRE, but its angle brackets are still escaped.
		assertEquals("<PRE class=\"wiki\">x &lt;b&gt;</PRE>", html("{{{x <b>}}}"));
	}

	/**
	 * The timeout fails any case that does not finish within five seconds, since text that stops
	 * straight after a markup character must still come to an end.
	 */
	@Test(timeout = 5000)
	public void endsOnTextEndingInMarkup() {
		assertEquals("<I class=\"wiki\">it</I>", html("_it_"));
		assertEquals("x <B class=\"wiki\">b</B>", html("x *b*"));
		assertEquals("<TT class=\"wiki\">tt</TT>", html("{{tt}}"));
		// A lone hyphen, a tilde and three hyphens stay literal, because only four hyphens make a
		// rule.
		assertEquals("a-", html("a-"));
		assertEquals("<HR />", html("----"));
		assertEquals("a~", html("a~"));
		assertEquals("a---b", html("a---b"));
		// The trailing bar after x still yields a second, empty TD cell.
		assertEquals("<TABLE CLASS=\"wikitable\" BORDER=\"1\">\n<TR class=\"wiki\"><TD class=\"wiki\">x"
				+ "</TD><TD class=\"wiki\"></TD></TR>\n</TABLE>\n", html("|x|"));
	}

	@Test
	public void closesListsAndTablesAtTheEndOfTheText() {
		// For each sample, leaving off the final newline must give the same HTML as adding one, so
		// lists and tables still open at the end get closed.
		for (String text : new String[] { "Shopping:\n* milk\n* eggs", "# one\n# two", "||k||v\n|a|1\n|b|2" }) {
			assertEquals(html(text + "\n"), html(text));
		}
		// A single translator is reused here, and every new string must render without anything
		// left over from the last one, even when that text ended inside a preformatted block
		// opened within a list item or a table cell.
		WikiTranslator reused = new WikiTranslator("* milk");
		assertEquals("<UL class=\"wiki\">\n<LI> milk\n</LI>\n</UL>\n", reused.getHTMLString());
		reused.setWikiString("plain");
		assertEquals("plain", reused.getHTMLString());
		reused.setWikiString("{{{open *pre");
		reused.getHTMLString();
		reused.setWikiString("x *b*");
		assertEquals("x <B class=\"wiki\">b</B>", reused.getHTMLString());
		for (String text : new String[] { "* a {{{b", "|x|1 {{{b" }) {
			reused.setWikiString(text);
			reused.getHTMLString();
			reused.setWikiString("plain");
			assertEquals("plain", reused.getHTMLString());
		}
	}

	@Test
	public void keepsPlainTextPlain() {
		// A surrogate pair passes through unchanged, and an unmatched [ is left as text with its <
		// and > escaped.
		assertEquals("a \uD83D\uDE00 b", html("a \uD83D\uDE00 b"));
		assertEquals("see &lt;b&gt;", html("[see <b>"));
	}

	@Test
	public void wikiStringHandsSpecialLinksToItsHandler() {
		// The handler builds a link only for text starting with "Page", where substring(5) drops
		// "Page " so "[Page 2]" points to /p/2, and it returns null for "[other]", which then
		// stays literal.
		WikiString text = new WikiString("see [Page 2] and [other]");
		text.setSpecialLinkHandler(new HandleSpecialLink() {
			public String handleSpecialLink(String reallink, String linkText) {
				return reallink.startsWith("Page") ? "<A HREF=\"/p/" + reallink.substring(5) + "\">" + linkText + "</A>" : null;
			}
		});
		assertEquals("see <A HREF=\"/p/2\">Page 2</A> and [other]", text.getHTMLString());
		// getHTMLTextArea leaves the bracketed link as typed and escapes only &, < and >.
		assertEquals("see [Page 2] &amp; &lt;b&gt;", new WikiString("see [Page 2] & <b>").getHTMLTextArea());
	}
}
