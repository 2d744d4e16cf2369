/*
 * Integer element whose toString returns a text input, with SIZE and MAXLENGTH when set and zero
 * blanked by default.
 */
package uk.ac.velmelio.cch.HtmlDb;

/** Integer form element editable in a text field
 */
public class FormElementIntegerField extends FormElementInteger
{
	public FormElementIntegerField()
	{
		super();
	}

	public FormElementIntegerField(String nme)
	{
		super(nme);
	}

	public FormElementIntegerField(String nme, int val)
	{
		super(nme, val);
	}

	public FormElementIntegerField(String nme, Integer val)
	{
		super(nme, val);
	}

	// Methods
	public String toString()
	{
		return this.AsField();
	}
}
