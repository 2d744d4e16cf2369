/*
 * Integer element whose toString returns a password input, with SIZE and MAXLENGTH still applied
 * and an empty VALUE when nothing parsed.
 */
package uk.ac.velmelio.cch.HtmlDb;

/** Integer form element masking input as asterisks
 * 
 *
 */
public class FormElementIntegerPassword extends FormElementInteger
{
	public FormElementIntegerPassword()
	{
		super();
	}

	public FormElementIntegerPassword(String nme)
	{
		super(nme);
	}

	public FormElementIntegerPassword(String nme, int val)
	{
		super(nme, val);
	}

	public FormElementIntegerPassword(String nme, Integer val)
	{
		super(nme, val);
	}

	// Methods
	public String toString()
	{
		return this.AsPassword();
	}
}
