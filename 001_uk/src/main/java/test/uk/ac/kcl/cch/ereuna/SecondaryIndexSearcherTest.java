/*
 * JUnit 4 tests for IndexSearcher on index number 2, with settings from ereuna.properties in the
 * working directory when present. setUp opens index 2 and tearDown closes it, so each test runs on
 * an open searcher. The tests cover opening and closing, term conversion through makeSearchTerm,
 * browsing greek-text, and queries whose results are read as hit counts and arrays of Documents.
 * The single-term queries use the lemmata field, while the combined query uses greek-text and a
 * dates range.
 */
package test.uk.ac.kcl.cch.ereuna;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.RangeQuery;
import org.apache.lucene.search.TermQuery;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import uk.ac.velmelio.cch.ereuna.Ereuna;
import uk.ac.velmelio.cch.ereuna.IndexSearcher;
import uk.ac.velmelio.cch.ereuna.IndexSearcherResults;

public class SecondaryIndexSearcherTest {
	IndexSearcher searcher = null;
	Properties p = new Properties();
	/**
	 * Feeds testMakeSearchTerm, testSearch and testPage. testMakeSearchTerm reassigns it, but
	 * JUnit builds a new test instance for each method, so the other tests still see this value.
	 */
	String text = "\u00b7\u00ba\u00e0\u0153\u00dc\u0153\u00c5\u0152\u00f8\u0152\u00a5\u0152\u00b5\u0152\u03c0\u0153\u00c9\u0152\u03c0\u0152\u00b5\u00b7\u03a9\u00aa\u0153\u00c7";
	
	@Before
	public void setUp() throws Exception {
		File pFile = new File(new File("").getAbsolutePath(), "ereuna.properties");
		if(pFile != null && pFile.exists()) {
			p.load(new FileInputStream(pFile));
			// configure the logger with the properties file so we get the logging we want
	        Ereuna.configureLogger(p);
		}
		searcher = new IndexSearcher(p);
		// Index 2 is used throughout, and testOpen and testClose act again on the state set here.
		searcher.open(2);
	}	
	
	@After
	public void tearDown() throws Exception {
		searcher.close(2);
	}

	@Test
	public void testOpen() {
		System.out.println("testOpen");
		try {
			Assert.assertTrue(searcher.open(2));
		} catch (IOException e) {
			Assert.fail(e.getMessage());
			e.printStackTrace();
		}
		System.out.println();
	}

	@Test
	public void testClose() {
		System.out.println("testClose");
		try {
			Assert.assertTrue(searcher.close(2));
		} catch (IOException e) {
			Assert.fail(e.getMessage());
			e.printStackTrace();
		}
		System.out.println();
	}

	@Test
	public void testMakeSearchTerm() {
		System.out.println("testMakeSearchTerm");
		try {
			String expected = "\u00b7\u00ba\u00c4\u0153\u00dc\u0153\u00c5\u0152\u00f8\u0152\u00a5\u0152\u00b5\u0152\u03c0\u0153\u00c9\u0152\u03c0\u0152\u00b5\u00b7\u03a9\u00aa\u0153\u00c9";
			// Exact string equality is required between makeSearchTerm's result for index 2 and
			// the expected value.
			Assert.assertEquals(expected, searcher.makeSearchTerm(2, text));
			
			text = "\u00b7\u00ba\u00f2\u0152\u00e6\u0152\u2211\u0152\u2265\u00b7\u03a9\u2265\u0152\u00f8\u0152\u00ba\u0152\u00b1\u0152\u03c0 \u0152\u00b1\u00b7\u03a9\u00ea\u0153\u00d1\u0152\u00f8\u00b7\u00f8\u00f1\u0152\u00a3"; // another test
			expected = "\u00b7\u00ba\u00ea\u0152\u00e6\u0152\u2211\u0152\u2265\u00b7\u03a9\u2265\u0152\u00f8\u0152\u00ba\u0152\u00b1\u0152\u03c0 \u0152\u00b1\u00b7\u03a9\u00ea\u0153\u00d1\u0152\u00f8\u00b7\u00f8\u00f1\u0153\u00c9"; // the expected result
			Assert.assertEquals(expected, searcher.makeSearchTerm(2, text));
		} catch (IOException e) {
			Assert.fail(e.getMessage());
			e.printStackTrace();
		}
		System.out.println();
	}

