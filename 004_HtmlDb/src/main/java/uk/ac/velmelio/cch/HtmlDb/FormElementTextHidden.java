/*
 * Textual element whose toString returns the inherited AsHidden rendering, carrying its value
 * through a form submission.
 */
package uk.ac.velmelio.cch.HtmlDb;

/** Textual form element held in a hidden field
 * 
 *
 */
public class FormElementTextHidden extends FormElementTextual
{
	public FormElementTextHidden()
	{
		super();
	}

	public FormElementTextHidden(String nme)
	{
		super(nme);
	}

	public FormElementTextHidden(String nme, String val)
	{
		super(nme, val);
	}

	public FormElementTextHidden(String nme, DBString val)
	{
		super(nme, val);
	}

	// Methods
	public String toString()
	{
		return this.AsHidden();
	}
}
