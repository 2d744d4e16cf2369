/*
 * Checks that the servlet, once started in Jetty, publishes its properties, logger and open index
 * searchers into the servlet context, where Ereuna's static getters find them under the
 * HofmeisterServlet prefix. It also checks that stopping the server closes those searchers. A
 * second test parses an XML fragment into a DOM element.
 */
package uk.ac.velmelio.cch.ereuna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import org.apache.cocoon.environment.Context;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.TermQuery;
import org.eclipse.jetty.server.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

import uk.ac.velmelio.cch.ereuna.projects.hofmeister.HofmeisterServlet;

public class EreunaServletTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void servletSharesOpenSearchersWithThePages() throws Exception {
		// The sample indexes are built first and their properties are written to a file, because
		// the servlet reads its configuration from the path that startServer passes as an init
		// parameter.
		Properties p = SampleIndex.build(folder.getRoot());
		File file = new File(folder.getRoot(), "ereuna.properties");
		p.store(new FileOutputStream(file), null);

		Server server = EreunaWebExample.startServer(file);
		String prefix = HofmeisterServlet.ENV_PREFIX;
		Context context = EreunaWebExample.cocoonContext(server);
		// Properties equality compares every key and value, so the servlet must expose exactly the
		// configuration that was stored.
		assertEquals(p, Ereuna.getProperties(prefix, context));
		assertEquals("uk.ac.velmelio.cch.ereuna", Ereuna.getLogger(prefix, context).getName());
		IndexSearcher primary = Ereuna.getIndexSearcher(1, prefix, context);
		IndexSearcher secondary = Ereuna.getIndexSearcher(2, prefix, context);
		// assertSame requires the getter to hand back the searcher already held in the context
		// attribute named by the prefix plus PRIMARY_INDEX_SEARCHER, not a new one.
		assertSame(primary, context.getAttribute(prefix + IndexConstants.PRIMARY_INDEX_SEARCHER));
		assertTrue(primary.isPrimaryOpen() && secondary.isSecondaryOpen());
		assertEquals(1, primary.search(1, new TermQuery(new Term("name", "Augustus"))).getHitsSize());

		IndexReader reader = Ereuna.getIndexReader(2, prefix, context);
		// The secondary index keeps diacritics, so the accented form is the indexed term.
		assertEquals(1, reader.docFreq(new Term("greek-text", "αὐτοκράτωρ")));
		reader.close();
		String[] logs = new File(p.getProperty("logger.dir")).list();
		// Exactly one file is expected in logger.dir, and its name must end with the logger's
		// name.
		assertTrue(logs.length == 1 && logs[0].endsWith("_uk.ac.velmelio.cch.ereuna_log.txt"));

		server.stop();
		// server.stop alone must close both searchers; the test never closes them itself.
		assertFalse(primary.isPrimaryOpen() || secondary.isSecondaryOpen());
	}

	@Test
	public void createXmlElementReturnsTheRootOfAFragment() throws Exception {
		Element element = Ereuna.createXmlElement("<tei><title>Zenon</title></tei>");
		assertEquals("tei", element.getTagName());
		// The first child of the tei root is the title element, whose text content is Zenon.
		assertEquals("Zenon", element.getFirstChild().getTextContent());
	}
}
