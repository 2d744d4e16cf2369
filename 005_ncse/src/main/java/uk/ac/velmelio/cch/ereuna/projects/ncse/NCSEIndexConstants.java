/*
 * Holds shared string keys for browsing, searching, search-clause counts, documents, parameters
 * and queries, publication fields and slim result formatting. It also holds a default page size of
 * ten results.
 */
package uk.ac.velmelio.cch.ereuna.projects.ncse;

public class NCSEIndexConstants {
	public static final String BROWSE = "browse";
	public static final String DISPLAY_SEARCH_PARAMETERS = "display-parameters";
	public static final String PUBLICATION_CORE = "publication-core";
	public static final String PUBLICATION_YEAR = "publication-yyyy";
	public static final String SEARCH = "search";
	public static final String SEARCH_CLAUSES_COUNT = "search-clauses-count";
	public static final String SEARCH_CLAUSES_DOCUMENTS = "search-clauses-documents";
	public static final String SEARCH_CLAUSES_PARAMETERS = "search-clauses-parameters";
	public static final String SEARCH_CLAUSES_QUERIES = "search-clauses-queries";
	public static final String SEARCH_RESULTS_SLIM_FORMAT = "search-results-slim-format";
	public static final int RESULTS_PER_PAGE_DEFAULT = 10;
}
