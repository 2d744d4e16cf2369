/*
 * Boolean element that prints as a labelled true/false radio pair; the constructors only pass the
 * name and value to FormElementBoolean.
 */
package uk.ac.velmelio.cch.HtmlDb;

public class FormElementBooleanRadio extends FormElementBoolean { 

	public FormElementBooleanRadio() { super(); }

	public FormElementBooleanRadio(String nme) { super(nme); }

	public FormElementBooleanRadio(String  nme,
	                              boolean val) { super(nme, val); }

	public FormElementBooleanRadio(String  nme,
	                              Boolean val) { super(nme, val); }

    public String toString() { return AsRadio(); }

}
