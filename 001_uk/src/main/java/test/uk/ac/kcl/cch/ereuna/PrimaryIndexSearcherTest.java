/*
 * JUnit 4 tests for IndexSearcher on index number 1, configured from insaph.properties in the
 * working directory when that file exists. Each test gets a searcher that setUp opens on index 1
 * and tearDown closes. User text goes through makeSearchTerm before it becomes a TermQuery term,
 * so it matches the indexed form. Results come back as IndexSearcherResults, which report a hit
 * count and hand out arrays of Documents. The search test also builds a Boolean query with a date
 * range and highlights the stored tei text of each hit.
 */
package test.uk.ac.kcl.cch.ereuna;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Properties;

import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.RangeQuery;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.highlight.Highlighter;
import org.apache.lucene.search.highlight.QueryScorer;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import uk.ac.velmelio.cch.ereuna.Ereuna;
import uk.ac.velmelio.cch.ereuna.IndexManager;
import uk.ac.velmelio.cch.ereuna.IndexSearcher;
import uk.ac.velmelio.cch.ereuna.IndexSearcherResults;

public class PrimaryIndexSearcherTest {
	IndexSearcher searcher = null;
	Properties p = new Properties();
	/**
	 * Query text shared by testSearch and testPage; JUnit creates a new instance for each test
	 * method, so every test starts from this value.
	 */
	String text = "\u0152\u00b1\u0153\u00d6\u0153\u00d1\u0152\u00f8\u0152\u222b\u0153\u00c5\u0152\u00b1\u0153\u00d1\u0153\u00e2\u0153\u00c5";
	
	@Before
	public void setUp() throws Exception {
		File pFile = new File(new File("").getAbsolutePath(), "insaph.properties");
		if(pFile != null && pFile.exists()) {
			p.load(new FileInputStream(pFile));
			// configure the logger with the properties file so we get the logging we want
	        Ereuna.configureLogger(p);
			}
		searcher = new IndexSearcher(p);
		searcher.open(1);
	}	
	
	@After
	public void tearDown() throws Exception {
		searcher.close(1);
	}