	@Test
	public void testBrowseTerm() {
		System.out.println("testBrowseTerm");
		try {
			// greek-text is browsed with an empty text, and a non-empty list must come back.
			ArrayList<String> list = searcher.browseTerm(2, "greek-text", "");
			Assert.assertNotNull(list);
			Assert.assertTrue(list.size() > 0);
			for(int i=0; i<list.size(); i++){
				System.out.println(list.get(i));
			}
		} catch (IOException e) {
			Assert.fail(e.getMessage());
			e.printStackTrace();
		}
		System.out.println();
	}

	@Test
	public void testSearch() {
		System.out.println("testSearch");
		try {
			System.out.println(" . Searching for: "+text);
			// This first query targets the lemmata field, while the Boolean query below targets
			// greek-text, so index 2 must hold both fields for all assertions to pass.
			Query query = new TermQuery(new Term("lemmata", searcher.makeSearchTerm(2, text)));
			IndexSearcherResults isr = searcher.search(2, query);
			int hits = isr.getHitsSize();
			System.out.println(hits);
			Assert.assertTrue(hits > 0);
			
			// now make and execute a more complex search - a boolean query which includes ranges
			String t1 = "\u0152\u00ef\u00b7\u03a9\u00ea\u0153\u00d1\u0153\u00d6\u0153\u00e1\u00b7\u03a9\u00a5\u0153\u00c7"; 
			String t2 = "\u0152\u00eb\u00b7\u03a9\u00ea\u0153\u00d1\u0152\u00f8\u0152\u222b\u0153\u00c5\u00b7\u03a9\u00b1\u0153\u00d1\u0153\u00e2\u0153\u00c5";
			System.out.println(" . Searching for: "+t1+" AND "+t2);
			Query q1 = new TermQuery(new Term("greek-text", searcher.makeSearchTerm(2, t1)));
			Query q2 = new TermQuery(new Term("greek-text", searcher.makeSearchTerm(2, t2)));
			
			// now make up a range search
			Term notBefore = new Term("dates", "250");
			Term notAfter = new Term("dates", "300");
			// Inclusive string range on dates: 250 and 300 themselves match, and so would 2600,
			// because strings compare character by character.
			Query range = new RangeQuery(notBefore, notAfter, true);
			
			// combine the two terms and the range into a boolean query
			query = new BooleanQuery();
			((BooleanQuery) query).add(q1, BooleanClause.Occur.MUST);
			((BooleanQuery) query).add(q2, BooleanClause.Occur.MUST);
			((BooleanQuery) query).add(range, BooleanClause.Occur.MUST);
			
			// Every clause is MUST, so each hit contains both normalised terms and a dates term
			// within the range.
			isr = searcher.search(2, query);
			hits = isr.getHitsSize();
			System.out.println(hits);
			Assert.assertTrue(hits > 0);
			
			// page the results
			Document[] d = isr.page(1, 10);
			// Only non-null is checked; unlike testPage, the number of returned documents is not.
			Assert.assertNotNull(d);
			
			// and display them
			for(int i=0; i<d.length; i++) {
				System.out.print(" .");
				System.out.print(d[i].get("id"));
				System.out.print(": ");
				System.out.println(d[i].get("title"));
			}
		} catch (IOException e) {
			Assert.fail(e.getMessage());
			e.printStackTrace();
		}
		System.out.println();
	}

	@Test
	public void testPage() {
		System.out.println("testPage: " +text);
		try {
			// Built the same way as the first query in testSearch, with a lemmata term made by
			// makeSearchTerm.
			Query query = new TermQuery(new Term("lemmata", searcher.makeSearchTerm(2, text)));
			IndexSearcherResults isr = searcher.search(2, query);
			int hits = isr.getHitsSize();
			System.out.println(hits);
			Assert.assertTrue(hits > 0);
			
			// page the results
			Document[] d = isr.page(1, 10);
			Assert.assertNotNull(d);
			// page(1, 10) must return exactly ten documents here.
			Assert.assertEquals(10, d.length);
			
			// display the first few
			for(int i=0; i<d.length/2; i++) {
				// Integer division prints the first half of the page: 5 of 10 documents, or 4 if
				// there were 9.
				System.out.print(" .");
				System.out.print(d[i].get("id"));
				System.out.print(": ");
				System.out.println(d[i].get("title"));
			}
		} catch (IOException e) {
			Assert.fail(e.getMessage());
			e.printStackTrace();
		}
	}
}
