package uk.ac.velmelio.cch.ereuna.projects.frh3;

/**
 * constants and parameters for the various fields in the mapping of the FRH3 pages
 * and document index <b>filterTerms</b>  
 *
 */
public class FRH3IndexConstants {

	/**
	 * facet term subject 
	 */
	public static final String SUBJECT_TERM = "subject";
	/**
	 * index term subject 
	 */
	public static final String SUBJECT_KEY_TERM = "subject-key";	
	/**
	 * thesaurus term subject 
	 */
	public static final String SUBJECT_TERM_THESAURUS = "subject-thesaurus";
	
	/**
	 * facet and text term place 
	 */
	public static final String PLACE_NAME_TERM = "place-name";
	/**
	 * index term place 
	 */
	public static final String PLACE_KEY_TERM = "place-key";
	
	/**
	 * thesaurus term place 
	 */
	public static final String PLACE_NAME_TERM_THESAURUS = "place-name-thesaurus";
	
	/**
	 * facet and text term person 
	 */
	public static final String PERSON_NAME_TERM = "person-name";
	/**
	 * index term person 
	 */
	public static final String PERSON_KEY_TERM = "person-key";
	
	/**
	 * thesaurus term person 
	 */
	public static final String PERSON_NAME_TERM_THESAURUS = "person-name-thesaurus";
	
	/**
	 * facet term date 
	 */
	public static final String SORT_BY_DATE_TERM = "by-date";

	/**
	 * structured field dates name 
	 */
	public static final String DATES_TERM = "dates";

	/**
	 * business field results per page
	 */
	public static final String RESULTS_PER_PAGE = "results-per-page";
	/**
	 * default results per page
	 */
	public static final int RESULTS_PER_PAGE_DEFAULT = 20;
	/**
	 * title term
	 */
	public static final String TITLE_TERM = "title";
	
}
