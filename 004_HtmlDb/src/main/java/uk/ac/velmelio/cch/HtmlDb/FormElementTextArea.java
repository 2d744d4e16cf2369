/*
 * Textual element whose toString returns the inherited AsTextArea rendering. The two value-taking
 * constructors set it to 6 rows by 50 columns, and the others set no size here.
 */
package uk.ac.velmelio.cch.HtmlDb;

/** Textual form element editable in a text area field 
 * 
 *
 */
public class FormElementTextArea extends FormElementTextual
{
	public FormElementTextArea()
	{
		super();
	}

	public FormElementTextArea(String nme)
	{
		super(nme);
	}

	public FormElementTextArea(String nme, String val)
	{
		super(nme, val);
		this.setRows(6);
		this.setCols(50);
	}

	public FormElementTextArea(String nme, DBString val)
	{
		super(nme, val);
		this.setRows(6);
		this.setCols(50);
	}

	// Methods
	public String toString()
	{
		return this.AsTextArea();
	}
}
