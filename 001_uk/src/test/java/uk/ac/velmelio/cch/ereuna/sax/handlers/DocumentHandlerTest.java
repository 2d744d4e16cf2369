/*
 * Feeds etc/xml/insaph/insaph.xml and an inline document through dom4j's SAXReader to handlers
 * registered on /lucene-document. The tests check the id and the Lucene Document built from each
 * field's attributes.
 */
package uk.ac.velmelio.cch.ereuna.sax.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;

import org.apache.lucene.document.DateTools;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.dom4j.io.SAXReader;
import org.junit.Test;

public class DocumentHandlerTest {

	private static final File FILE = new File("etc/xml/insaph/insaph.xml");

	@Test
	public void readsTheIdOfALuceneDocumentFile() throws Exception {
		SAXReader saxReader = new SAXReader();
		LuceneDocumentHandler handler = new LuceneDocumentHandler();
		// Registering the handler on the root path gives it the whole lucene-document element.
		saxReader.addHandler("/lucene-document", handler);
		saxReader.read(FILE);
		assertEquals("iAph0001", handler.getId());
	}

	@Test
	public void mapsTheFieldAttributes() throws Exception {
		SAXReader saxReader = new SAXReader();
		// The id and modification time are passed in. The time is expected back as the modified
		// field at second resolution.
		DocumentHandler handler = new DocumentHandler("iAph0001", 1000000000000L);
		saxReader.addHandler("/lucene-document", handler);
		saxReader.read(FILE);
		Document doc = handler.getDocument();

		assertEquals("iAph0001", doc.get("id"));
		assertEquals(DateTools.timeToString(1000000000000L, DateTools.Resolution.SECOND), doc.get("modified"));
		assertTrue(doc.get("tei").contains("<title>Honours for Zenon</title>"));

		Field title = doc.getField("title");
		assertTrue(title.isStored() && title.isTokenized() && !title.isTermVectorStored());
		// The copy field is named after the field plus "_" plus its xpath; it is stored but not
		// indexed.
		Field copy = doc.getField("title_title");
		assertEquals("Honours for Zenon", copy.stringValue());
		assertFalse(copy.isIndexed());

		Field text = doc.getField("greek-text");
		assertTrue(text.isCompressed() && text.isStorePositionWithTermVector() && text.isStoreOffsetWithTermVector());
		Field name = doc.getField("name");
		assertTrue(name.isIndexed() && !name.isTokenized());
		// The dates field is stored only, not indexed.
		assertFalse(doc.getField("dates").isIndexed());
		// sort-title holds the lower-cased title.
		assertEquals("honours for zenon", doc.get("sort-title"));
		// No "name_" copy field is expected.
		assertNull(doc.getField("name_"));
	}

	@Test
	public void indexesAFieldThatIsNotStoredButHasAnXpath() throws Exception {
		SAXReader saxReader = new SAXReader();
		DocumentHandler handler = new DocumentHandler("d1", 0L);
		saxReader.addHandler("/lucene-document", handler);
		// body has an xpath but stored="no". It is expected to be indexed, with no body_p copy
		// added.
		saxReader.read(new StringReader("<lucene-document id=\"d1\"><fields><field name=\"body\" indexed=\"tokenized\""
				+ " stored=\"no\" vector=\"no\" xpath=\"p\">plain words</field></fields></lucene-document>"));
		Document doc = handler.getDocument();
		assertTrue(doc.getField("body").isIndexed());
		assertNull(doc.getField("body_p"));
	}
}
