/*
 * Gender element whose toString returns the hidden input, carrying the stored code through a form
 * with special characters escaped and null sent as empty.
 */
package uk.ac.velmelio.cch.HtmlDb;

/** Hidden form field holding a gender value
 * 
 *
 */
public class FormElementGenderHidden extends FormElementGender
{
	public FormElementGenderHidden()
	{
		super();
	}

	public FormElementGenderHidden(String nme)
	{
		super(nme);
	}

	public FormElementGenderHidden(String nme, String val)
	{
		super(nme, val);
	}

	public FormElementGenderHidden(String nme, DBString val)
	{
		super(nme, val);
	}

	// Methods
	public String toString()
	{
		return this.AsHidden();
	}
}
