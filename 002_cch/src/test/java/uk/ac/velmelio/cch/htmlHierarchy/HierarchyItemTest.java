/*
 * Builds a three-level page tree from HierarchyItem nodes and checks that children are counted and
 * returned in the order they were added, including a grandchild added after its parent was
 * attached.
 */
package uk.ac.velmelio.cch.htmlHierarchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HierarchyItemTest {

	@Test
	public void buildsAPageTree() {
		HierarchyItem book = new HierarchyItem(1, "Book");
		HierarchyItem chapter = new HierarchyItem(2, "Chapter 1");
		assertFalse(book.hasChildren());

		book.addChild(chapter);
		assertEquals(1, book.getNumbChildren());
		chapter.addChild(new HierarchyItem(3, "Section 1.1"));
		book.addChild(new HierarchyItem(4, "Chapter 2"));

		assertTrue(book.hasChildren());
		assertEquals(2, book.getNumbChildren());
		assertEquals("Chapter 1", book.getChildren()[0].getLabel());
		assertEquals(3, book.getChildren()[0].getChildren()[0].getIDNumb());
		assertEquals(4, book.getChildren()[1].getIDNumb());
		// A node made with the no-argument constructor must report zero children.
		assertEquals(0, new HierarchyItem().getNumbChildren());
	}
}
