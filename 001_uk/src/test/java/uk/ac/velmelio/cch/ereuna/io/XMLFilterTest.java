package uk.ac.velmelio.cch.ereuna.io;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLFilterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void listsOnlyTheXmlFilesOfAFolder() throws Exception {
		folder.newFile("b.xml");
		folder.newFile("A.XML");
		folder.newFile("notes.txt");
		folder.newFile("xml");
		folder.newFolder("sub.xml");

		// Lists a temporary folder through XMLFilter. The extension check ignores case, and only
		// files pass, so "xml" (no dot), notes.txt and the folder sub.xml are excluded.
		String[] names = folder.getRoot().list(new XMLFilter());
		// File.list guarantees no order, so the names are sorted before the comparison.
		Arrays.sort(names);
		assertArrayEquals(new String[] { "A.XML", "b.xml" }, names);
	}
}
