/*
 * Textual element whose toString returns the inherited AsField rendering of its value and
 * settings.
 */
package uk.ac.velmelio.cch.HtmlDb;

/** Textual form element editable in a text field 
 * 
 *
 */
public class FormElementTextField extends FormElementTextual
{
	public FormElementTextField()
	{
		super();
	}

	public FormElementTextField(String nme)
	{
		super(nme);
	}

	public FormElementTextField(String nme, String val)
	{
		super(nme, val);
	}

	public FormElementTextField(String nme, DBString val)
	{
		super(nme, val);
	}

	// Methods
	public String toString()
	{
		return this.AsField();
	}
}
