package uk.ac.velmelio.cch.webTools;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class BrowserTools {
	/**
	 * Picks a stylesheet whose name starts with compat_ and contains the requesting browser's
	 * name. Returns that file name, an empty string when nothing fits, or an HTML comment when
	 * detection throws.
	 */
	public static String AddCss(HttpServletRequest request, ServletContext context) {
		File dir=new File(context.getInitParameter("cssPath"));
		
		if (!dir.exists()) {
			//if you can't find the css, fall back to the local desktop copy
			dir=new File("C:\\Documents and Settings\\Jane Doe\\My Documents\\projects\\cfeo\\web\\web\\Assets\\g\\c");
		}
		
		FilenameFilter compatFilter=new FilenameFilter() {	
			
			public boolean accept(File dir,String name) {
				return name.startsWith("compat_");
			}
		};
		String cssFile=null;
		String[] children = dir.list(compatFilter);

		if (children!=null && children.length>0) {
			String browser=getBrowser(request);
			// getBrowser yields for example "Firefox 3.6". Group 1 is the name and group 2 the
			// major version (3); the minor version is ignored.
			Pattern parseBrowser=Pattern.compile("(\\w+) (\\d+)\\.(\\d+).*");
			try {
				Matcher findB=parseBrowser.matcher(browser);
				
				// No browser name and version could be read, so no stylesheet is chosen.
				if (!findB.find()) return "";
				
				
				String prefix=findB.group(1);
				int bVersion=Integer.parseInt(findB.group(2));
				
				if (children.length>0) {
					
					// File names carry digit_digit and an optional comparison. For example,
					// compat_MSIE_7_0_lte.css gives version 7 and comparison "lte". Only the one
					// digit before the underscore is read as the version.
					Pattern parseFile=Pattern.compile(".*(\\d)_(\\d)_*(\\w*).*");
					
					Matcher m=null;
					
					String comp;
					String cFile;
					int version;
					String generic="";
					
					// The pattern is built from the browser name read from the user agent.
					// UNICODE_CASE alone does not make the match case-insensitive.
					Pattern checkBrowser=Pattern.compile(".*"+prefix+".*",Pattern.UNICODE_CASE);
					Pattern genericFile=Pattern.compile(".*"+prefix+"_x.*",Pattern.UNICODE_CASE);
					// The first matching file in directory-listing order wins. A file named
					// prefix_x with no version digits is kept only as a fallback.
					for (int x=0;x<children.length;x++) {
						if (checkBrowser.matcher(children[x]).matches()) {
							cFile=children[x];
							m=parseFile.matcher(cFile);
		
							if (m.find()) {
							//at this point we should have a valid file name
							//need to check versioning information
							
							version=Integer.parseInt(m.group(1));
							comp=m.group(3);
							if (comp.length()>0) {
								//need to check the comparison
								
								if (comp.compareTo("gte")==0 && bVersion>=version) {
									//greater than or equal to
									cssFile=cFile;
									break;
								}
								if (comp.compareTo("gt")==0 && bVersion>version) {
									//greater than
									cssFile=cFile;
									break;
								}
								if (comp.compareTo("lte")==0 && bVersion<=version) {
									//less than or equal to
									cssFile=cFile;
									break;
								}
								if (comp.compareTo("lt")==0 && bVersion<version) {
									//less than
									cssFile=cFile;
									break;
								}
							} else {
								//simple check
								if (bVersion==version) {
									cssFile=cFile;
									break;
								}
							}
							
							} else if (genericFile.matcher(cFile).matches()) {
								//generic file has turned up
								generic=cFile;
								
								
							}
						}
					}
					//if no specific css file, use the generic
					if (cssFile==null && generic.length()>0) {
						cssFile=generic;
					}
					
				}
				if (cssFile==null) return "";
					return cssFile;
											
				
				
			} catch (Exception e) {
				//css detector error
				return "<!--CSS detector error:"+e.toString()+"-->";
			}
			
			
		
		//no css files to play with
		} 
		return "";
		
	}
	
	/**
	 * Returns a name and version, for example "MSIE 7.0". Names are tested in this order and the
	 * first found wins, so an agent naming several is reported under the earliest one. With no
	 * known name, the pattern still picks up any x.y number, so the result may hold no browser
	 * name.
	 */
	public static String getBrowser(HttpServletRequest request) {
		String userAgent=request.getHeader("user-agent");
		//browser specfic regex's
		String browserName="";
		Matcher m=null;
		String name="";
		
		if (userAgent.matches(".*MSIE.*")) { 
			browserName="MSIE";
		} else if (userAgent.matches(".*Firefox.*")) { 
			
			browserName="Firefox";
		} else if (userAgent.matches(".*Opera.*")) { 
			browserName="Opera";
		} else if (userAgent.matches(".*Safari.*")) { 
			browserName="Safari";
		}
		Pattern browserPattern=Pattern.compile(".*("+browserName+".\\d+\\.\\d+).*",Pattern.UNICODE_CASE);
		m=browserPattern.matcher(userAgent);
		
		if (m.find()) {
			
			
			name=m.group(1);
		}
		//standardise, so other functions can test reliably
		name=name.replaceAll("\\/", " ");
		return name;
	}
}