	@Test
	public void testOpen() {
		System.out.println("testOpen");
		try {
			// Open is called here a second time, after setUp has already opened index 1, and must
			// still return true.
			Assert.assertTrue(searcher.open(1));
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
			// After this close, tearDown closes index 1 a second time.
			Assert.assertTrue(searcher.close(1));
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
			String text = "\u00b7\u00ba\u00e0\u0153\u00dc\u0153\u00c5\u0152\u00f8\u0152\u00a5\u0152\u00b5\u0152\u03c0\u0153\u00c9\u0152\u03c0\u0152\u00b5\u00b7\u03a9\u00aa\u0153\u00c7"; // this has a "final sigma" - the last letter must be converted
			String expected = "\u0152\u00b1\u0153\u00dc\u0153\u00c5\u0152\u00f8\u0152\u00a5\u0152\u00b5\u0152\u03c0\u0153\u00c9\u0152\u03c0\u0152\u00b5\u0153\u00d6\u0153\u00c9"; // the result must match as a string so it can be used in searches 
			Assert.assertEquals(expected, searcher.makeSearchTerm(1, text));
			
			text = "\u00b7\u00ba\u00ea\u0152\u00e6\u0152\u2211\u0152\u2265\u00b7\u03a9\u2265\u0152\u00f8\u0152\u00ba\u0152\u00b1\u0152\u03c0 \u0152\u00b1\u00b7\u03a9\u00ea\u0153\u00d1\u0152\u00f8\u00b7\u00f8\u00f1\u0153\u00c7"; // another test
			expected = "\u0152\u00b5\u0152\u00e6\u0152\u2211\u0152\u2265\u0152\u00b5\u0152\u00f8\u0152\u00ba\u0152\u00b1\u0152\u03c0 \u0152\u00b1\u0153\u00d6\u0153\u00d1\u0152\u00f8\u0152\u03c0\u0153\u00c9"; // the expected result
			// The second input holds two words, and the expected value keeps the single space
			// between them.
			Assert.assertEquals(expected, searcher.makeSearchTerm(1, text));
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
			ArrayList<String> list = searcher.browseTerm(1, "greek-text", "\u0152\u222b\u0152\u00b1\u0152\u03c0");
			Assert.assertNotNull(list);
			// The list must exist and hold at least one entry for the given text in greek-text.
			Assert.assertTrue(list.size() > 0);
			System.out.println(" . Browsing greek text: ");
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
			// A TermQuery does no analysis of its own and matches only an exact indexed term,
			// which is why the text is normalised by makeSearchTerm first.
			Query query = new TermQuery(new Term("greek-text", searcher.makeSearchTerm(1, text)));
			IndexSearcherResults isr = searcher.search(1, query);
			int hits = isr.getHitsSize();
			System.out.println(hits);
			Assert.assertTrue(hits > 0);
			
			// now make and execute a more complex search - a boolean query which includes ranges
			String t1 = "\u0152\u00ef\u00b7\u03a9\u00ea\u0153\u00d1\u0153\u00d6\u0153\u00e1\u00b7\u03a9\u00a5\u0153\u00c7"; 
			String t2 = "\u0152\u00eb\u00b7\u03a9\u00ea\u0153\u00d1\u0152\u00f8\u0152\u222b\u0153\u00c5\u00b7\u03a9\u00b1\u0153\u00d1\u0153\u00e2\u0153\u00c5";
			System.out.println(" . Searching for: "+t1+" AND "+t2);
			Query q1 = new TermQuery(new Term("greek-text", searcher.makeSearchTerm(1, t1)));
			Query q2 = new TermQuery(new Term("greek-text", searcher.makeSearchTerm(1, t2)));
			
			// now make up a range search
			Term notBefore = new Term("dates", "250");
			Term notAfter = new Term("dates", "300");
			// RangeQuery compares terms as strings, and both ends are included because the third
			// argument is true. For example, a dates term of 2600 falls inside because it sorts
			// after 250 and before 300, while 31 sorts after 300 and falls outside.
			Query range = new RangeQuery(notBefore, notAfter, true);
			
			// combine the two terms and the range into a boolean query
			query = new BooleanQuery();
			((BooleanQuery) query).add(q1, BooleanClause.Occur.MUST);
			((BooleanQuery) query).add(q2, BooleanClause.Occur.MUST);
			((BooleanQuery) query).add(range, BooleanClause.Occur.MUST);
			
			// All three clauses are MUST, so a hit needs both terms and a dates term within the
			// range.
			isr = searcher.search(1, query);
			hits = isr.getHitsSize();
			System.out.println(hits);
			Assert.assertTrue(hits > 0);
			
			// page the results
			Document[] d = isr.page(1, 10);
			// Only non-null is checked here; the number of documents returned is not.
			Assert.assertNotNull(d);
			
			// highlight the matches in each result
			Highlighter highlighter = new Highlighter(new QueryScorer(query));
			// and display them
			for(int i=0; i<d.length; i++) {
				System.out.print(" .");
				System.out.print(d[i].get("id"));
				System.out.print(": ");
				System.out.println(d[i].get("title"));

				// tokenise the TEI string to highlight the content
				String text = d[i].get("tei");
				// A new IndexManager is built for each hit only to get the primary index analyzer,
				// so the tei text is split into tokens the way that analyzer splits it. The local
				// text shadows the class field.
				TokenStream tokenStream = new IndexManager(p).getPrimaryIndexAnalyzer().tokenStream("tei", new StringReader(text));
				// Returns up to two best-scoring fragments, joined by "...".
				String result = highlighter.getBestFragments(tokenStream, text, 2, "...");
				// drop highlight tags placed right next to quotes
				result = result.replaceAll("\"<B>", "\"");
				// Lucene's default highlight formatter wraps matches in <B> and </B>; after both
				// replacements a quoted <B>word</B> becomes just the quoted word.
				result = result.replaceAll("</B>\"", "\"");
				System.out.println("\t"+result);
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
			// Unlike testSearch, the field text goes into the TermQuery without makeSearchTerm, so
			// it must already be in indexed form for any hit to be found.
			Query query = new TermQuery(new Term("greek-text", text));
			IndexSearcherResults isr = searcher.search(1, query);
			int hits = isr.getHitsSize();
			Assert.assertTrue(hits > 0);
			System.out.println(hits);
			
			// page the results
			Document[] d = isr.page(1, 10);
			Assert.assertNotNull(d);
			// page(1, 10) must return exactly ten documents here.
			Assert.assertEquals(10, d.length);
			
			// display the first few
			for(int i=0; i<d.length/2; i++) {
				// Only the first half is printed, five of the ten documents, because of the
				// integer division d.length/2.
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
