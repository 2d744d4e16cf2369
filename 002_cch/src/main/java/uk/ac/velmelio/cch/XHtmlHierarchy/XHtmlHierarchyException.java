/*
 * Checked exception that carries only a message string.
 */
package uk.ac.velmelio.cch.XHtmlHierarchy;

public class XHtmlHierarchyException extends Exception {

	public XHtmlHierarchyException(String message) {
		super(message);
	}

}
