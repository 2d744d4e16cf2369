/*
 * Date element whose string form is the locale-formatted text from AsDisplay, for read-only
 * output.
 */
package uk.ac.velmelio.cch.HtmlDb;

import java.sql.Date;

public class FormElementDateDisplay extends FormElementDate { 

	public FormElementDateDisplay() { super(); }

	public FormElementDateDisplay(String nme) { super(nme); }

	public FormElementDateDisplay(String  nme,
	                              Date  val) { super(nme, val); }

    public String toString() { return AsDisplay(); }

}
