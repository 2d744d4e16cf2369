/*
 * Each pattern getter returns a regex whose group 1 captures one marked section of a template. The
 * getDefault methods pass that regex to getExcerpt along with the template named by the
 * "defaultTemplate" init parameter, which is looked up in the "templates" context attribute.
 */
package uk.ac.velmelio.cch.XTemplate;

import javax.servlet.ServletContext;

public class XmodTemplate extends QuickTemplate {

	protected static String defaultTemplateAttrName = "templates";

	/**
	 * The greedy group spans from the first start marker to the last end marker.
	 */
	protected static final String bannerPattern = "<\\!\\-\\-CTPL_BANNER STARTS\\-\\->(.*)<\\!\\-\\-CTPL_BANNER ENDS\\-\\->";

	/**
	 * @return Returns the bannerPattern.
	 */
	public static String getBannerPattern() {
		return bannerPattern;
	}

	public static String getBodyTagPattern() {
		// Non-greedy, so group 1 stops at the first ">": "<body class=a>" gives " class=a".
		return "<body(.*?)>";
	}
	
	public static String getFooterPattern() {
		return "<!\\-\\-CTPL_FOOTER STARTS\\-\\->(.*)<\\!\\-\\-CTPL_FOOTER ENDS\\-\\->";
	}

	public static String getHeaderPattern() {
		return "<!\\-\\-CTPL_HTMLTITLE STARTS\\-\\->(.*)<\\!\\-\\-CTPL_HTMLTITLE ENDS\\-\\->";
	}

	protected static String getDefaultExcerpt(ServletContext context, String pattern) {
		String defaultTemplate = context.getInitParameter("defaultTemplate");

		return QuickTemplate.getExcerpt(defaultTemplate, context, pattern,
				defaultTemplateAttrName);
	}

	public static String getDefaultHeader(ServletContext context) {
		return XmodTemplate.getDefaultExcerpt(context, XmodTemplate.getHeaderPattern());
	}

	public static String getDefaultBanner(ServletContext context) {
		return XmodTemplate.getDefaultExcerpt(context, bannerPattern);
	}

	public static String getDefaultFooter(ServletContext context) {
		return XmodTemplate.getDefaultExcerpt(context, XmodTemplate.getFooterPattern());
	}

	public static String getDefaultBodyTag(ServletContext context) {
		return XmodTemplate.getDefaultExcerpt(context, XmodTemplate.getBodyTagPattern());
	}
	

}
