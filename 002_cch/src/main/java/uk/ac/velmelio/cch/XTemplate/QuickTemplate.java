/*
 * Static helpers that load HTML templates and cut sections out of them by regex. Templates come
 * either as File objects from a directory, keyed by file name, or as strings fetched from the URLs
 * listed in the "templateDir" init parameter and cached in the servlet context attribute
 * "templates". getExcerpt joins these steps: it fills that cache on first use, looks a template up
 * by name, keeps regex group 1 through getHTMLExcerpt, then applies the "templatePathReplace"
 * substitutions.
 */
package uk.ac.velmelio.cch.XTemplate;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;

public class QuickTemplate {

	public static String templateToString(File templateFile) {
		// Stays empty when the file is missing or unreadable, so callers get an empty string,
		// never null; the bytes are decoded with the platform default charset.
		String templateString="";
		try {
			int arrlen = (int) templateFile.length(); //the whole template
			byte[] infile = new byte[arrlen];
			FileInputStream fis = new FileInputStream(templateFile);
			BufferedInputStream bis = new BufferedInputStream(fis);
			DataInputStream dis = new DataInputStream(bis);
			try {
				dis.readFully(infile);
				dis.close();
				templateString = new String(infile);
			} catch (IOException iox) {
				System.out.println("File read error...");
				iox.printStackTrace();
			}
		} catch (FileNotFoundException fnf) {
			System.out.println("File not found...");
			fnf.printStackTrace();
		}
		return templateString;
	}

	/**
	 * Expects the context attribute to hold a Hashtable whose values are template strings; an
	 * unknown template name yields null, which getHTMLExcerpt turns into an empty string.
	 */
	public static String getHTMLFromContext(String templateName,
			ServletContext context, String attributeName, String excerptPattern) {
		// get the Hashtable of templates
		Hashtable templates = (Hashtable) context.getAttribute(attributeName);
		// get the template string
		String templateString = (String) templates.get(templateName);
		String html = getHTMLExcerpt(templateString, excerptPattern);

		return html;

	}

	public static String getHTMLFromFile(File templateFile, String excerptPattern) {
		String html = templateToString(templateFile);
		return getHTMLExcerpt(html, excerptPattern);
	}

	public static String getHTMLExcerpt(String html, String excerptPattern) {
		// check if there is a template
		if (html == null)
			return (""); // there isn't so return an empty string
		// if there is a pattern extract the relevant section
		String excerpt = "";
		// The pattern must not be null and needs a capturing group: only group 1 of the first
		// match is kept, no match gives an empty string, and an empty pattern returns the whole
		// text. DOTALL lets the group span newlines.
		if (excerptPattern.length() > 0) {
			// We have a valid default template
			// so lets get the HTML from it
			// matching across newlines
			Pattern p = Pattern.compile(excerptPattern, Pattern.DOTALL
					| Pattern.UNICODE_CASE);
			Matcher m = p.matcher(html);
			if (m.find()) {
				excerpt = m.group(1);
			}
		} else {
			excerpt = html;
		}
		return excerpt;

	}

	public static Hashtable loadAllHTML(File dir) {
		// The extension is a regex, so this matches names ending in ".htm" or ".html".
		return loadFilesFromDir(dir, "htm[l]*");
	}

	public static Hashtable loadDirFromContext(String pathParam,
			String defaultPathParam, String ext, ServletContext context) {
		Hashtable sheets = null;
		String dirName = context.getInitParameter(pathParam);
		File dir = new File(dirName);

		// Falls back to the default parameter's directory only when the first one does not exist;
		// null is returned when neither exists.
		if (!dir.exists()) {
			// didn't work so set to default and try that
			dirName = context.getInitParameter(defaultPathParam);
			dir = new File(dirName);
		}
		if (dir.exists()) {
			// go get the files form that dir
			return QuickTemplate.loadFilesFromDir(dir, ext);
		}
		return sheets;

	}

