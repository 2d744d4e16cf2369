/*
 * Default values for the settings whose keys are in PropertiesNames, one constant per key under
 * the same name. Flags and numbers are held as strings, the form in which Properties stores
 * values. The index group gives source and output locations and a transform, each index group
 * gives a create flag, an analyzer class and a directory, and the logger group gives the log4j
 * settings.
 */
package uk.ac.velmelio.cch.ereuna;

public class PropertiesDefaultValues {
	// index
	public static final String INDEX_GENERATE_XML = "true"; 

	public static final String SOURCE_XML = "/Users/jdoe/Develop/kcl/projects/insaph/01_process/xml/workspace";
	
	public static final String INDEX_FILES_DIRECTORY = "/Users/jdoe/Develop/kcl/projects/eurena/archive/xml";
	public static final String INDEX_XSLT = "/Users/jdoe/Develop/kcl/projects/eurena/etc/xsl/insaph.xsl";

	public static final String PROXIMITY_SEARCH_WORDS = "10";
	
	// primary index
	public static final String PRIMARY_INDEX_CREATE = "true";
	/**
	 * Analyzers are given as fully qualified class names; the secondary default is Lucene's
	 * WhitespaceAnalyzer, which splits on whitespace only.
	 */
	public static final String PRIMARY_INDEX_ANALYZER = "uk.ac.velmelio.cch.ereuna.lucene.analysis.el.AncientGreekAnalyzer";
	public static final String PRIMARY_INDEX_DIRECTORY = "/Users/jdoe/Develop/kcl/projects/eurena/archive/index/noaccent";
	public static final String PRIMARY_INDEX_STOP_WORDS_FILE = "";

	// secondary index
	public static final String SECONDARY_INDEX_CREATE = "true";
	public static final String SECONDARY_INDEX_ANALYZER = "org.apache.lucene.analysis.WhitespaceAnalyzer";
	public static final String SECONDARY_INDEX_DIRECTORY = "/Users/jdoe/Develop/kcl/projects/eurena/archive/index/accent";
	public static final String SECONDARY_INDEX_STOP_WORDS_FILE = "";

	// logger properties
	public static final String LOGGER_DATE_PATTERN = "\'.\'yyyy-MM-dd";
	public static final String LOGGER_DIR = "/data/ereuna/archive/logs";
	public static final String LOGGER_LEVEL = "debug";
	public static final String LOGGER_NAME = "uk.ac.velmelio.cch.ereuna";
	/**
	 * In log4j PatternLayout, %d is the date, %p the level, %t the thread, %F the source file, %m
	 * the message and %n a line break.
	 */
	public static final String LOGGER_PATTERN = "%d{dd-MM-yyyy HH:mm:ss} %p [%t] {%F} - %m%n";
}
