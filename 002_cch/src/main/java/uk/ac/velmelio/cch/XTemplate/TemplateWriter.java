package uk.ac.velmelio.cch.XTemplate;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.regex.Matcher;

import javax.servlet.ServletContext;

/**
 * Fills a template file by replacing each prefix + name + suffix with the property value. For
 * example, "<title>" becomes "Home" when title=Home.
 */
public class TemplateWriter {

	private String varPrefix = "<";
	private String varSuffix = ">";

	private File templateFile;
	private Properties vars;

	private String templateString;

	public TemplateWriter(File templateFile, Properties vars) {
		this.setTemplateFile(templateFile);
		this.setVars(vars);
		// The template is read only once, here. A later setTemplateFile does not re-read it.
		templateString =templateToString();
	}

	/**
	 * Creates a temporary file, writes the applied template to it and
	 * returns the temporary file, or null if writing fails.
	 * 
	 * @param delete
	 *            whether the temporary file is deleted when the VM exits
	 * 
	 * @return the temporary file
	 * 
	 */
	public File createTempFileFromTemplate(boolean delete){
		File temp;
		try {
		    temp = File.createTempFile("template", ".tmp");
		    if (delete) temp.deleteOnExit();
			
			// FileWriter writes with the platform default charset.
			BufferedWriter out = new BufferedWriter(new FileWriter(temp));
		    out.write(applyTemplate());
		    out.close();
		} catch (IOException e) {
			return null;
		}
		return temp;

	}
	
	/**
	 * Returns null when there is no "templates" table or no entry for the name.
	 */
	public static File getTemplateFromContext(String name, ServletContext context){
		Hashtable templates = (Hashtable) context.getAttribute("templates");
		// if there isn't a Hashtable it will return null otherwise it will find
		// the file in the hashtable
		if (templates != null) {
			return (File) templates.get(name);
		}
		// return null as we didn't find the file
		return null;
	}

	/**
	 * This does the work. It applies the variables to the output
	 * 
	 * @return String
	 */
	public String applyTemplate(){
		String output = templateString;
		Enumeration variables = vars.keys();
		while (variables.hasMoreElements()) {
			String var = (String) variables.nextElement();
			// Names, prefix and suffix are used as a regex, so metacharacters in them act as
			// pattern. quoteReplacement keeps '$' and '\' in values literal. The replacement order
			// follows the Properties enumeration.
			output = output.replaceAll(varPrefix + var + varSuffix, Matcher.quoteReplacement(vars.getProperty(var)));
		}
		return output;
	}
	
	private String templateToString() {
		
		String templateString="";
		try {
			// Returns "" if the file is missing or unreadable.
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
	 * @return Returns the varPrefix.
	 */
	public String getVarPrefix() {
		return varPrefix;
	}

	/**
	 * Set the prefix for the variables in the template. Default: &lt;
	 * 
	 * @param varPrefix
	 *            The varPrefix to set.
	 */
	public void setVarPrefix(String varPrefix) {
		this.varPrefix = varPrefix;
	}

	/**
	 * @return Returns the varSuffix.
	 */
	public String getVarSuffix() {
		return varSuffix;
	}

	/**
	 * Set the suffix for the variables in the template. Default: &gt;
	 * 
	 * @param varSuffix
	 *            The varSuffix to set.
	 */
	public void setVarSuffix(String varSuffix) {
		this.varSuffix = varSuffix;
	}

	/**
	 * @return Returns the templateFile.
	 */
	public File getTemplateFile() {
		return templateFile;
	}

	/**
	 * Sets the template file for the class to use.
	 * 
	 * @param templateFile
	 *            The templateFile to set.
	 */
	public void setTemplateFile(File templateFile) {
		this.templateFile = templateFile;
	}

	/**
	 * @return Returns the vars.
	 */
	public Properties getVars() {
		return vars;
	}

	/**
	 * Set the properties to use when replacing the variables suffix and prefix.
	 * 
	 * @param vars
	 *            The vars to set.
	 */
	public void setVars(Properties vars) {
		this.vars = vars;
	}

}
