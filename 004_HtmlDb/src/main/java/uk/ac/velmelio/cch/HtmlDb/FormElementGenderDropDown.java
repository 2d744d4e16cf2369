/*
 * Gender element whose toString returns the drop-down list, so putting it into page text yields a
 * SELECT with the offered codes and the stored one selected.
 */
package uk.ac.velmelio.cch.HtmlDb;

/** Drop-down list to choose gender or mixed group
 * 
 *
 */
public class FormElementGenderDropDown extends FormElementGender
{
	public FormElementGenderDropDown()
	{
		super();
	}

	public FormElementGenderDropDown(String nme)
	{
		super(nme);
	}

	public FormElementGenderDropDown(String nme, String val)
	{
		super(nme, val);
	}

	public FormElementGenderDropDown(String nme, DBString val)
	{
		super(nme, val);
	}

	// Methods
	public String toString()
	{
		return this.AsDropDown();
	}
}
