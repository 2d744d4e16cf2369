/*
 * Prints four things in turn: a template filled from Properties, navigation links for a result
 * list, a small page tree, and an HTML select of places built from authority list items.
 */
package uk.ac.velmelio.cch;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import uk.ac.velmelio.cch.HtmlDb.AuthorityListItem;
import uk.ac.velmelio.cch.HtmlDb.DBString;
import uk.ac.velmelio.cch.XTemplate.TemplateWriter;
import uk.ac.velmelio.cch.htmlHierarchy.HierarchyItem;
import uk.ac.velmelio.cch.htmlHierarchy.IHierarchyItem;
import uk.ac.velmelio.cch.webTools.InitTools;
import uk.ac.velmelio.cch.webTools.SearchNav;

/**
 * Example of the CCH web tools as a page of a web app uses them: a template
 * filled with variables, result page links, a page tree and an authority list.
 */
public class CchExample {

	/**
	 * Prints each item before its children, indented two more spaces per level.
	 */
	private static void printTree(IHierarchyItem item, String indent) {
		System.out.println(indent + item.getIDNumb() + " " + item.getLabel());
		for (IHierarchyItem child : item.getChildren()) {
			printTree(child, indent + "  ");
		}
	}

	public static void main(String[] args) throws Exception {
		File template = File.createTempFile("page", ".html");
		template.deleteOnExit();
		// Variables in the template appear as <name> and are filled from the Properties entry with
		// the same key.
		Files.write(template.toPath(), "<h1><title></h1><p>Found <count> letters.</p>".getBytes(StandardCharsets.UTF_8));
		Properties vars = new Properties();
		vars.setProperty("title", "Letters");
		vars.setProperty("count", "35");
		System.out.println(new TemplateWriter(template, vars).applyTemplate());

		System.out.println(SearchNav.numberedNavLinksAsText("letters?q=rome", 10, 10, 35, "nav"));

		HierarchyItem book = new HierarchyItem(1, "Letters");
		HierarchyItem volume = new HierarchyItem(2, "Volume 1");
		volume.addChild(new HierarchyItem(3, "To Atticus"));
		book.addChild(volume);
		book.addChild(new HierarchyItem(4, "Volume 2"));
		printTree(book, "");

		Vector<AuthorityListItem> places = new Vector<AuthorityListItem>();
		String[] names = { "Rome", "Athens", "Arpinum" };
		for (int i = 0; i < names.length; i++) {
			// Final copies of the index and name let the anonymous class capture them. The ids
			// start at 1.
			final int id = i + 1;
			final String name = names[i];
			places.add(new AuthorityListItem() {
				public int getALID() { return id; }
				public DBString getALItem() { return new DBString(name); }
			});
		}
		// The places are turned into a table by vectorToHash, and each entry is then written
		// through the option pattern with ::key:: and ::item:: as its placeholders.
		System.out.println("<select name=\"place\">" + InitTools.printHashByValue(InitTools.vectorToHash(places),
				"<option value=\"::key::\">::item::</option>") + "</select>");
	}
}
