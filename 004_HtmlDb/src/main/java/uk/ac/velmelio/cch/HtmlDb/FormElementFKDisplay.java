/*
 * FK element that prints through AsDisplay, which FormElementFK does not override, so it comes
 * from a parent class; the constructors only pass the name, value and BaseQuery up.
 */
package uk.ac.velmelio.cch.HtmlDb;

public class FormElementFKDisplay extends FormElementFK { 

	public FormElementFKDisplay() { super(); }

	public FormElementFKDisplay(String nme) { super(nme); }

	public FormElementFKDisplay(String nme,
	                     int    val) { super(nme, val); }

    public FormElementFKDisplay(String nme,
	                     Integer val) { super(nme, val); }

    public FormElementFKDisplay(String    nme,
	                     int       val,
                         BaseQuery opts) { super(nme, val, opts); }

    public String toString() { return AsDisplay(); }

}
