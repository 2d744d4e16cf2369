package uk.ac.velmelio.cch.HtmlDb;

/** Gender form element showing its value as plain non-editable display
 * 
 *
 */
public class FormElementGenderDisplay extends FormElementGender
{
	public FormElementGenderDisplay()
	{
		super();
	}

	public FormElementGenderDisplay(String nme)
	{
		super(nme);
	}

	public FormElementGenderDisplay(String nme, String val)
	{
		super(nme, val);
	}

	public FormElementGenderDisplay(String nme, DBString val)
	{
		super(nme, val);
	}

	// Methods
	public String toString()
	{
		// Prints the escaped value, or (null), as plain text with no input element.
		return this.AsDisplay();
	}
}
