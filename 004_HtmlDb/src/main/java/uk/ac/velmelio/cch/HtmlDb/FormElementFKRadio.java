/*
 * FK element that prints as radio buttons from its BaseQuery, with an empty choice first when
 * allowNull is set; the constructors only pass their arguments to FormElementFK.
 */
package uk.ac.velmelio.cch.HtmlDb;

public class FormElementFKRadio extends FormElementFK { 

	public FormElementFKRadio() { super(); }

	public FormElementFKRadio(String nme) { super(nme); }

	public FormElementFKRadio(String nme,
	                     int    val) { super(nme, val); }

    public FormElementFKRadio(String nme,
	                     Integer val) { super(nme, val); }

    public FormElementFKRadio(String    nme,
	                     int       val,
                         BaseQuery opts) { super(nme, val, opts); }

    public String toString() { return AsRadio(); }

}
