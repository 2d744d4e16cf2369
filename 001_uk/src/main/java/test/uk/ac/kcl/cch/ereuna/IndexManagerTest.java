/*
 * JUnit 4 tests that drive IndexManager against directories named in a properties file read from
 * the working directory. Before each test, setUp loads iaph.properties if it exists, configures
 * logging from it and builds a fresh manager. testGenerateIndexXml checks that index XML
 * generation produces as many XML files as the source folder holds. The primary and secondary
 * index builds are each timed, and any I/O exception fails the test.
 */
package test.uk.ac.kcl.cch.ereuna;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import uk.ac.velmelio.cch.ereuna.Ereuna;
import uk.ac.velmelio.cch.ereuna.IndexManager;
import uk.ac.velmelio.cch.ereuna.io.XMLFilter;

public class IndexManagerTest {
	IndexManager manager = null;
	Properties p = new Properties();
	
	@Before
	public void setUp() throws Exception {
		// If this file is absent, p stays empty and the manager is still built, from empty
		// properties.
		File pFile = new File(new File("").getAbsolutePath(), "iaph.properties");
		if(pFile != null && pFile.exists()) {
			p.load(new FileInputStream(pFile));
			// configure the logger with the properties file so we get the logging we want
	        Ereuna.configureLogger(p);
		}
		manager = new IndexManager(p);
	}

	@Test
	public void testGenerateIndexXml() {
		System.out.println("testGenerateIndexXml");
		try {
			// one generated index file is expected per source XML file
			File sourceDir = new File(p.getProperty("source.xml"));
			// Both source.xml and index.files.directory must name existing directories, because
			// File.list returns null otherwise and .length throws.
			int sourceNum = sourceDir.list(new XMLFilter()).length;
			manager.generateIndexXml();
			
			File genDir = new File(p.getProperty("index.files.directory"));
			int genNum = genDir.list(new XMLFilter()).length;
			// The output folder is counted after generation, so any XML files already in it are
			// counted too.
			Assert.assertEquals(sourceNum, genNum);
			
		} catch (FileNotFoundException e) {
			Assert.fail(e.getMessage());
			e.printStackTrace();
		}
	}
	
	public void testCreatePrimaryIndex() {
		System.out.println("testCreatePrimaryIndex");
		Date begin = new Date();
		try {
			manager.createPrimaryIndex();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Assert.fail(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			Assert.fail(e.getMessage());
		}
		Date end = new Date();
		// Prints elapsed wall-clock milliseconds, the difference of the two Date readings.
		System.out.println("Time spent generating primary index: "+(end.getTime()-begin.getTime()));
	}

	public void testCreateSecondaryIndex () {
		System.out.println("testCreateSecondaryIndex");
		Date begin = new Date();
		try {
			manager.createSecondaryIndex();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Assert.fail(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			Assert.fail(e.getMessage());
		}
		Date end = new Date();
		System.out.println("Time spent generating secondary index: "+(end.getTime()-begin.getTime()));
	}
}
