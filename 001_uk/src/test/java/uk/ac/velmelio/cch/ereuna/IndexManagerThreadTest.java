/*
 * Starts the background IndexManagerThread on the sample configuration, waits until the secondary
 * index has been written, then stops the thread and checks that the primary index holds all three
 * documents.
 */
package uk.ac.velmelio.cch.ereuna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Properties;

import org.apache.lucene.index.IndexReader;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IndexManagerThreadTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void runsOneCycleInTheBackground() throws Exception {
		Properties p = SampleIndex.properties(folder.getRoot());
		IndexManagerThread imt = IndexManagerThread.getInstance(p);
		// getInstance keeps a single instance: the second call, with empty properties, returns the
		// first thread, so the first properties win.
		assertSame(imt, IndexManagerThread.getInstance(new Properties()));

		imt.start();
		assertTrue(imt.isActive());
		File segments = new File(p.getProperty("secondary.index.directory"), "segments.gen");
		// Polls every 100 ms, at most 300 times (about 30 s), for segments.gen in the secondary
		// index. Timing out does not fail the test here; the document count below would catch it.
		for (int i = 0; i < 300 && !segments.exists(); i++) {
			Thread.sleep(100);
		}
		imt.stop();
		assertFalse(imt.isActive());

		IndexReader reader = IndexReader.open(p.getProperty("primary.index.directory"));
		assertEquals(3, reader.numDocs());
		reader.close();
	}
}
