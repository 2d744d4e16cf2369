/*
 * Boolean element that prints as a hidden INPUT carrying "-1", "0" or an empty value; the
 * constructors only pass the name and value up.
 */
package uk.ac.velmelio.cch.HtmlDb;

public class FormElementBooleanHidden extends FormElementBoolean { 

	public FormElementBooleanHidden() { super(); }

	public FormElementBooleanHidden(String nme) { super(nme); }

	public FormElementBooleanHidden(String  nme,
	                              boolean val) { super(nme, val); }

	public FormElementBooleanHidden(String  nme,
	                              Boolean val) { super(nme, val); }

    public String toString() { return AsHidden(); }

}
