/*
 * Creates a Jetty ServletContextHandler without starting a server and uses its ServletContext for
 * init parameters and a serverURL attribute that point the template tools at a temporary folder.
 * The tests cover excerpts between CTPL markers, the template cache and its reload, whole-file
 * reads, variable filling, and folders and files named by init parameters.
 */
package uk.ac.velmelio.cch.XTemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.ServletContext;

import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uk.ac.velmelio.cch.webTools.InitTools;

/** Templates read through a servlet context, as a web app's pages use them. */
public class TemplateTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ServletContextHandler handler;
	private ServletContext context;
	private File page;

	private static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Before
	public void setUp() throws Exception {
		page = folder.newFile("page.html");
		// Each excerpt sits between "CTPL_<name> STARTS" and "ENDS" comments. The footer keeps
		// <year> unfilled so that later tests can replace it.
		write(page, "<html><!--CTPL_HTMLTITLE STARTS--><title>Site</title><!--CTPL_HTMLTITLE ENDS-->\n"
				+ "<body class=\"main\" id=\"top\"><!--CTPL_BANNER STARTS--><img src=\"/img/logo.png\"><!--CTPL_BANNER ENDS-->\n"
				+ "<p>content</p><!--CTPL_FOOTER STARTS-->(c) <year><!--CTPL_FOOTER ENDS--></body></html>");
		write(folder.newFile("other.htm"), "<p><name></p>");
		folder.newFile("notes.txt");
		handler = new ServletContextHandler();
		context = handler.getServletContext();
		// templateDir lists name::file pairs separated by ';', and defaultTemplate picks one of
		// them. templatePathReplace is an old::new pair applied to excerpts, which rewrites /img/
		// to /site/img/ in the banner.
		handler.setInitParameter("templateDir", "default::page.html;other::other.htm");
		handler.setInitParameter("defaultTemplate", "default");
		handler.setInitParameter("templatePathReplace", "/img/::/site/img/");
		// serverURL is the folder's file: URI, from which the named template files are read.
		context.setAttribute("serverURL", folder.getRoot().toURI().toString());
	}

	@Test
	public void defaultTemplateExcerptsFromUrls() throws Exception {
		assertEquals("<title>Site</title>", XmodTemplate.getDefaultHeader(context));
		assertEquals("<img src=\"/site/img/logo.png\">", XmodTemplate.getDefaultBanner(context));
		assertEquals("(c) <year>", XmodTemplate.getDefaultFooter(context));
		// The body tag's attributes come back with their leading space but without "<body" or ">".
		assertEquals(" class=\"main\" id=\"top\"", XmodTemplate.getDefaultBodyTag(context));
		assertEquals("<p><name></p>", QuickTemplate.getExcerpt("other", context, "", "templates"));

		// Rewriting the file leaves the footer as it was, because excerpts are cached.
		// loadTemplates is expected to return -1 here.
		write(page, "<!--CTPL_FOOTER STARTS-->new<!--CTPL_FOOTER ENDS-->");
		assertEquals("(c) <year>", XmodTemplate.getDefaultFooter(context));
		assertEquals(-1, QuickTemplate.loadTemplates(context));
		// Only after reloadTemplates does the new footer appear.
		QuickTemplate.reloadTemplates(context);
		assertEquals("new", XmodTemplate.getDefaultFooter(context));
		assertEquals("new", QuickTemplate.getHTMLFromFile(page, XmodTemplate.getFooterPattern()));

		write(page, "<p>two\nlines</p>");
		// The read keeps the newline inside the text.
		assertEquals("<p>two\nlines</p>", QuickTemplate.URLToString(page.toURI().toString()));
	}

	@Test
	public void fillsATemplateFileFromTheContext() throws Exception {
		// templates points to a folder that does not exist, while defaulttemplates points to the
		// temporary folder that holds page.html.
		handler.setInitParameter("templates", "/no/such/folder");
		handler.setInitParameter("defaulttemplates", folder.getRoot().getPath());
		context.setAttribute("templates", InitTools.preLoadFiles(context, "templates", "html"));
		File template = TemplateWriter.getTemplateFromContext("page.html", context);
		assertEquals(page, template);
		// other.htm is not found, because the files were preloaded with the html extension.
		assertNull(TemplateWriter.getTemplateFromContext("other.htm", context));

		Properties vars = new Properties();
		// "$" and "\" are special in regex replacement strings; the assertion requires them to
		// appear literally.
		vars.setProperty("year", "$2008\\");
		TemplateWriter writer = new TemplateWriter(template, vars);
		assertTrue(writer.applyTemplate().contains("(c) $2008\\<!--CTPL_FOOTER ENDS-->"));

		// templates are read whole, however long or short
		File big = folder.newFile("big.html");
		// 12000 x's plus "<year>" make 12006 characters. An empty pattern returns the whole file,
		// and the filled text ends in "xx$2008\".
		write(big, new String(new char[12000]).replace('\0', 'x') + "<year>");
		assertTrue(new TemplateWriter(big, vars).applyTemplate().endsWith("xx$2008\\"));
		assertEquals(12006, QuickTemplate.getHTMLFromFile(big, "").length());
		// An empty template gives an empty string, both filled and read directly.
		assertEquals("", new TemplateWriter(folder.newFile("empty.html"), vars).applyTemplate());
		assertEquals("", QuickTemplate.getHTMLFromFile(new File(folder.getRoot(), "empty.html"), ""));
		// The variable pattern becomes prefix + key + suffix, with the parentheses in the prefix
		// regex-escaped. So key "<year>" matches "(c) <year>", which becomes MMVIII, leaving
		// "MMVIII<!--" in the written temporary file.
		writer.setVarPrefix("\\(c\\) ");
		writer.setVarSuffix("");
		vars.setProperty("<year>", "MMVIII");
		File filled = writer.createTempFileFromTemplate(true);
		assertTrue(new String(Files.readAllBytes(filled.toPath()), StandardCharsets.UTF_8).contains("MMVIII<!--"));
	}

	@Test
	public void loadsFoldersAndFilesNamedByInitParameters() throws Exception {
		handler.setInitParameter("html", folder.getRoot().getPath());
		handler.setInitParameter("missing", "/no/such/folder");
		assertEquals(folder.getRoot(), InitTools.loadDirFromContext(context, "html"));
		assertNull(InitTools.loadDirFromContext(context, "missing"));
		assertEquals(1, InitTools.loadFilesFromContext(context, "html", "htm").length);

		// The table is keyed by file name. It holds both the .html and the .htm file but not
		// notes.txt.
		Hashtable all = QuickTemplate.loadAllHTML(folder.getRoot());
		assertEquals(2, all.size());
		assertTrue(all.containsKey("page.html") && all.containsKey("other.htm"));
		assertEquals(1, QuickTemplate.loadFilesFromDir(folder.getRoot(), "txt").size());
		// Even with its folder parameter pointing nowhere, the test expects the same two files
		// that loadAllHTML found in the temporary folder, for the pattern htm[l]*.
		assertEquals(all, QuickTemplate.loadDirFromContext("missing", "html", "htm[l]*", context));
	}
}
