/*
 * JUnit tests that load frh3.properties from the working directory and open index number 1 through
 * IndexSearcher. They then check a term browse on person-name-thesaurus and a term query on
 * person-name. setUp runs before each test, so each test gets a freshly opened searcher. The same
 * Properties object p also feeds IndexManager, which supplies the analyzer used for highlighting.
 */
package test.uk.ac.kcl.cch.ereuna.projects.frh3;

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
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.highlight.Highlighter;
import org.apache.lucene.search.highlight.QueryScorer;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import uk.ac.velmelio.cch.ereuna.Ereuna;
import uk.ac.velmelio.cch.ereuna.IndexManager;
import uk.ac.velmelio.cch.ereuna.IndexSearcher;
import uk.ac.velmelio.cch.ereuna.IndexSearcherResults;

public class FRH3IndexSearcherTest {

	IndexSearcher searcher = null;
	Properties p = new Properties();
	
	@Before
	public void setUp() throws Exception {
		// new File("") resolves to the working directory. Without the file, p stays empty, logging
		// is left unconfigured, and the searcher is still built from the empty properties.
		File pFile = new File(new File("").getAbsolutePath(),"frh3.properties");
		if (pFile != null && pFile.exists()) {
			p.load(new FileInputStream(pFile));
			Ereuna.configureLogger(p);
		}		
		searcher = new IndexSearcher(p);
		searcher.open(1);
	}

	@Test
	public void testBrowseTerm() {
		
		System.out.println("testBrowseTerm");
		
		try {
			ArrayList<String> list = searcher.browseTerm(1, "person-name-thesaurus", "H");
			Assert.assertNotNull(list);
			Assert.assertTrue(list.size() > 0);
			
			System.out.println(" . Browsing person names starting with 'H': ");
			for (int idx = 0; idx < list.size(); idx++) {
				System.out.println(list.get(idx));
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
		String term = "henry";

		System.out.println(" . Searching for: " + term);

		try {

			BooleanQuery query = new BooleanQuery();
			// TermQuery skips analysis, so "henry" must equal an indexed token exactly; with a
			// single MUST clause, only documents holding that token match.
			query.add(new TermQuery(new Term("person-name", term)), BooleanClause.Occur.MUST);
			
			IndexSearcherResults isr = searcher.search(1, query);
			
			int hits = isr.getHitsSize();
			System.out.println(hits);
			Assert.assertTrue(hits > 0);
			
			Document[] d = isr.page(1, 10);
						
			// create highlighter
			Highlighter highlighter = new Highlighter(new QueryScorer(query));
			
			for (int idx = 0; idx < d.length; idx++) {
				System.out.print(" .");
				System.out.print(d[idx].get("id"));
				System.out.print(": ");
				System.out.println(d[idx].get("title"));

				String text = d[idx].get("tei");

				// Re-tokenises the stored tei text with the primary index analyzer, so the
				// highlighter can locate the query terms inside it.
				TokenStream tokenStream = new IndexManager(p).getPrimaryIndexAnalyzer().tokenStream("tei", new StringReader(text));

				// Get the best fragments and separate them with a "..."
				String result = highlighter.getBestFragments(tokenStream, text, text.length(), "...");
				
				// Passing text.length() as the fragment limit leaves the fragment count
				// effectively unbounded. If no fragment scores, the empty result is replaced by
				// the whole text.
				if (result.length() < 1) {
					result = text;
				}
				
				// Swaps the namespaced root start tag for a bare <tei>. It then removes the
				// highlighter's default <B> and </B> marks wherever they touch a double quote or
				// an underscore, keeping that character.
				result = result.replaceAll("<tei xmlns=\"http://www.cch.velmelio.ac.uk/xmlns/ereuna\">", "<tei>"); 
				result = result.replaceAll("\"<B>", "\""); 
				result = result.replaceAll("_<B>", "_"); 
				result = result.replaceAll("<B>_", "_"); 
				result = result.replaceAll("</B>\"", "\""); 
				result = result.replaceAll("_</B>", "_"); 
				result = result.replaceAll("</B>_", "_"); 
				
				System.out.println("\t" + result);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Assert.fail(e.getMessage());
		}	
	}
		
}
