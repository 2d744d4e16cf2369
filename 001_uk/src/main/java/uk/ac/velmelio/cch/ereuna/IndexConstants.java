/*
 * String constants shared across the code: ServletContext attribute names, Lucene field names,
 * paths into the lucene-document XML, XML attribute names, and string values grouped under the
 * INDEX_, STORED_ and VECTOR_ prefixes.
 */
package uk.ac.velmelio.cch.ereuna;

public class IndexConstants {
	
	/**
	 * Suffix appended to an environment prefix to form the ServletContext key of the loaded
	 * Properties; EreunaServlet stores and Ereuna.getProperties reads under the same
	 * concatenation.
	 */
	public static final String APPLICATION_PROPERTIES = "applicationProperties";
	
	public static final String ID = "id";
	public static final String MODIFIED = "modified";
	/**
	 * TEI and TEI_NODE hold the same string; the tests read the stored tei field by that name.
	 */
	public static final String TEI = "tei";

	public static final String INDEX_ID = "indexId";
	public static final String INDEX_SEARCHER = "indexSearcher";
	public static final String INDEX_SEARCHER_RESULTS = "indexSearcherResults";

	/**
	 * Combined with the environment prefix in the same way as APPLICATION_PROPERTIES to key the
	 * two searchers in the ServletContext.
	 */
	public static final String PRIMARY_INDEX_SEARCHER = "primaryIndexSearcher";
	public static final String SEARCH_ANALYZER = "searchAnalyzer";
	public static final String SEARCH_PARAMETERS = "parameters";
	public static final String SEARCH_QUERY = "searchQuery";
	public static final String SEARCH_TYPE = "searchType";
	public static final String SECONDARY_INDEX_SEARCHER = "secondaryIndexSearcher";
	
	/**
	 * Absolute paths from the lucene-document root; LUCENE_DOCUMENT_NODE is the path the tests
	 * register their dom4j handlers on.
	 */
	public static final String FIELD_NODE = "/lucene-document/fields/field";
	public static final String HEADER_NODE = "/lucene-document/header";
	public static final String LUCENE_DOCUMENT_NODE = "/lucene-document";
	public static final String NAMESPACE = "http://www.cch.velmelio.ac.uk/xmlns/ereuna";
	public static final String NAMESPACE_PREFIX = "";
	public static final String SORT_NODE = "/lucene-document/fields/sort";
	public static final String TEI_NODE = "tei";
	
	public static final String NAME_ATTRIBUTE = "name";
	public static final String INDEXED_ATTRIBUTE = "indexed";
	public static final String STORED_ATTRIBUTE = "stored";
	public static final String VECTOR_ATTRIBUTE = "vector";
	public static final String XPATH_ATTRIBUTE = "xpath";

	/**
	 * The value "no" occurs under INDEX_, STORED_ and VECTOR_, so a value alone does not show
	 * which group it belongs to.
	 */
	public static final String INDEX_NO = "no";
	public static final String INDEX_NO_NORMS = "no-norms";
	public static final String INDEX_TOKENIZED = "tokenized";

	public static final String INDEX_UN_TOKENIZED = "un-tokenized";

	public static final String STORED_COMPRESS = "compress";
	public static final String STORED_NO = "no";
	public static final String STORED_YES = "yes";

	public static final String VECTOR_NO = "no";
	public static final String VECTOR_WITH_OFFSETS = "with-offsets";
	public static final String VECTOR_WITH_POSITIONS = "with-positions";
	public static final String VECTOR_WITH_POSITIONS_OFFSETS = "with-positions-offsets";
	public static final String VECTOR_YES = "yes";
}
