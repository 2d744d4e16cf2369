/*
 * Boolean element that prints as a single checkbox; the constructors only pass the name and value
 * to FormElementBoolean.
 */
package uk.ac.velmelio.cch.HtmlDb;

public class FormElementBooleanCheckBox extends FormElementBoolean { 

	public FormElementBooleanCheckBox() { super(); }

	public FormElementBooleanCheckBox(String nme) { super(nme); }

	public FormElementBooleanCheckBox(String  nme,
	                              boolean val) { super(nme, val); }

	public FormElementBooleanCheckBox(String  nme,
	                              Boolean val) { super(nme, val); }

    public String toString() { return AsCheckBox(); }

}
