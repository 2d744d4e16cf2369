/*
 * FK element that prints as a SELECT built from its BaseQuery, with the current key marked, or
 * prints the explanatory message when there is no BaseQuery; the constructors only pass their
 * arguments up.
 */
package uk.ac.velmelio.cch.HtmlDb;

public class FormElementFKDropDown extends FormElementFK { 

	public FormElementFKDropDown() { super(); }

	public FormElementFKDropDown(String nme) { super(nme); }

	public FormElementFKDropDown(String nme,
	                     int    val) { super(nme, val); }

    public FormElementFKDropDown(String nme,
	                     Integer val) { super(nme, val); }

    public FormElementFKDropDown(String    nme,
	                     int       val,
                         BaseQuery opts) { super(nme, val, opts); }

    public String toString() { return AsDropDown(); }

}
