/*
 * Holds the string keys used by the Hofmeister code for fields, paging parameters and their
 * numeric defaults, sort orders, search modes and boolean operators. Many field names are built
 * from a base name plus a suffix constant, so each base field has a thesaurus variant and a key
 * variant; for example, COMPOSER plus THESAURUS_PREFIX gives "composer-thesaurus". These are
 * compile-time constants, so any class that reads them has the values copied in when it is
 * compiled, and changing a value means recompiling its users.
 */
package uk.ac.velmelio.cch.ereuna.projects.hofmeister;

public class HofmeisterIndexConstants {
	
	public static final String ID = "id";
	public static final String PAGE_NUMBER = "page-number";
	public static final String PAGE_NUMBER_ED = "page-number-ed";
	public static final String MAX_RESULTS = "max-results";
	/**
	 * Each numeric default sits next to the key it goes with; 1000 maximum results at the default
	 * of 10 per page gives 100 pages.
	 */
	public static final int MAX_RESULTS_DEFAULT = 1000;
	public static final String RESULTS_PER_PAGE = "results-per-page";
	public static final int RESULTS_PER_PAGE_DEFAULT = 10;
	public static final String LIST_MAX_RESULTS = "list-max-results";
	public static final String LIST_SEARCH_PARAMETERS = "list-search-parameters";
	public static final String LIST_SEARCH_RESULTS_COUNT = "list-search-results-count";
	public static final String LIST_SEARCH_RESULTS_NAMES = "list-search-results-names";
	public static final String SEARCH_LINK = "search-link";
	
	public static final String REGNUMBER = "regnumber";
	public static final String DATE = "date";
	public static final String TITLE = "title";
	/**
	 * Joined with a hyphen, this gives "title-date".
	 */
	public static final String TITLE_DATE = TITLE + "-" + DATE;
	
	/**
	 * Despite the names, both are appended after the base name, so they act as suffixes.
	 */
	public static final String THESAURUS_PREFIX = "-thesaurus";
	public static final String KEY_PREFIX = "-key";

	public static final String COMPOSER = "composer";
    public static final String COMPOSER_THESAURUS = COMPOSER + THESAURUS_PREFIX;
    public static final String COMPOSER_KEY = COMPOSER + KEY_PREFIX;
    public static final String COUNTRY = "country";
    public static final String COUNTRY_THESAURUS = COUNTRY + THESAURUS_PREFIX;
    public static final String COUNTRY_KEY = COUNTRY + KEY_PREFIX;
	public static final String HOFCLASS = "hofclass";
	public static final String HOFCLASS_THESAURUS = HOFCLASS + THESAURUS_PREFIX;
	public static final String HOFCLASS_KEY = HOFCLASS + KEY_PREFIX;
	public static final String OPUS = "opus";
	public static final String OPUS_THESAURUS = OPUS + THESAURUS_PREFIX;
	public static final String OPUS_KEY = OPUS + KEY_PREFIX;
    public static final String PUBPLACE = "pubplace";
    public static final String PUBPLACE_THESAURUS = PUBPLACE + THESAURUS_PREFIX;
    /**
     * Written as a literal rather than as PUBPLACE + KEY_PREFIX, so it does not follow changes to
     * either constant.
     */
    public static final String PUBPLACE_KEY = "publace-key";
	
    public static final String FREE_TEXT = "free-text";
    
	public static final String SORT_BY_TITLE = "by-title";
	public static final String SORT_BY_DATE = "by-date";
	public static final String SORT_BY_COMPOSER = "by-composer";
	public static final String SORT_BY_OPUS = "by-opus";
	public static final String SORT_BY_PUBLISHER = "by-publisher";
	public static final String SORT_BY_PUBPLACE = "by-pubplace";
	
	public static final String SEARCH_MODE_ANY = "any";
	public static final String SEARCH_MODE_ALL = "all";
	public static final String SEARCH_MODE_NOT = "not";
	public static final String SEARCH_MODE_EXACT = "exact";
	
	public static final String BOOLEAN_AND = "and";
	public static final String BOOLEAN_OR = "or";
	/**
	 * SEARCH_MODE_NOT and BOOLEAN_NOT hold the same text, "not", so a string compared against both
	 * cannot show which set it came from.
	 */
	public static final String BOOLEAN_NOT = "not";
}
