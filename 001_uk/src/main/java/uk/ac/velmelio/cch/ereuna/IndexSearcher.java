/*
 * Wraps two Lucene searchers, primary and secondary, each opened over a directory path read from
 * the properties and tracked by its own open flag. Callers choose an index with PRIMARY_INDEX or
 * SECONDARY_INDEX, and open, close and search dispatch on that value, logging any other value and
 * returning false or null. Search opens a closed index on demand, runs the query with or without a
 * sort and wraps the Hits in IndexSearcherResults. makeSearchTerm passes text through the index's
 * analyzer from IndexManager, and browseTerm lists terms by prefix through its own IndexReader,
 * whether or not the held searchers are open.
 */
package uk.ac.velmelio.cch.ereuna;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Properties;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.Token;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.TermEnum;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Searcher;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;

public class IndexSearcher {
	Logger logger = LogManager.getLogger("uk.ac.velmelio.cch.ereuna");
	
	/**
	 * Only the reference is stored, so the directory properties are read again on every open and
	 * browse, and later changes to the caller's Properties object take effect on the next open.
	 */
	private Properties properties = null;

	// index searcher objects
	private Searcher primarySearcher = null;
	/**
	 * Each searcher is used only while its matching flag is true; closing clears the flag but
	 * keeps the reference, which the next open replaces.
	 */
	private Searcher secondarySearcher = null;
	
	// index flags: true or false
	private boolean primaryOpen = false;
	/**
	 * The flags make opening repeatable: a second open of an open index returns true without
	 * building another searcher.
	 */
	private boolean secondaryOpen = false;

	// expose the index static variables
	public static final int PRIMARY_INDEX = 1;
	/**
	 * Every method that takes an index expects one of these two values; the switch statements
	 * reject any other int.
	 */
	public static final int SECONDARY_INDEX = 2;
	
	public IndexSearcherResults isr = null;

	public IndexSearcher(Properties properties) {
		this.properties = properties;
	}

	/**
	 * Returns true when the chosen index is open after the call, including when it was already
	 * open, and false for an unknown identifier; IOException from Lucene passes through.
	 */
	public boolean open(int index) throws IOException {
		logger.info("opening the index: " + index);
		
		boolean status = false;
		
		switch (index) {
			case PRIMARY_INDEX:
				status = openPrimary();
				break;
			case SECONDARY_INDEX:
				status = openSecondary();
				break;
			default:
				logger.error("invalid index identifier: " + index);
				status = false;				
		}
		
		return status;
	}

	private boolean openPrimary() throws IOException {
		if (!primaryOpen) {
			primarySearcher = new org.apache.lucene.search.IndexSearcher(getPrimaryIndexDirectory());
			if (primarySearcher != null) {
				primaryOpen = true;
			} else {
				primaryOpen = false;
			}
		}
		return primaryOpen;
	}

	public String getPrimaryIndexDirectory() {
		return properties.getProperty(PropertiesNames.PRIMARY_INDEX_DIRECTORY);
	}

	private boolean openSecondary() throws IOException {
		if (!secondaryOpen) {
			secondarySearcher = new org.apache.lucene.search.IndexSearcher(getSecondaryIndexDirectory());
			if (secondarySearcher != null) {
				secondaryOpen = true;
			} else {
				secondaryOpen = false;
			}
		}
		return secondaryOpen;
	}

	public String getSecondaryIndexDirectory() {
		return properties.getProperty(PropertiesNames.SECONDARY_INDEX_DIRECTORY);
	}

	// closes the primary index only
	public boolean close() throws IOException {
		logger.info("closing the index");
		// The result is true whenever the primary index ends up closed, even if it was never
		// opened, so this behaves like close(PRIMARY_INDEX).
		if (primaryOpen) {
			primarySearcher.close();
			primaryOpen = false;
		}
		return (!primaryOpen);
	}
	
	/**
	 * Returns true once the chosen index is closed, whether or not it was open; false only for an
	 * unknown identifier.
	 */
	public boolean close(int index) throws IOException {
		logger.info("closing index: " + index);
		boolean status = false;
		
		switch (index) {
			case PRIMARY_INDEX:
				status = closePrimary();
				break;
			case SECONDARY_INDEX:
				status = closeSecondary();
				break;
			default:
				logger.error("invalid index identifier: " + index);
				status = false;				
		}
		
		return status;
	}

	private boolean closePrimary() throws IOException {
		logger.info("closing the primary index");
		if (primaryOpen) {
			primarySearcher.close();
			primaryOpen = false;
		}
		return (!primaryOpen);
	}
	
	private boolean closeSecondary() throws IOException {
		logger.info("closing the secondary index");
		if (secondaryOpen) {
			secondarySearcher.close();
			secondaryOpen = false;
		}
		return (!secondaryOpen);
	}
	
	/**
	 * Unlike the other methods, an unknown identifier does not fail here but falls back to the
	 * primary analyzer; a new IndexManager is built on each call.
	 */
	public String makeSearchTerm(int index, String text) throws IOException {
		IndexManager manager = new IndexManager(properties);
		Analyzer analyzer = null;

		switch (index) {
			case PRIMARY_INDEX:
				analyzer = manager.getPrimaryIndexAnalyzer();
				break;
			case SECONDARY_INDEX:
				analyzer = manager.getSecondaryIndexAnalyzer();
				break;
			default:
				logger.warn("invalid index identifier: " + index);
				logger.warn("using primary index analyzer");
				analyzer = manager.getPrimaryIndexAnalyzer();
		}

		// Tokens are joined with single spaces and the trailing space is trimmed, so tokens "a"
		// and "b" give "a b"; text that yields no tokens gives an empty string.
		TokenStream ts = analyzer.tokenStream("", new StringReader(text));
		if (ts == null) {
			return null;
		}
		text = new String();
		Token t = null;
		while ((t = ts.next()) != null) {
			if (t != null) {
				text = text.concat(t.termText()).concat(" ");
			}
		}

		return text.trim();
	}

