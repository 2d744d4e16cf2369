package uk.ac.velmelio.cch.ereuna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IndexManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Maps each live document's id to its stored modified value, so that a test can compare the
	 * index before and after an update.
	 */
	private static Map<String, String> modifiedById(String index) throws Exception {
		IndexReader reader = IndexReader.open(index);
		Map<String, String> modified = new HashMap<String, String>();
		// Walks every document number below maxDoc and skips the deleted ones, because an update
		// can leave deleted documents in the index.
		for (int i = 0; i < reader.maxDoc(); i++) {
			if (!reader.isDeleted(i)) {
				Document doc = reader.document(i);
				modified.put(doc.get("id"), doc.get("modified"));
			}
		}
		reader.close();
		return modified;
	}

	@Test
	public void firstBuildGivesBothIndexesFromTheSources() throws Exception {
		Properties p = SampleIndex.properties(folder.getRoot());
		assertTrue(new IndexManager(p).manage());

		// Runs IndexManager on sample sources copied into a temporary folder, then opens the
		// resulting Lucene indexes directly. The tests check the first build, incremental updates,
		// the fallback analyzer and failure when inputs are missing. The rule gives each test a
		// fresh folder, so no index carries over from one test to the next.
		assertEquals(3, new File(p.getProperty("index.files.directory")).list().length);
		for (String index : new String[] { "primary", "secondary" }) {
			IndexReader reader = IndexReader.open(p.getProperty(index + ".index.directory"));
			assertEquals(3, reader.numDocs());
			assertEquals(1, reader.docFreq(new Term("id", "iAph0002")));
			assertEquals(1, reader.docFreq(new Term("name", "Augustus")));
			// Dates are indexed as signed, zero-padded terms, so that -0020 sorts as a string
			// among the other years.
			assertEquals(1, reader.docFreq(new Term("sort-date", "-0020")));
			Document doc = reader.document(0);
			assertNotNull(doc.get("tei"));
			// title_title is the stored copy of the title field, named after the field plus its
			// xpath.
			assertNotNull(doc.get("title_title"));
			reader.close();
		}
		IndexReader primary = IndexReader.open(p.getProperty("primary.index.directory"));
		// The primary analyzer strips accents, so the same word is found here unaccented but in
		// the secondary index with its breathing and accent.
		assertEquals(1, primary.docFreq(new Term("greek-text", "αυτοκρατωρ")));
		primary.close();
		IndexReader secondary = IndexReader.open(p.getProperty("secondary.index.directory"));
		assertEquals(1, secondary.docFreq(new Term("greek-text", "αὐτοκράτωρ")));
		secondary.close();
	}

	@Test
	public void updateReindexesOnlyNewAndChangedSources() throws Exception {
		Properties p = SampleIndex.build(folder.getRoot());
		String primary = p.getProperty("primary.index.directory");
		Map<String, String> before = modifiedById(primary);

		// the stored time has second resolution
		Thread.sleep(1100);
		File source = new File(p.getProperty("source.xml"));
		File changed = new File(source, "iAph0003.xml");
		String text = new String(Files.readAllBytes(changed.toPath()), StandardCharsets.UTF_8);
		// Only iAph0003's title changes. Its modification time is pushed 5 s into the future so
		// that it is newer than the stored time even at second resolution. iAph0004 is a copy with
		// its id replaced, and so is a new source.
		Files.write(changed.toPath(), text.replace("Apollonios</title>", "Apollonios son of Zenon</title>")
				.getBytes(StandardCharsets.UTF_8));
		changed.setLastModified(System.currentTimeMillis() + 5000);
		Files.write(new File(source, "iAph0004.xml").toPath(), text.replace("iAph0003", "iAph0004")
				.getBytes(StandardCharsets.UTF_8));

		// With create set to false the manager is expected to update the existing indexes, which
		// is what lets unchanged documents keep their modified values.
		p.setProperty("primary.index.create", "false");
		p.setProperty("secondary.index.create", "false");
		assertTrue(new IndexManager(p).manage());

		Map<String, String> after = modifiedById(primary);
		assertEquals(4, after.size());
		assertEquals(before.get("iAph0001"), after.get("iAph0001"));
		assertEquals(before.get("iAph0002"), after.get("iAph0002"));
		// Only the changed source gets a new modified value; the two untouched ones must keep
		// theirs.
		assertFalse(before.get("iAph0003").equals(after.get("iAph0003")));
		assertNotNull(after.get("iAph0004"));
		assertEquals(4, modifiedById(p.getProperty("secondary.index.directory")).size());

		IndexReader reader = IndexReader.open(primary);
		// The term "son" comes only from the new title, so this shows the content was reindexed
		// and not just the timestamp.
		assertEquals(1, reader.docFreq(new Term("title", "son")));
		reader.close();
	}

	@Test
	public void buildsWithTheStandardAnalyzerWhenNoAnalyzerIsNamed() throws Exception {
		Properties p = SampleIndex.properties(folder.getRoot());
		// The primary index names no analyzer, and the secondary one names a class that is not an
		// analyzer. Both cases are expected to fall back to the standard analyzer.
		p.remove("primary.index.analyzer");
		p.setProperty("secondary.index.analyzer", "java.lang.String");
		assertTrue(new IndexManager(p).manage());
		for (String index : new String[] { "primary", "secondary" }) {
			IndexReader reader = IndexReader.open(p.getProperty(index + ".index.directory"));
			// the accents stay, as the standard analyzer leaves them
			assertEquals(1, reader.docFreq(new Term("greek-text", "αὐτοκράτωρ")));
			reader.close();
		}
	}

	@Test
	public void manageFailsWithoutSourcesOrXslt() throws Exception {
		Properties p = SampleIndex.properties(folder.getRoot());
		// A source folder that does not exist makes manage return false.
		p.setProperty("source.xml", new File(folder.getRoot(), "missing").getPath());
		assertFalse(new IndexManager(p).manage());

		// A new folder is needed because properties copies the sources into dir/source, and
		// Files.copy fails on files that already exist.
		p = SampleIndex.properties(folder.newFolder());
		p.setProperty("index.xslt", "etc/xsl/missing.xsl");
		assertFalse(new IndexManager(p).manage());
	}
}
