/*
 * Searches, sorts, pages and browses the sample indexes through IndexSearcher. The ClassRule
 * folder and the BeforeClass build give all the tests one shared pair of indexes, which the tests
 * only read.
 */
package uk.ac.velmelio.cch.ereuna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Properties;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.RangeQuery;
import org.apache.lucene.search.TermQuery;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IndexSearcherTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static Properties properties;

	@BeforeClass
	public static void buildIndex() throws Exception {
		properties = SampleIndex.build(folder.getRoot());
	}

	/**
	 * Joins the ids with spaces and trims the trailing one, so a whole page compares as one
	 * string.
	 */
	private static String ids(Document[] docs) {
		StringBuilder sb = new StringBuilder();
		for (Document doc : docs) {
			sb.append(doc.get("id")).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void searchesSortsAndPages() throws Exception {
		IndexSearcher searcher = new IndexSearcher(properties);
		IndexSearcherResults results = searcher.search(IndexSearcher.PRIMARY_INDEX,
				new TermQuery(new Term("name", "Zenon")));
		assertEquals(1, results.getHitsSize());
		assertEquals("iAph0001", ids(results.page(1, 10)));

		BooleanQuery query = new BooleanQuery();
		query.add(new TermQuery(new Term("title", "of")), BooleanClause.Occur.SHOULD);
		query.add(new TermQuery(new Term("title", "honours")), BooleanClause.Occur.SHOULD);
		// The inclusive range compares padded date strings. It is required (MUST) while the two
		// title clauses are optional (SHOULD), so each hit must lie in the range and match at
		// least one title word. Hits come back in sort-date order.
		query.add(new RangeQuery(new Term("sort-date", "0100"), new Term("sort-date", "0300"), true),
				BooleanClause.Occur.MUST);
		results = searcher.search(IndexSearcher.PRIMARY_INDEX, query, "sort-date");
		assertEquals("iAph0001 iAph0003", ids(results.page(1, 10)));

		// The range "-" to "9999" covers every sort-date term, because '-' sorts before the
		// digits, so negative years fall inside it too.
		results = searcher.search(IndexSearcher.SECONDARY_INDEX, new RangeQuery(
				new Term("sort-date", "-"), new Term("sort-date", "9999"), true), "sort-title");
		assertEquals(3, results.getHitsSize());
		// Pages are 1-based. With 3 hits and size 2, page 1 holds two documents, page 2 the third,
		// and pages 3 and 0 give null.
		assertEquals("iAph0002 iAph0003", ids(results.page(1, 2)));
		assertEquals("iAph0001", ids(results.page(2, 2)));
		assertNull(results.page(3, 2));
		assertNull(results.page(0, 2));

		// An index number other than primary or secondary gives null instead of throwing.
		assertNull(searcher.search(3, query));
		searcher.close(IndexSearcher.PRIMARY_INDEX);
		searcher.close(IndexSearcher.SECONDARY_INDEX);
	}

	@Test
	public void browsesTheTermsOfAField() throws Exception {
		IndexSearcher searcher = new IndexSearcher(properties);
		// Terms come back sorted. An empty prefix starts at the first term, and "e" keeps only the
		// terms that begin with e.
		assertEquals(Arrays.asList("apollonios", "dedication", "emperor"),
				searcher.browseTerm(IndexSearcher.PRIMARY_INDEX, "title", "").subList(0, 3));
		assertEquals(Arrays.asList("emperor", "epitaph"),
				searcher.browseTerm(IndexSearcher.PRIMARY_INDEX, "title", "e"));
		// Names are indexed untokenized, so their capitals remain; a null prefix lists them all.
		assertEquals(Arrays.asList("Apollonios", "Augustus", "Zenon"),
				searcher.browseTerm(IndexSearcher.SECONDARY_INDEX, "name", null));
		// An empty field name gives null.
		assertNull(searcher.browseTerm(IndexSearcher.PRIMARY_INDEX, "", "e"));
	}

	@Test
	public void findsAccentedTextThroughTheAnalyzers() throws Exception {
		IndexSearcher searcher = new IndexSearcher(properties);
		// The capitals go through the primary analyzer, which produces the lower-case, unaccented
		// term that the primary index holds.
		String denuded = searcher.makeSearchTerm(IndexSearcher.PRIMARY_INDEX, "ΑΦΡΟΔΕΙΣΙΕΥΣ");
		assertEquals(1, searcher.search(IndexSearcher.PRIMARY_INDEX,
				new TermQuery(new Term("greek-text", denuded))).getHitsSize());
		String polytonic = searcher.makeSearchTerm(IndexSearcher.SECONDARY_INDEX, "Ἀφροδεισιεύς");
		assertEquals(1, searcher.search(IndexSearcher.SECONDARY_INDEX,
				new TermQuery(new Term("greek-text", polytonic))).getHitsSize());
		// The unaccented term misses in the secondary index, where the same word keeps its accent.
		assertEquals(0, searcher.search(IndexSearcher.SECONDARY_INDEX,
				new TermQuery(new Term("greek-text", denuded))).getHitsSize());
	}
}
