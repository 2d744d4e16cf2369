/*
 * Gender element whose toString returns the radio-button group, one button per offered code, with
 * the stored value checked and the separator between buttons.
 */
package uk.ac.velmelio.cch.HtmlDb;

/** Radio button to choose gender or mixed group
 *
 */
public class FormElementGenderRadio extends FormElementGender
{
	public FormElementGenderRadio()
	{
		super();
	}

	public FormElementGenderRadio(String nme)
	{
		super(nme);
	}

	public FormElementGenderRadio(String nme, String val)
	{
		super(nme, val);
	}

	public FormElementGenderRadio(String nme, DBString val)
	{
		super(nme, val);
	}

	// Methods
	public String toString()
	{
		return this.AsRadio();
	}
}
