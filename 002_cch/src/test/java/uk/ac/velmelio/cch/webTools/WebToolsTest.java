/*
 * Covers the webTools HTML helpers: printing authority lists from a hash, picking a
 * browser-specific stylesheet from the user-agent header, numbered page navigation over result
 * sets, and the fixed criteria types with saved searches. Requests are dynamic proxies that answer
 * only the user-agent header. The stylesheet lookup reads its folder from a cssPath init parameter
 * set on an embedded Jetty context handler.
 */
package uk.ac.velmelio.cch.webTools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uk.ac.velmelio.cch.HtmlDb.AuthorityListItem;
import uk.ac.velmelio.cch.HtmlDb.DBString;

public class WebToolsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Wraps the label in DBString so the item can be passed to the list printers.
	 */
	static AuthorityListItem item(final int id, final String label) {
		return new AuthorityListItem() {
			public int getALID() { return id; }
			public DBString getALItem() { return new DBString(label); }
		};
	}

	@Test
	public void printsAuthorityListsAsHtml() {
		Vector<AuthorityListItem> items = new Vector<AuthorityListItem>();
		items.add(item(3, "Rome"));
		items.add(item(1, "Athens & Co"));
		items.add(item(2, "Sparta"));
		// Items go in with ids 3, 1, 2; printHashByKey must print them in key order with the
		// ampersand escaped, while printHashByValue gives 1,3,2, the alphabetical order of the
		// labels.
		Hashtable hash = InitTools.vectorToHash(items);
		assertEquals("<li id=\"1\">Athens &amp; Co</li><li id=\"2\">Sparta</li><li id=\"3\">Rome</li>",
				InitTools.printHashByKey(hash, "<li id=\"::key::\">::item::</li>"));
		assertEquals("1,3,2,", InitTools.printHashByValue(hash, "::key::,"));
		// An empty vector must give null rather than an empty hash.
		assertNull(InitTools.vectorToHash(new Vector()));
	}

	private static HttpServletRequest userAgent(final String agent) {
		// Only getHeader under the exact lowercase name user-agent returns the agent; any other
		// call, including another spelling of the header, returns null.
		return (HttpServletRequest) Proxy.newProxyInstance(WebToolsTest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) ->
						method.getName().equals("getHeader") && "user-agent".equals(args[0]) ? agent : null);
	}

	@Test
	public void choosesBrowserSpecificCss() throws Exception {
		// Only these files exist in the css folder, so the safari agent, which matches none of
		// them, is expected to get the empty string.
		for (String name : new String[] { "compat_MSIE_6_0.css", "compat_MSIE_7_0_gte.css",
				"compat_Firefox_x.css", "main.css" }) {
			folder.newFile(name);
		}
		ServletContextHandler handler = new ServletContextHandler();
		handler.setInitParameter("cssPath", folder.getRoot().getPath());
		String ie6 = "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)";
		String ie8 = "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1; Trident/4.0)";
		String firefox = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:115.0) Gecko/20100101 Firefox/115.0";
		String safari = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/16.5 Safari/605.1.15";
		assertEquals("MSIE 6.0", BrowserTools.getBrowser(userAgent(ie6)));
		assertEquals("Firefox 115.0", BrowserTools.getBrowser(userAgent(firefox)));
		assertEquals("compat_MSIE_6_0.css", BrowserTools.AddCss(userAgent(ie6), handler.getServletContext()));
		// No file exists for the ie8 agent's own version, and it is expected to get the
		// compat_MSIE_7_0_gte.css file.
		assertEquals("compat_MSIE_7_0_gte.css", BrowserTools.AddCss(userAgent(ie8), handler.getServletContext()));
		assertEquals("compat_Firefox_x.css", BrowserTools.AddCss(userAgent(firefox), handler.getServletContext()));
		assertEquals("", BrowserTools.AddCss(userAgent(safari), handler.getServletContext()));
	}

	@Test
	public void navigatesResultPages() {
		String link = "search?q=x";
		// The second argument is the offset: offset 10, limit 10 and count 35 make page 2 of four
		// the current page, shown as plain text, with links to page 3 at offset 20 and to Last at
		// offset 30.
		assertEquals("<span class=\"nav\"><a border=\"0\" href=\"search?q=x&limit=10&count=35&offset=0\">First</a>"
				+ "2&nbsp;<a border=\"0\" href=\"search?q=x&limit=10&count=35&offset=20\">3</a>&nbsp;"
				+ "<a border=\"0\" href=\"search?q=x&limit=10&count=35&offset=30\">Last</a></span>",
				SearchNav.numberedNavLinksAsText(link, 10, 10, 35, "nav"));
		// At offset 0, the first page, no First link is expected.
		assertFalse(SearchNav.numberedNavLinksAsText(link, 0, 10, 35, "nav").contains("First"));
		assertTrue(SearchNav.numberedNavLinksAsImages(link, 10, 10, 35, "i/", ".gif")
				.startsWith("<a border=\"0\" href=\"search?q=x&limit=10&count=35&offset=0\"><img border=\"0\" src=\"i/first.gif\"></a><img border=\"0\" src=\"i/2.gif\">"));

		// Total pages is count over limit rounded up: 35 at 10 per page gives 4; the last page
		// starts at offset 30 and its title reads 31-35.
		SearchNav nav = new SearchNav(link, 0, 10, 35);
		nav.setHTML("<a>");
		assertEquals(4, nav.getTotalPages());
		assertEquals("<a href=\"search?q=x&limit=10&count=35&offset=0\"title=\"images 1-10\" >First</a>", nav.getFirst());
		assertEquals("<a href=\"search?q=x&limit=10&count=35&offset=30\"title=\"images 31-35\" >Last</a>", nav.getLast());
		assertEquals("<a href=\"search?q=x&limit=10&count=35&offset=10\"title=\"images 11-20\" >2</a>", nav.getPageLink(2));
		// A page number past the last page gives an empty string.
		assertEquals("", nav.getPageLink(5));
		// Five items at limit 10 make one page, and the truncated bar is expected to be empty.
		assertEquals("", new SearchNav(link, 0, 10, 5).getTruncatedNavBar(0, "..."));
	}

	@Test
	public void criteriaTypesAndSavedSearches() {
		// Names map to fixed keys; an unknown name gives 0 and an unknown key an empty string.
		assertEquals(12, CriteriaTypeManager.getCTypeKey("Location"));
		assertEquals(0, CriteriaTypeManager.getCTypeKey("Nothing"));
		assertEquals("Dignity/Office", CriteriaTypeManager.getCName(6));
		assertEquals("", CriteriaTypeManager.getCName(7));

		SavedSearch saved = new SavedSearch("select *", "Location=Rome", 3, "loc=12", "factoid", "Romans");
		assertEquals("Romans", saved.getTitle());
		assertEquals(3, saved.getSize());
		// getControls must return the given controls followed by the prefix joined to the selected
		// value, and setSelected changes that last entry: loc= and 12 give loc=12, then 13 gives
		// loc=13.
		SearchCriteria criteria = new SearchCriteria(new String[] { "person" }, new String[] { "a=b" },
				new String[] { "c1" }, "loc=", "12");
		assertArrayEquals(new String[] { "c1", "loc=12" }, criteria.getControls());
		criteria.setSelected("13");
		assertEquals("loc=13", criteria.getControls()[1]);
	}
}
