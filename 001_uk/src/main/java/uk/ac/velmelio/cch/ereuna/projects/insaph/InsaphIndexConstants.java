/*
 * Names the string terms for Insaph fields: the title, several kinds of names, object and text
 * types, Latin, Greek and English text with their apparatus and commentary parts, lemmata and
 * dates, text-view choices and search flags. Each value is a plain literal, and none is built from
 * another constant.
 */
package uk.ac.velmelio.cch.ereuna.projects.insaph;

public class InsaphIndexConstants {
	
	public static final String TITLE_TERM = "title";
	public static final String LOCATION_TERM = "location";
	public static final String NAME_TERM = "name";
	public static final String APHRODISIAN_NAME_TERM = "aphrodisian-name";
	public static final String DIVINE_NAME_TERM = "divine-name";
	public static final String PLACE_NAME_TERM = "place-name";
	public static final String OTHER_NAME_TERM = "other-name";
	
	public static final String EMPEROR_NAME_TERM = "emperor-name";
	
	public static final String REG_NAME_TERM = "reg-name";
	public static final String OBJECT_TYPE_TERM = "object-type";
	public static final String TEXT_TYPE_TERM = "text-type";
	public static final String NO_SUPPLEMENT_TERM = "no-supplement";

	public static final String LATIN_TEXT_TERM = "latin-text";
	public static final String LATIN_TEXT_APPARATUS_TERM = "latin-text-apparatus";

	public static final String GREEK_TEXT_TERM = "greek-text";
	public static final String GREEK_TEXT_APPARATUS_TERM = "greek-text-apparatus";

	public static final String ENGLISH_TEXT_TERM = "english-text";
	public static final String ENGLISH_TEXT_TRANSLATION_TERM = "english-text-translation";
	public static final String ENGLISH_TEXT_COMMENTARY_TERM = "english-text-commentary";
	public static final String ENGLISH_TEXT_DESCRIPTION_TERM = "english-text-description";
	public static final String ENGLISH_TEXT_APPARATUS_TERM = "english-text-apparatus";
	
	public static final String INTERPRETED_TEXT_TERM = "interpreted-text";
	public static final String LEMMATA_TERM = "lemmata";
	public static final String DATES_TERM = "dates";
	public static final String DATING_CRITERIA_TERM = "dating-criteria";
	
	/**
	 * All three text-view values begin with "text-view", so a test by prefix would match all of
	 * them.
	 */
	public static final String TEXT_VIEW_TERM = "text-view";
	public static final String TEXT_VIEW_ENGLISH = "text-view-english";
	public static final String TEXT_VIEW_APPARATUS = "text-view-apparatus";
	
	/**
	 * The last four values use camelCase, unlike the hyphenated terms above, so any lookup must
	 * use exactly these spellings.
	 */
	public static final String TEXT_ONLY = "textOnly";
	
	public static final String SEARCH_LATIN = "searchLatin";
	public static final String SEARCH_GREEK = "searchGreek";
	public static final String SEARCH_ENGLISH = "searchEnglish";

}
