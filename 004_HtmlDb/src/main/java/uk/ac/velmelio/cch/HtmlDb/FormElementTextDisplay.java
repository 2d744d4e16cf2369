package uk.ac.velmelio.cch.HtmlDb;

/** Textual form element showing text as plain non-editable display
 * 
 *
 */
public class FormElementTextDisplay extends FormElementTextual
{
	public FormElementTextDisplay()
	{
		super();
	}

	public FormElementTextDisplay(String nme)
	{
		super(nme);
	}

	public FormElementTextDisplay(String nme, String val)
	{
		super(nme, val);
	}

	public FormElementTextDisplay(String nme, DBString val)
	{
		super(nme, val);
	}

	// Methods
	public String toString()
	{
		// Printing this element in a page gives the AsDisplay output from FormElementTextual.
		return this.AsDisplay();
	}
}
