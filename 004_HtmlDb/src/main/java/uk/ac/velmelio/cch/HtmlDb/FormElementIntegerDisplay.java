package uk.ac.velmelio.cch.HtmlDb;

/** Integer form element showing text as plain non-editable display
 * 
 *
 */
public class FormElementIntegerDisplay extends FormElementInteger
{
	public FormElementIntegerDisplay()
	{
		super();
	}

	public FormElementIntegerDisplay(String nme)
	{
		super(nme);
	}

	public FormElementIntegerDisplay(String nme, int val)
	{
		super(nme, val);
	}

	public FormElementIntegerDisplay(String nme, Integer val)
	{
		super(nme, val);
	}

	// Methods
	public String toString()
	{
		// Non-numeric text shows as typed, and 0 shows as empty while zeroIsEmpty is set.
		return this.AsDisplay();
	}
}
