/*
 * FK element that prints through the inherited AsDisplay rather than through a lookup or a
 * control; the constructors only pass the name, value and BaseQuery to FormElementFK.
 */
package uk.ac.velmelio.cch.HtmlDb;

public class FormElementFKField extends FormElementFK { 

	public FormElementFKField() { super(); }

	public FormElementFKField(String nme) { super(nme); }

	public FormElementFKField(String nme,
	                     int    val) { super(nme, val); }

    public FormElementFKField(String nme,
	                     Integer val) { super(nme, val); }

    public FormElementFKField(String    nme,
	                     int       val,
                         BaseQuery opts) { super(nme, val, opts); }

    public String toString() { return AsDisplay(); }

}
