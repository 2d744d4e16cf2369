/*
 * JUnit test that, before each test, parses etc/xml/insaph/insaph.xml relative to the working
 * directory with a LuceneDocumentHandler registered on /lucene-document. It then checks that the
 * handler reports the id iAph0001.
 */
package test.uk.ac.kcl.cch.ereuna.sax.handlers;

import java.io.File;

import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import uk.ac.velmelio.cch.ereuna.sax.handlers.LuceneDocumentHandler;

public class LuceneDocumentHandlerTest {

	LuceneDocumentHandler handler = null;
	
	@Before
	public void setUp() throws Exception {
		
		String filename = "etc/xml/insaph/insaph.xml";
		File file = new File(filename);

		SAXReader saxReader = new SAXReader();
		handler = new LuceneDocumentHandler();

		saxReader.addHandler("/lucene-document", handler);		

		saxReader.read(file);
	}

	@Test
	public void testGetId() {
		
		System.out.println("testGetId");
		String expected = "iAph0001";
		Assert.assertEquals(expected, handler.getId());
	}

}
