package uk.ac.velmelio.cch.HtmlDb;

import java.sql.Timestamp;

/**
 * a timesamp displayed as an object with hidden
 * value
 */
public class FormElementTimestampHidden extends FormElementTimestamp
{

	public FormElementTimestampHidden()
	{
	}

	/**
	 * @param nme the database colum name
	 */
	public FormElementTimestampHidden(String nme)
	{
		super(nme);
	}

	/**
	 * @param nme the database colum name
	 * @param val the value
	 */
	public FormElementTimestampHidden(String nme, Timestamp val)
	{
		super(nme, val);
	}

	/**
	 * returns hidden version
	 */
	@Override
	public String toString()
	{
		return AsHidden();
	}

}
