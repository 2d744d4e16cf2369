/*
 * Textual element whose toString returns the inherited AsPassword rendering, so page text gets the
 * password form of the field.
 */
package uk.ac.velmelio.cch.HtmlDb;

/** Textual form element masking input as asterisks
 * 
 *
 */
public class FormElementTextPassword extends FormElementTextual
{
	public FormElementTextPassword()
	{
		super();
	}

	public FormElementTextPassword(String nme)
	{
		super(nme);
	}

	public FormElementTextPassword(String nme, String val)
	{
		super(nme, val);
	}

	public FormElementTextPassword(String nme, DBString val)
	{
		super(nme, val);
	}

	// Methods
	public String toString()
	{
		return this.AsPassword();
	}
}
