/*
 * Keys under which settings are looked up in a Properties object, each the dotted lowercase form
 * of its constant name, such as index.xslt for INDEX_XSLT. Every key has a default under the same
 * constant name in PropertiesDefaultValues.
 */
package uk.ac.velmelio.cch.ereuna;

public class PropertiesNames {
	// index
	public static final String INDEX_GENERATE_XML = "index.generate.xml";

	public static final String INDEX_FILES_DIRECTORY = "index.files.directory";
	
	public static final String INDEX_XSLT = "index.xslt";
	
	public static final String SOURCE_XML = "source.xml";

	public static final String PROXIMITY_SEARCH_WORDS = "proximity.search.words";
	
	// primary index
	public static final String PRIMARY_INDEX_CREATE = "primary.index.create";
	public static final String PRIMARY_INDEX_ANALYZER = "primary.index.analyzer";
	/**
	 * IndexSearcher reads this key to open the primary searcher and to browse its terms;
	 * Properties.getProperty returns null when the key is absent.
	 */
	public static final String PRIMARY_INDEX_DIRECTORY = "primary.index.directory";
	public static final String PRIMARY_INDEX_STOP_WORDS_FILE = "primary.index.stop.words.file";

	// secondary index
	public static final String SECONDARY_INDEX_CREATE = "secondary.index.create";
	public static final String SECONDARY_INDEX_ANALYZER = "secondary.index.analyzer";
	/**
	 * Read in the same way for the secondary index, by getSecondaryIndexDirectory.
	 */
	public static final String SECONDARY_INDEX_DIRECTORY = "secondary.index.directory";
	public static final String SECONDARY_INDEX_STOP_WORDS_FILE = "secondary.index.stop.words.file";

	// logger properties
	public static final String LOGGER_DATE_PATTERN = "logger.date.pattern";
	public static final String LOGGER_DIR = "logger.dir";
	public static final String LOGGER_LEVEL = "logger.level";
	public static final String LOGGER_NAME = "logger.name";
	public static final String LOGGER_PATTERN = "logger.pattern";
}
