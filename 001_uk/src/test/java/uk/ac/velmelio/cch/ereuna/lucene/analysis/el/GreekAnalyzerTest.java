/*
 * Runs Greek words through makeSearchTerm for each index to check the analyzer that
 * etc/ereuna.properties names for it. The primary analyzer drops every diacritic and lower-cases;
 * the secondary lower-cases and keeps them. Both turn final sigma into σ.
 */
package uk.ac.velmelio.cch.ereuna.lucene.analysis.el;

import static org.junit.Assert.assertEquals;

import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Test;

import uk.ac.velmelio.cch.ereuna.IndexSearcher;

/**
 * The sample properties name DenudedGreekAnalyzer as the primary analyzer and
 * PolytonicGreekAnalyzer as the secondary one.
 */
public class GreekAnalyzerTest {

	private IndexSearcher searcher() throws Exception {
		Properties properties = new Properties();
		properties.load(new FileInputStream("etc/ereuna.properties"));
		return new IndexSearcher(properties);
	}

	@Test
	public void denudedAnalyzerStripsDiacriticsAndLowerCases() throws Exception {
		IndexSearcher searcher = searcher();
		// Ἀ loses its breathing and ύ its accent, and the final ς becomes σ.
		assertEquals("αφροδεισιευσ", searcher.makeSearchTerm(IndexSearcher.PRIMARY_INDEX, "Ἀφροδεισιεύς"));
		assertEquals("εξηγεομαι αυτοισ", searcher.makeSearchTerm(IndexSearcher.PRIMARY_INDEX, "ἐξηγέομαι αὐτοῖς"));
		assertEquals("αυτοκρατωρ", searcher.makeSearchTerm(IndexSearcher.PRIMARY_INDEX, "Αὐτοκράτωρ"));
		// NFD splits ᾨ into Ω plus breathing plus iota subscript, and Ϊ into Ι plus diaeresis.
		// Those combining marks are non-spacing, so the denuded filter drops them before
		// lower-casing.
		assertEquals("ωδη αθηναι", searcher.makeSearchTerm(IndexSearcher.PRIMARY_INDEX, "ᾨδῇ ΑΘΗΝΑΪ"));
	}

	@Test
	public void polytonicAnalyzerKeepsDiacritics() throws Exception {
		IndexSearcher searcher = searcher();
		assertEquals("ἀφροδεισιεύσ", searcher.makeSearchTerm(IndexSearcher.SECONDARY_INDEX, "Ἀφροδεισιεύς"));
		// The marks pass through untouched and NFC recomposes them, so ᾨ becomes ᾠ with its
		// breathing and iota subscript intact.
		assertEquals("ᾠδῇ ἄλφα", searcher.makeSearchTerm(IndexSearcher.SECONDARY_INDEX, "ᾨδῇ Ἄλφα"));
	}
}
