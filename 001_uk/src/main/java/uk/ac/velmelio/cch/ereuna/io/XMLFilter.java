package uk.ac.velmelio.cch.ereuna.io;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the xml files of a directory.
 */
public class XMLFilter implements FilenameFilter {

	/**
	 * The suffix test ignores case, and directories named like xml files are refused.
	 */
	public boolean accept(File dir, String name) {
		return name.toLowerCase().endsWith(".xml") && new File(dir, name).isFile();
	}
}
