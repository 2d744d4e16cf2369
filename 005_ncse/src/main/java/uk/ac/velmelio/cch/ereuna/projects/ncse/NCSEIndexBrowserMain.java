/*
 * Loads a properties file from a fixed path, configures logging from it and opens the primary
 * index through IndexSearcher. It then browses two term fields and writes one XML file to a fixed
 * path for each. Only one output stream is live at a time, held in fos. The finally block closes
 * that stream and the index if an IOException stops the run part-way.
 */
package uk.ac.velmelio.cch.ereuna.projects.ncse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import uk.ac.velmelio.cch.ereuna.Ereuna;
import uk.ac.velmelio.cch.ereuna.IndexSearcher;

/**
 * Writes the semtag-key and image-key terms of the primary index as two XML files of keys, each
 * mapped to a URL under the project site.
 */
public class NCSEIndexBrowserMain {

    public static void main(String[] args) {
		File pFile = new File("/Users/user/Developer/KCL/projects/ereuna/ncse.properties");
		// Exits with status -1 when the properties file is absent, before any index or stream is
		// opened.
		if(pFile == null || !pFile.exists()) System.exit(-1);
		IndexSearcher searcher = null;
		FileOutputStream fos = null;
		try {
			Properties p = new Properties();
			try (FileInputStream in = new FileInputStream(pFile)) {
				p.load(in);
			}
			Ereuna.configureLogger(p);
			
			searcher = new IndexSearcher(p);
			searcher.open(IndexSearcher.PRIMARY_INDEX);

			ArrayList<String> list = searcher.browseTerm(IndexSearcher.PRIMARY_INDEX, "semtag-key", "");
			File output = new File("/Users/user/Desktop/semtag-index-keys.xml");
			fos = new FileOutputStream(output);
			StringBuffer xml = new StringBuffer();
			xml.append("<semtag-keys>");
			// These two console prints apply the pattern test and the parent-key substring used in
			// the loop to sample keys; they add nothing to the XML.
			System.out.println("A11.12.1+".matches("([A-Z])(\\d+)(\\.)(\\d+)(\\.)(\\d+)(\\W*)"));
			
			System.out.println("A1.1.1".substring(0, "A1.1.1".lastIndexOf(".")));
			for(String key: list) {
				// Runs of plus or minus signs shrink to one, so "A1.2++" becomes "A1.2+" before
				// matching and output.
				key = key.replaceAll("(\\+)+", "+").replaceAll("(\\-)+", "-");
				xml.append("<key ");
				// third-level keys (e.g. A1.2.3) also reference their parent key
				if(key.matches("([A-Z])(\\d+)(\\.)(\\d+)(\\.)(\\d+)(\\W*)")) {
					xml.append("third=\"");
					// For "A11.12.1+", lastIndexOf(".") points at the second dot, so the third
					// attribute is "A11.12".
					xml.append(key.substring(0, key.lastIndexOf(".")));
					xml.append("\" ");
				}
				xml.append("id=\"");
				xml.append(key);
				xml.append("\">");
				xml.append("http://www.project-site.example/ncse/ucrel/");
				xml.append(key);
				xml.append("</key>");
			}
			xml.append("</semtag-keys>");
			// Keys are appended without XML escaping, and getBytes uses the platform default
			// charset.
			fos.write(xml.toString().getBytes());
			// The first stream is closed here because fos is reassigned below, and the finally
			// block only sees the last stream.
			fos.close();
			
			
			list = searcher.browseTerm(IndexSearcher.PRIMARY_INDEX, "image-key", "");
			output = new File("/Users/user/Desktop/image-index-keys.xml");
			fos = new FileOutputStream(output);
			xml = new StringBuffer();
			xml.append("<image-keys>");
			for(String key: list) {
				xml.append("<key ");
				xml.append("id=\"");
				xml.append(key);
				xml.append("\">");
				xml.append("http://www.project-site.example/ncse/dmvi/");
				xml.append(key);
				xml.append("</key>");
			}
			xml.append("</image-keys>");
			fos.write(xml.toString().getBytes());
			fos.close();
			
			
			// After this call, isPrimaryOpen decides whether the finally block closes the index
			// again.
			searcher.close(IndexSearcher.PRIMARY_INDEX);
		} catch(IOException e) {
			e.printStackTrace();
		} finally {
			if(searcher != null && searcher.isPrimaryOpen()) {
				try {
					searcher.close(IndexSearcher.PRIMARY_INDEX);
				} catch(IOException e) {
					e.printStackTrace();
				}
			}
			// fos is the last stream assigned; closing an already closed FileOutputStream has no
			// effect.
			if(fos != null) {
				try {
					fos.close();
				} catch(IOException e) {
					e.printStackTrace();
				}
			}
		}
    }

}
