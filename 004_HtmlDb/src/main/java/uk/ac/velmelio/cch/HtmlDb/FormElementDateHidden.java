/*
 * Date element whose string form is the hidden INPUT tag from AsHidden, carrying the date as
 * yyyy-mm-dd.
 */
package uk.ac.velmelio.cch.HtmlDb;

import java.sql.Date;

public class FormElementDateHidden extends FormElementDate { 

	public FormElementDateHidden() { super(); }

	public FormElementDateHidden(String nme) { super(nme); }

	public FormElementDateHidden(String nme,
                           Date   val)        { super(nme, val); }

    public String toString() { return AsHidden(); }

}
