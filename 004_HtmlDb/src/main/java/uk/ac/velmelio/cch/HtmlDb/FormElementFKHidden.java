/*
 * FK element that prints through the inherited AsHidden, which FormElementFK does not override;
 * the constructors only pass the name, value and BaseQuery to FormElementFK.
 */
package uk.ac.velmelio.cch.HtmlDb;

public class FormElementFKHidden extends FormElementFK { 

	public FormElementFKHidden() { super(); }

	public FormElementFKHidden(String nme) { super(nme); }

	public FormElementFKHidden(String nme,
	                     int    val) { super(nme, val); }

    public FormElementFKHidden(String nme,
	                     Integer val) { super(nme, val); }

    public FormElementFKHidden(String    nme,
	                     int       val,
                         BaseQuery opts) { super(nme, val, opts); }

    public String toString() { return AsHidden(); }

}