	/**
	 * Lists distinct indexed terms in the field that start with the prefix text, in index order.
	 * Null or empty text browses every term of the field. Returns null for an unknown index or an
	 * empty field name.
	 */
	public ArrayList<String> browseTerm(int index, String field, String text) throws IOException {
		logger.debug("browsing term: " + field + ": " + text);
		
		String directory = null;
		
		switch (index) {
			case PRIMARY_INDEX:
				directory = getPrimaryIndexDirectory();
				break;
			case SECONDARY_INDEX:
				directory = getSecondaryIndexDirectory();
				break;
			default:
				logger.error("invalid index identifier: " + index);
				return null;
		}
		
		if ((field == null) || (field.length() < 1)) {
			logger.error("invalid term for browsing: " + field);	
			return null;
		}
		
		// A null prefix becomes empty, and since every string starts with "", every term of the
		// field is listed.
		if ((text == null) || (text.length() < 1)) {
			text = "";
		}
		
		ArrayList<String> list = null;

		IndexReader indexReader = null;

		try {
			// A separate reader is opened on each call, so browsing does not depend on open() and
			// does not touch the held searchers.
			indexReader = IndexReader.open(directory);
			Term term = new Term(field, text);
			// The enum is positioned at the first term at or after (field, text). Terms are sorted
			// by field, then text, so the loop stops at the first term outside the prefix or field.
			TermEnum tenum = indexReader.terms(term);

			// do not remove this.
			if (tenum == null) {
				logger.warn("no terms found for: " + field + ": " + text);
				return null;
			}

			list = new ArrayList<String>();
			String value = "";
			for (;;) {
				Term curTerm = tenum.term();
				if ((curTerm == null) ||
					(!curTerm.text().startsWith(text)) ||
					(!curTerm.field().equalsIgnoreCase(field))) {
					break;
				}				
				// value starts empty, so the first non-empty term is always added; after that only
				// consecutive terms that differ solely in case are collapsed to the first one
				// seen.
				String previous = value;
				value = curTerm.text();
				if (!value.equalsIgnoreCase(previous)) {
					list.add(value);
				}
				// next() returns false at the end of the index, which ends the loop even if the
				// prefix still matched.
				if (tenum.next() != true) {
					break;
				}
			}
			tenum.close();
			if (indexReader != null) {
				indexReader.close();
			}
			return list;
		} catch (IOException e) {
			throw new IOException(e.getMessage());
		} finally {
			if (indexReader != null) {
				indexReader.close();
			}
		}

	}

	/**
	 * Returns null for a null query, an unknown identifier, a failed open or null hits; otherwise
	 * the index is opened on demand when its flag is clear.
	 */
	public IndexSearcherResults search(int index, Query query) throws IOException {
		if (query == null) {
			logger.error("invalid query");
			return null;
		}
		
		boolean open = false;
		Searcher searcher = null;
		
		switch (index) {
			case PRIMARY_INDEX:
				open = isPrimaryOpen();
				searcher = primarySearcher;
				break;
			case SECONDARY_INDEX:
				open = isSecondaryOpen();
				searcher =  secondarySearcher;
				break;
			default:
				logger.error("invalid index identifier: " + index);
				return null;
		}
		
		if (!open) {
			logger.warn("index is closed. opening");
			if (!open(index)) {
				logger.error("error opening the index");
				return null;
			}
			// use the searcher that has just been opened
			searcher = (index == PRIMARY_INDEX) ? primarySearcher : secondarySearcher;
		}

		// Hits reads documents back through the searcher as they are requested, so the index
		// should stay open while the results are paged.
		Hits hits = searcher.search(query);
		if (hits == null) {
			logger.error("invalid search results");
			return null;
		}

		return new IndexSearcherResults(hits);
	}
	
	/**
	 * Builds an ascending sort on the named field and then follows the same path as the Sort
	 * overload.
	 */
	public IndexSearcherResults search(int index, Query query, String sort) throws IOException {
		return search(index, query, new Sort(new SortField(sort)));
	}

	/**
	 * Same flow as the unsorted search, except that the hits are ordered by the given Sort.
	 */
	public IndexSearcherResults search(int index, Query query, Sort sort) throws IOException {
		if (query == null) {
			logger.error("invalid query");
			return null;
		}
		
		boolean open = false;
		Searcher searcher = null;
		
		switch (index) {
			case PRIMARY_INDEX:
				open = isPrimaryOpen();
				searcher = primarySearcher;
				break;
			case SECONDARY_INDEX:
				open = isSecondaryOpen();
				searcher =  secondarySearcher;
				break;
			default:
				logger.error("invalid index identifier: " + index);
				return null;
		}
		
		if (!open) {
			logger.warn("index is closed. opening");
			if (!open(index)) {
				logger.error("error opening the index");
				return null;
			}
			// use the searcher that has just been opened
			searcher = (index == PRIMARY_INDEX) ? primarySearcher : secondarySearcher;
		}

		Hits hits = searcher.search(query, sort);
		if (hits == null) {
			logger.error("invalid search results");
			return null;
		}

		return new IndexSearcherResults(hits);
	}

	public boolean isPrimaryOpen() {
		return primaryOpen;
	}

	public boolean isSecondaryOpen() {
		return secondaryOpen;
	}
}
