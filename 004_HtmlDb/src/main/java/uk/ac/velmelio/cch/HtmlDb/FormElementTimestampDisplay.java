package uk.ac.velmelio.cch.HtmlDb;

import java.sql.Timestamp;

/**
 * implements a timestamp displayed as an object, i.e.
 * you can't eidt it.
 */
public class FormElementTimestampDisplay extends FormElementTimestamp
{

	public FormElementTimestampDisplay()
	{}

	/**
	 * @param nme the database column name
	 */
	public FormElementTimestampDisplay(String nme)
	{
		super(nme);
	}

	/**
	 * @param nme the database column name
	 * @param val the value
	 */
	public FormElementTimestampDisplay(String nme, Timestamp val)
	{
		super(nme, val);
	}

	/**
	 * Renders as display text, so a form built from it gets no parameter for this column.
	 */
	@Override
	public String toString()
	{
		return AsDisplay();
	}

}
