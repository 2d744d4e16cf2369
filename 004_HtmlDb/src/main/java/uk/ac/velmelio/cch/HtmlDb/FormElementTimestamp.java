package uk.ac.velmelio.cch.HtmlDb;

import java.sql.Timestamp;

/**
 * represents a standard timestamp form element
 *
 */
public class FormElementTimestamp extends FormElementBase
{
	/**
	 * Null until setValue is called with a Timestamp.
	 */
	protected Timestamp value;

	public FormElementTimestamp()
	{
	}

	public FormElementTimestamp(String nme)
	{
		super(nme);

	}

	public FormElementTimestamp(String nme, Timestamp val)
	{
		super(nme);
		setValue(val);
	}

	public Timestamp getValue()
	{
		return value;
	}

	public void setValue(Timestamp parm)
	{
		value = parm;
	}

	/**
	 * Reads the form that AsHidden writes (Timestamp.valueOf); other text, the empty value
	 * included, gives null.
	 */
	public void setValue(String parm)
	{
		try
		{
			value = Timestamp.valueOf(parm.trim());
		} catch (IllegalArgumentException e)
		{
			value = null;
		}
	}

	/**
	 * Returns null rather than an empty string when no value is set.
	 */
	public String getValueAsString()
	{
		if (value == null)
		{
			return null;
		};
		return value.toString();
	}

	public String AsHidden()
	{
		StringBuffer rslt = new StringBuffer("<INPUT TYPE=\"hidden\"");
		if (getName() != null)
		{
			rslt.append(" NAME=\"" + getName() + "\"");
		}
		appendCssClass(rslt);
		if (value == null)
		{
			rslt.append(" VALUE=\"\"");
		} else
		{
			// Uses Timestamp.toString, e.g. "2000-01-02 03:04:05.0", which Timestamp.valueOf can
			// parse back.
			rslt.append(" VALUE=\"" + value.toString() + "\"");
		}
		appendAttrs(rslt);
		rslt.append(">");
		return new String(rslt);
	}

	/**
	 * gets the timestamp in display format
	 */
	public String AsDisplay()
	{
		// no value shows nothing
		return (value == null) ? "" : value.toString();
	}

	/**
	 * A plain timestamp element renders as hidden.
	 */
	@Override
	public String toString()
	{
		return AsHidden();
	}

}
