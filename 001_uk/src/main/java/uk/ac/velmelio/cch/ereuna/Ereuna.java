package uk.ac.velmelio.cch.ereuna;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.cocoon.environment.Context;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.lucene.index.IndexReader;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class Ereuna {

	static Logger logger = null;

	/**
	 * Gets the entire list of application properties use environment prefix and the context object.
	 */
	public static Properties getProperties(String envPrefix, Context context) {
		// Returns null if no servlet has stored the properties under this prefix yet.
		return (Properties) context.getAttribute(envPrefix + IndexConstants.APPLICATION_PROPERTIES);
	}

	public static Logger getLogger(String envPrefix, Context context) {
		return LogManager.getLogger(getProperties(envPrefix, context).getProperty("logger.name"));
	}
	
	/**
	 * Does nothing when properties is null; otherwise it needs logger.dir and logger.level, or a
	 * NullPointerException is thrown.
	 */
	public static void configureLogger(Properties properties) {
				
		if (properties == null) {
			return;
		}
				
		// Get logger directory and create it if necessary
		String logDirPath = properties.getProperty("logger.dir");
		File logDir = new File(logDirPath);
		if (!logDir.isDirectory()) {
			// mkdir creates only the last directory, so the parent of logger.dir must already
			// exist.
			logDir.mkdir();
		}

		// Get log name
		String logName = properties.getProperty("logger.name");

		// Prepend host to logName if we can
		try {
			String serverName = InetAddress.getLocalHost().getHostName();
	
			// Keeps only the short host name, so "web1.example.org" becomes "web1" and the log
			// name becomes "web1_" followed by logger.name.
			if (serverName.indexOf(".") > 0) {
				serverName = serverName.substring(0, serverName.indexOf("."));
			}
	
			logName = serverName + "_" + logName;
	
		} catch (UnknownHostException e) {
			// The static logger is null on the first call, so a lookup failure then goes
			// unreported and the name keeps no host prefix.
			if (logger != null) {
				logger.warn(e.getMessage());
			}
		}

		String logFilename = new File(logDir, logName + "_log.txt").getAbsolutePath();
		String logPattern = properties.getProperty("logger.pattern");
		
		//create the patternLayout
		PatternLayout pl = new PatternLayout(logPattern);

		String datePattern = properties.getProperty("logger.date.pattern");

		DailyRollingFileAppender fa = new DailyRollingFileAppender();
		fa.setName(logName + ".appender");
		fa.setFile(logFilename);
		fa.setDatePattern(datePattern);
		fa.setLayout(pl);
		// Opens the log file; this must follow setting the file, date pattern and layout.
		fa.activateOptions();

		//register the appender
		BasicConfigurator.configure(fa);

		//create logger and set level
		logger = Logger.getLogger(logName);
		String logLevel = properties.getProperty("logger.level").toUpperCase();
		logger.setLevel(Level.toLevel(logLevel));
		// The root logger gets the same level as the named logger. Level.toLevel falls back to
		// DEBUG for an unknown name.
		Logger.getRootLogger().setLevel(Level.toLevel(logLevel));
	}

	/**
	   * Gets the index searcher to use when performing a search
	   */
	public static IndexSearcher getIndexSearcher(int index, String envPrefix, Context context) {
		IndexSearcher searcher = null;
		// Any index number other than PRIMARY_INDEX selects the secondary searcher.
		if (index == IndexSearcher.PRIMARY_INDEX) {
			searcher = (IndexSearcher) context.getAttribute(envPrefix + IndexConstants.PRIMARY_INDEX_SEARCHER);
		} else {
			searcher = (IndexSearcher) context.getAttribute(envPrefix + IndexConstants.SECONDARY_INDEX_SEARCHER);
		}
		return searcher;
	}

	/**
	 * Get an index reader for the primary or secondary using the environment prefix and the context object.
	 */
	public static IndexReader getIndexReader(Integer indexId, String envPrefix, Context context) throws IOException {
		
		Properties properties = getProperties(envPrefix, context);

		// The primary index is always opened first; for id 2 it is closed and the secondary one is
		// opened in its place.
		IndexReader reader = IndexReader.open(properties.getProperty("primary.index.directory"));

		// indexId is an Integer, so it is unboxed here and a null id throws a
		// NullPointerException.
		if (indexId == IndexSearcher.SECONDARY_INDEX) {
			reader.close();
			reader = IndexReader.open(properties.getProperty("secondary.index.directory"));
		}

		return reader;
	}

	/**
	 * Create an xml element from a xml fragment.
	 */
	public static Element createXmlElement(String xml) throws IOException, ParserConfigurationException, SAXException {

		Element element = null;

		// The fragment is encoded as UTF-8 bytes, so a declared encoding other than UTF-8 would
		// misread it.
		ByteArrayInputStream in = new ByteArrayInputStream(xml.getBytes("UTF-8"));

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		// do not resolve external entities or DTDs
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dbf.setExpandEntityReferences(false);
		// Parse errors throw SAXException, so the null check below does not cover bad input.
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document document = db.parse(in);

		if (document != null) {
			element = document.getDocumentElement();
		}
		return element;
	}
}
