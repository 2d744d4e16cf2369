/*
 * Holds the string terms for Ricc fields, most of them paired with a matching "-key" variant, such
 * as "topic" and "topic-key". It also holds region and profile terms, a sort value and a paging
 * parameter with its default.
 */
package uk.ac.velmelio.cch.ereuna.projects.ricc;

public class RiccIndexConstants {
	
	public static final String TITLE_TERM = "title";
	public static final String LANGUAGE_TERM = "language";
	public static final String LANGUAGE_KEY_TERM = "language-key";
	public static final String TOPIC_TERM = "topic";
	public static final String TOPIC_KEY_TERM = "topic-key";
	public static final String PERSON_TERM = "person";
	public static final String PERSON_KEY_TERM = "person-key";
	public static final String COUNTRY_TERM = "country";
	public static final String COUNTRY_KEY_TERM = "country-key";
	public static final String COMPANY_TERM = "company";
	public static final String COMPANY_KEY_TERM = "company-key";
	public static final String INSTITUTION_TERM = "institution";
	public static final String INSTITUTION_KEY_TERM = "institution-key";
	public static final String LOCATION_TERM = "location";
	public static final String LOCATION_KEY_TERM = "location-key";
	public static final String CONTENT_TYPE = "content-type";
	public static final String REGION = "region";
	public static final String COUNTRY_REPORT_TERM = "country-report";
	public static final String PROFILE_COUNTRY_TERM = "profile-country";
	public static final String PROFILE_REGION_TERM = "profile-region";
	public static final String ABSTRACT_TERM = "abstract";
	public static final String THESAURUS_TERM = "thesaurus";
	
	/**
	 * Its value, "by-date", is the only sort value defined here.
	 */
	public static final String SORT_BY_TERM = "by-date";
	
	public static final String RESULTS_PER_PAGE = "results-per-page";
	/**
	 * Uses the same key, "results-per-page", as the Hofmeister constants but defaults to 20
	 * instead of 10, so the default depends on which class a caller reads it from.
	 */
	public static final int RESULTS_PER_PAGE_DEFAULT = 20;
}
