/*
 * Boolean element that prints as a SELECT with true, false and, by default, null options; the
 * constructors only pass the name and value up.
 */
package uk.ac.velmelio.cch.HtmlDb;

public class FormElementBooleanDropDown extends FormElementBoolean { 

	public FormElementBooleanDropDown() { super(); }

	public FormElementBooleanDropDown(String nme) { super(nme); }

	public FormElementBooleanDropDown(String  nme,
	                              boolean val) { super(nme, val); }

	public FormElementBooleanDropDown(String  nme,
	                              Boolean val) { super(nme, val); }

    public String toString() { return AsDropDown(); }

}
