/*
 * Boolean element that prints as its label text (displayTrue, displayFalse or displayNull); the
 * constructors only pass the name and value up.
 */
package uk.ac.velmelio.cch.HtmlDb;

public class FormElementBooleanDisplay extends FormElementBoolean { 

	public FormElementBooleanDisplay() { super(); }

	public FormElementBooleanDisplay(String nme) { super(nme); }

	public FormElementBooleanDisplay(String  nme,
	                              boolean val) { super(nme, val); }

	public FormElementBooleanDisplay(String  nme,
	                              Boolean val) { super(nme, val); }

    public String toString() { return AsDisplay(); }

}
