/*
 * On init, the servlet loads a properties file named by the "properties" init parameter,
 * configures logging from it, and opens a primary and a secondary IndexSearcher. The properties
 * and both searchers are stored as ServletContext attributes, keyed by envPrefix plus an
 * IndexConstants name. Ereuna's static lookups read these attributes back, so init must finish
 * before they are used. destroy shuts logging down and closes whichever searchers were stored.
 */
package uk.ac.velmelio.cch.ereuna;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Servlet implementation class for Servlet: Ereuna
 */
public class EreunaServlet extends HttpServlet {

	static final long serialVersionUID = 1L;

	/**
	 * The logger.
	 */
	static Logger logger = null;

	/**
	 * Prefixed to every attribute key, so servlets with different prefixes can share one
	 * ServletContext; with prefix "ricc", the primary searcher is stored under
	 * "riccprimaryIndexSearcher".
	 */
	protected String envPrefix = "";

	public EreunaServlet(String envPrefix) {
		super();
		this.envPrefix = envPrefix;
	}

	/**
	 * Servlet initialisation.
	 */
	public void init() throws ServletException {
		String filename = getInitParameter("properties");
		System.out.println("filename: " + filename);
		Properties properties = getProperties(filename); 
		
		// The properties are stored first, so Ereuna.getProperties can read them back under the
		// same prefixed key.
		getServletContext().setAttribute(envPrefix + IndexConstants.APPLICATION_PROPERTIES,
				properties);

		configureLogger(properties);
		// Ereuna.configureLogger names its own logger with the host name prepended, so this is a
		// different logger. Its messages still reach the log file because the appender is attached
		// to the root logger.
		Logger logger = LogManager.getLogger(properties.getProperty("logger.name"));

		logger.info("init start");
		// If opening the primary fails, the secondary is never attempted. The failure is logged,
		// init still returns, and the missing searcher attributes stay unset.
		try {
			logger.debug("opening primary index");
			IndexSearcher primarySearcher = new IndexSearcher(properties);
			primarySearcher.open(IndexSearcher.PRIMARY_INDEX);

			getServletContext().setAttribute(envPrefix + IndexConstants.PRIMARY_INDEX_SEARCHER, primarySearcher);

			logger.debug("opening secondary index");
			IndexSearcher secondarySearcher = new IndexSearcher(properties);
			secondarySearcher.open(IndexSearcher.SECONDARY_INDEX);
			getServletContext()
					.setAttribute(envPrefix + IndexConstants.SECONDARY_INDEX_SEARCHER, secondarySearcher);

		} catch (IOException e) {
			logger.error("openning index searchers: " + e.getMessage());
			e.printStackTrace();
		}

		logger.info("init end");
	}
	
	/**
	 * Gets the entire list of application properties.
	 */
	private static Properties getProperties(String filename) {
		Properties properties = new Properties();
		
		// A missing file yields empty properties rather than an error.
		File pFile = new File(filename);
		if (pFile != null && pFile.exists()) {
			try (FileInputStream in = new FileInputStream(pFile)) {
				properties.load(in);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return properties;
	}

	/**
	 * Using the logger properties updating the logger.
	 */
	public static void configureLogger(Properties properties) {		
		Ereuna.configureLogger(properties);
	}

	/**
	 * Closes the index searchers.
	 */
	public void destroy() {
		try {
			// Logging is shut down before the searchers close. A searcher missing because init
			// failed is skipped.
			LogManager.shutdown();

			IndexSearcher primarySearcher = (IndexSearcher) getServletContext().getAttribute(envPrefix + IndexConstants.PRIMARY_INDEX_SEARCHER);
			if (primarySearcher != null)
				primarySearcher.close();

			IndexSearcher secondarySearcher = (IndexSearcher) getServletContext().getAttribute(envPrefix + IndexConstants.SECONDARY_INDEX_SEARCHER);
			if (secondarySearcher != null)
				secondarySearcher.close(IndexSearcher.SECONDARY_INDEX);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