	public static Hashtable loadFilesFromDir(File dir, final String ext) {
		Hashtable sheets = new Hashtable();
		FilenameFilter compatFilter = new FilenameFilter() {
			public boolean accept(File dir, String name) {
				// ext is a regex fragment, not a literal: "css" matches "site.css".
				return name.matches("^.*\\." + ext + "$");
			}
		};
		File[] children = dir.listFiles(compatFilter);
		if (children.length > 0) {
			for (int x = 0; x < children.length; x++) {
				sheets.put(children[x].getName(), children[x]);
			}
		}
		return sheets;
	}

	
	public static String getExcerpt(String templateName, ServletContext context, String pattern, String defaultTemplateAttrName) {
		String pathReplace = context.getInitParameter("templatePathReplace");
		
		Hashtable templates = (Hashtable)context.getAttribute("templates");
		// Only the "templates" attribute is filled lazily; the lookup below reads whatever
		// attribute defaultTemplateAttrName names.
		if(templates==null){
			QuickTemplate.loadTemplates(context);
		}
		if (templateName != null) {
			// we have a template to run from
			String excerpt = QuickTemplate.getHTMLFromContext(
					templateName, context, defaultTemplateAttrName, pattern);
			excerpt = doReplace(excerpt, pathReplace);
			return excerpt;
		} else {
			// no default Template set so return an error
			return ("ERROR:  No Default Template Set");
		}
	}

	public static void reloadTemplates(ServletContext context){
		// Clearing the attribute makes loadTemplates see an empty cache and fetch every URL again.
		context.setAttribute("templates",null);
		QuickTemplate.loadTemplates(context);		
	}
	
	public static String doReplace(String excerpt, String pathReplace) {
		if (!(pathReplace == null) && pathReplace.length() > 0) {
			// The setting reads "from::to@@from::to"; each from is a regex and the pairs are
			// applied in order, so "a::b@@b::c" turns "a" into "c". Parts without "::" are
			// skipped.
			String[] reps = pathReplace.split("@@");
			for (int r = 0; r < reps.length; r++) {
				String[] rep = reps[r].split("::");
				if (rep.length > 1) {
					excerpt = excerpt.replaceAll(rep[0], rep[1]);
				}
			}
		}
		return excerpt;
	}

	
	public static String URLToString(String url){
    	String result = null;
    	try{
    		BufferedReader reader = null;
    		URL Url = new URL(url);
    		URLConnection connection = Url.openConnection();
    		InputStream input = connection.getInputStream();
    		BufferedInputStream in = new BufferedInputStream(input);
    		reader = new BufferedReader(new InputStreamReader(in));
    		String line;
    		while ((line = reader.readLine()) != null) {
    			// Lines are joined with "\n" with no trailing break; an empty body returns null,
    			// and on an exception the stack trace is printed and the text read so far is
    			// returned.
    			if(result==null)result = "";
    			else result+="\n";
    			result+=line;
    		}
    	}
    	catch(Exception tem){
    		tem.printStackTrace();
    	}
		return result;
	}
	
	public static Hashtable loadURLs(String urlString, String urlprefix){
		// Entries read "key::path" separated by ";"; the prefix is joined with "/", and entries
		// without "::" or whose fetch returns null are left out.
		String urls[] = urlString.split(";");
		Hashtable results = new Hashtable(urls.length+1);
		for(int i=0;i<urls.length;i++){
			String entry[]=urls[i].split("::");
			if(entry.length>1){
				String url = entry[1];
				if(!(urlprefix==null) && urlprefix.length()>0){
					url=urlprefix + "/" + url;
				}
				String result = URLToString(url);
				if(result!=null){
					results.put(entry[0], result);
				}
			}
		}
		return results;
	}

	public static File loadFromURL(String path) throws MalformedURLException{
		URL url=null;
		try{
			url= new URL(path);	
		}
		catch(MalformedURLException mue){
			throw mue;
		}
		File f;
		try {
			f = new File(url.toURI());
		} catch(URISyntaxException e) { 
		    f = new File(url.getPath());
		}
		
		return f;
	}
	
	
	public static int loadTemplates(ServletContext context){
		Hashtable templates = (Hashtable)context.getAttribute("templates");
		if(templates == null){
			templates = new Hashtable();
		}
		// Fetches only when the cache is empty and returns the number of templates stored; a
		// filled cache returns -1. An empty result is still stored, so the next call fetches
		// again.
		if(templates.size()==0){
			// gather templates from the URLs listed in the templateDir init parameter
			String dirName = context.getInitParameter("templateDir");
			templates = QuickTemplate.loadURLs(dirName,context.getAttribute("serverURL")+"");
			context.setAttribute("templates",templates);
			return templates.size();
		}
		return -1;
	}	
	
}
