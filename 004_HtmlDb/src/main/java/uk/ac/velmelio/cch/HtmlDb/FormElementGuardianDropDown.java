/*
 * Guardian element whose toString returns the drop-down list, so string concatenation emits a
 * SELECT offering G and TP, plus (Missing) when enabled.
 */
package uk.ac.velmelio.cch.HtmlDb;

/** Drop-down list to choose the guardian type
 * 
 *
 */
public class FormElementGuardianDropDown extends FormElementGuardian
{
	public FormElementGuardianDropDown()
	{
		super();
	}

	public FormElementGuardianDropDown(String nme)
	{
		super(nme);
	}

	public FormElementGuardianDropDown(String nme, String val)
	{
		super(nme, val);
	}

	public FormElementGuardianDropDown(String nme, DBString val)
	{
		super(nme, val);
	}

	// Methods
	public String toString()
	{
		return this.AsDropDown();
	}
}
