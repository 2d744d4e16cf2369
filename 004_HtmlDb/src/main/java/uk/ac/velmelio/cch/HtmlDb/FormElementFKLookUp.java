/*
 * FK element that prints the BaseQuery's label for its key, or displayNull for null or zero; the
 * constructors only pass the name, value and BaseQuery up.
 */
package uk.ac.velmelio.cch.HtmlDb;

public class FormElementFKLookUp extends FormElementFK { 

	public FormElementFKLookUp() { super(); }

	public FormElementFKLookUp(String nme) { super(nme); }

	public FormElementFKLookUp(String nme,
	                     int    val) { super(nme, val); }

    public FormElementFKLookUp(String nme,
	                     Integer val) { super(nme, val); }

    public FormElementFKLookUp(String    nme,
	                     int       val,
                         BaseQuery opts) { super(nme, val, opts); }

    public String toString() { return AsLookup(); }

}
