/*
 * JUnit tests that load ricc.properties from the working directory and open index number 1 through
 * IndexSearcher. They exercise term browsing on country-key and institution-key and a term query
 * on country. setUp runs before each test, so each test opens its own searcher from the shared
 * Properties object p, which testSearch also passes to IndexManager for the highlighting analyzer.
 * Results are printed rather than compared with expected values.
 */
package test.uk.ac.kcl.cch.ereuna.projects.ricc;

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

public class RiccIndexSearcherTest {

	IndexSearcher searcher = null;
	Properties p = new Properties();
	
	@Before
	public void setUp() throws Exception {
		
		// Prints the resolved path so the lookup location is visible. If the file is missing, p
		// stays empty and the searcher is still created from it.
		File pFile = new File(new File("").getAbsolutePath(),"ricc.properties");
		System.out.println(pFile.toString());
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
		
        String start = "cn";
        String field = "country-key";

        try {

                // Each of the three browses wraps the returned terms in the same XML shape. For
                // start "cn" and terms a and b, it prints
                // <terms><start>cn</start><term>a</term><term>b</term></terms>.
                ArrayList<String> terms = searcher.browseTerm(1, field, start);

                String xml = "<terms>";
                xml = xml.concat("<start>").concat(start).concat("</start>");
                for (int idx = 0; idx < terms.size(); idx++) {
                        xml = xml.concat("<term>").concat(terms.get(idx)).concat("</term>");
                }
                xml = xml.concat("</terms>");
                System.out.println(xml);
                Assert.assertTrue(xml != null);
       
        } catch (IOException e) {
        		e.printStackTrace();
        		Assert.fail(e.getMessage());
        }

        System.out.println("testing institution keys");
        
        String start2 = "ac-o";
        String field2 = "institution-key";

        try {

                // Browses the same field as the third block but with the longer start string
                // "ac-o"; the printed message labels the "ac" browse as the top level.
                ArrayList<String> terms = searcher.browseTerm(1, field2, start2);

                String xml = "<terms>";
                xml = xml.concat("<start>").concat(start2).concat("</start>");
                for (int idx = 0; idx < terms.size(); idx++) {
                        xml = xml.concat("<term>").concat(terms.get(idx)).concat("</term>");
                }
                xml = xml.concat("</terms>");
                System.out.println(xml);
                Assert.assertTrue(xml != null);
       
        } catch (IOException e) {
        		e.printStackTrace();
        		Assert.fail(e.getMessage());
        }

        System.out.println("testing institution keys - top level");
        
        String start3 = "ac";
        String field3 = "institution-key";

        try {

                ArrayList<String> terms = searcher.browseTerm(1, field3, start3);

                String xml = "<terms>";
                xml = xml.concat("<start>").concat(start3).concat("</start>");
                for (int idx = 0; idx < terms.size(); idx++) {
                        xml = xml.concat("<term>").concat(terms.get(idx)).concat("</term>");
                }
                xml = xml.concat("</terms>");
                System.out.println(xml);
                Assert.assertTrue(xml != null);
       
        } catch (IOException e) {
        		e.printStackTrace();
        		Assert.fail(e.getMessage());
        }

        
        
		
	}
	@Test
	public void testSearch() {	
		System.out.println("testSearch");
		String term = "china";

		System.out.println(" . Searching for: " + term);

		try {

			BooleanQuery query = new BooleanQuery();
			// A query holding only SHOULD clauses still requires a document to match at least one,
			// so this single clause acts like MUST; "china" is used verbatim because TermQuery
			// skips analysis.
			query.add(new TermQuery(new Term("country", term)), BooleanClause.Occur.SHOULD);
			
			// Prints whether the primary index is open before searching, which separates a setup
			// failure from an empty result.
			System.out.println(searcher.isPrimaryOpen());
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

				// Document.get returns null for a field that was not stored, so each hit needs a
				// stored tei field or text.length() below throws.
				String text = d[idx].get("tei");

				TokenStream tokenStream = new IndexManager(p).getPrimaryIndexAnalyzer().tokenStream("tei", new StringReader(text));

				// Get the best fragments and separate them with a "..."
				String result = highlighter.getBestFragments(tokenStream, text, text.length(), "...");
				
				// The fragment limit of text.length() leaves the number of fragments effectively
				// unbounded. When no fragment scores, the result is empty and the full text is
				// shown instead.
				if (result.length() < 1) {
					result = text;
				}
				
				// Replaces the namespaced root start tag with a bare <tei>. It then drops the
				// default <B> and </B> highlight marks wherever they touch a double quote or an
				// underscore, keeping that character.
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
