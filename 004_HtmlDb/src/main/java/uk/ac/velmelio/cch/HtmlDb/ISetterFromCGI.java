package uk.ac.velmelio.cch.HtmlDb;

import javax.servlet.http.HttpServletRequest;

/**
 * interface which should be implemted by the table object
 * in order to allow it to set itself from cgi form parameters
 */
public interface ISetterFromCGI
{
	/**
	 * set the object from CGI parameters
	 * @param request HttpServletRequest
	 */
	public void setFromCGI(HttpServletRequest request);

	/**
	 * set the object from CGI parameters
	 * @param request HttpServletRequest
	 * @param requestString String e.g. ":30"
	 */
	public void setFromCGI(HttpServletRequest request, String requestString);

	/**
	 * set the object from CGI parameters
	 * @param request HttpServletRequest
	 * @param index int e.g.30
	 */
	public void setFromCGI(HttpServletRequest request, int index);
}
