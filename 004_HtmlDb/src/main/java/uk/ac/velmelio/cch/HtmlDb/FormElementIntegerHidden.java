/*
 * Integer element whose toString returns a hidden input, carrying the parsed value and giving an
 * empty VALUE when nothing parsed.
 */
package uk.ac.velmelio.cch.HtmlDb;

/** Integer form element held in a hidden field
 * 
 *
 */
public class FormElementIntegerHidden extends FormElementInteger
{
	public FormElementIntegerHidden()
	{
		super();
	}

	public FormElementIntegerHidden(String nme)
	{
		super(nme);
	}

	public FormElementIntegerHidden(String nme, int val)
	{
		super(nme, val);
	}

	public FormElementIntegerHidden(String nme, Integer val)
	{
		super(nme, val);
	}

	// Methods
	public String toString()
	{
		return this.AsHidden();
	}
}
