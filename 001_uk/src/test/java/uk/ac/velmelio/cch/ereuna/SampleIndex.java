package uk.ac.velmelio.cch.ereuna;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

/**
 * The sample configuration of etc/ereuna.properties with its sources copied into a
 * folder of the test's, where all its output goes too.
 */
public class SampleIndex {

	public static Properties properties(File dir) throws Exception {
		Properties p = new Properties();
		// Paths are relative to the module folder the tests run in.
		p.load(new FileInputStream("etc/ereuna.properties"));
		File source = new File(dir, "source");
		source.mkdirs();
		for (File f : new File("etc/xml/source").listFiles()) {
			// Files.copy refuses existing targets, so each dir can be prepared only once.
			Files.copy(f.toPath(), new File(source, f.getName()).toPath());
		}
		p.setProperty("source.xml", source.getPath());
		p.setProperty("index.xslt", "etc/xsl/sample.xsl");
		p.setProperty("index.files.directory", new File(dir, "xml").getPath());
		p.setProperty("primary.index.directory", new File(dir, "noaccent").getPath());
		p.setProperty("secondary.index.directory", new File(dir, "accent").getPath());
		p.setProperty("logger.dir", new File(dir, "logs").getPath());
		return p;
	}

	/** Builds both indexes of the sample in dir. */
	public static Properties build(File dir) throws Exception {
		Properties p = properties(dir);
		// Failing loudly stops the tests from going on without an index.
		if (!new IndexManager(p).manage()) {
			throw new IllegalStateException("sample index not built");
		}
		return p;
	}
}
