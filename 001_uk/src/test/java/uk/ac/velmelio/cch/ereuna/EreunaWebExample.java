/*
 * Runs one search by hand against the indexes named in a properties file. Jetty starts
 * HofmeisterServlet, and its servlet context is wrapped in Cocoon's HttpContext. Ereuna's static
 * getters then take the properties, logger, primary searcher and secondary reader from that
 * context. The example prints the hits, their first page, the field's terms and the secondary
 * document count, and the finally block stops the server whether or not these steps throw.
 */
package uk.ac.velmelio.cch.ereuna;

import java.io.File;
import java.util.Properties;

import org.apache.cocoon.environment.Context;
import org.apache.cocoon.environment.http.HttpContext;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.TermQuery;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import uk.ac.velmelio.cch.ereuna.projects.hofmeister.HofmeisterServlet;

/**
 * Example of the web start: Jetty runs HofmeisterServlet on a free localhost port, and the
 * part of the site's pages is played by Ereuna's helpers over Cocoon's HttpContext.
 * Usage: EreunaWebExample path_properties [field word]
 */
public class EreunaWebExample {

	/** Starts Jetty with the servlet registered as a web app would, loaded on startup. */
	public static Server startServer(File properties) throws Exception {
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("localhost");
		// Port 0 lets the operating system choose a free port, and host localhost binds only the
		// loopback interface.
		connector.setPort(0);
		server.addConnector(connector);
		ServletContextHandler handler = new ServletContextHandler();
		ServletHolder holder = new ServletHolder(HofmeisterServlet.class);
		// The configuration path goes in as the "properties" init parameter. Init order 1 has
		// Jetty initialise the servlet during server.start rather than on a first request, which
		// matters here because no request is ever sent.
		holder.setInitParameter("properties", properties.getAbsolutePath());
		holder.setInitOrder(1);
		handler.addServlet(holder, "/ereuna");
		server.setHandler(handler);
		server.start();
		return server;
	}

	public static Context cocoonContext(Server server) {
		// The cast holds only because startServer installs a ServletContextHandler; a server set
		// up some other way would throw ClassCastException.
		return new HttpContext(((ServletContextHandler) server.getHandler()).getServletContext());
	}

	public static void main(String[] args) throws Exception {
		// Field and word are taken from the arguments only when both are given. For example,
		// "props title emperor" searches title:emperor, while a single path argument falls back to
		// title:of.
		String field = args.length > 2 ? args[1] : "title";
		String word = args.length > 2 ? args[2] : "of";
		Server server = startServer(new File(args[0]));
		try {
			String prefix = HofmeisterServlet.ENV_PREFIX;
			Context context = cocoonContext(server);
			Properties properties = Ereuna.getProperties(prefix, context);
			Ereuna.getLogger(prefix, context).info("example search");

			IndexSearcher searcher = Ereuna.getIndexSearcher(IndexSearcher.PRIMARY_INDEX, prefix, context);
			// The word goes through the primary index's analysis so that the term matches the
			// indexed form; for the Greek analyzer that means lower case without diacritics.
			String term = searcher.makeSearchTerm(IndexSearcher.PRIMARY_INDEX, word);
			IndexSearcherResults results = searcher.search(IndexSearcher.PRIMARY_INDEX,
					new TermQuery(new Term(field, term)));
			System.out.println("index: " + properties.getProperty("primary.index.directory"));
			System.out.println("hits for " + field + ":" + term + ": " + results.getHitsSize());
			// page(1, 10) gives up to ten documents starting with the first hit. page can return
			// null, as it does for an out-of-range page, so the loop checks for that before
			// reading the length.
			Document[] page = results.page(1, 10);
			for (int i = 0; page != null && i < page.length; i++) {
				System.out.println(page[i].get("id") + "  " + page[i].get("title"));
			}
			// An empty prefix lists the field's terms from the beginning.
			System.out.println("terms of " + field + ": "
					+ searcher.browseTerm(IndexSearcher.PRIMARY_INDEX, field, ""));

			IndexReader reader = Ereuna.getIndexReader(IndexSearcher.SECONDARY_INDEX, prefix, context);
			System.out.println("documents in the secondary index: " + reader.numDocs());
			// The reader from getIndexReader is closed here, while the searcher is left open for
			// server.stop to close.
			reader.close();
		} finally {
			server.stop();
		}
	}
}
