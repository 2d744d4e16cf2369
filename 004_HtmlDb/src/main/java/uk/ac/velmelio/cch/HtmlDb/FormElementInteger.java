/*
 * Holds an integer form value both as the text given and as its parsed Integer, and renders it as
 * a hidden input, a text or password field, or display text. Every setter updates the two forms
 * together, and text that does not parse leaves the Integer null but keeps the text. displayValue
 * chooses what is shown from the two, blanking zero when zeroIsEmpty is set. toString gives the
 * text field.
 */
package uk.ac.velmelio.cch.HtmlDb;

/** Base class for integer form elements.  NOT Tied directly to the database.
 */
public class FormElementInteger extends FormElementBase
{
	protected Integer value;
	protected String strValue;
	protected Integer size;
	protected Integer maxLength;
	protected boolean zeroIsEmpty;

	/**
	 * Leaves size and maxLength null and zeroIsEmpty false, so fields omit SIZE and MAXLENGTH and
	 * zero prints as 0.
	 */
	public FormElementInteger()
	{
	}

	public FormElementInteger(String nme)
	{
		super(nme);
		size = new Integer(5);
		maxLength = new Integer(5);
		zeroIsEmpty = true;
	}

	public FormElementInteger(String nme, Integer val)
	{
		super(nme);
		size = new Integer(5);
		maxLength = new Integer(5);
		setValue(val);
		strValue = (val == null) ? null : val.toString();
		zeroIsEmpty = true;
	}

	public FormElementInteger(String nme, int val)
	{
		super(nme);
		size = new Integer(5);
		maxLength = new Integer(5);
		setValue(val);
		strValue = Integer.toString(val);
		zeroIsEmpty = true;
	}

	/**
	 * Free text gets a wider 15-character field than the 5 used by the numeric constructors.
	 */
	public FormElementInteger(String nme, String valstr)
	{
		super(nme);
		size = new Integer(15);
		maxLength = new Integer(15);
		storeValue(valstr);
		zeroIsEmpty = true;
	}

	/** Stores a string, and parses to int where possible */
	protected void storeValue(String valstr)
	{
		// valstr must not be null. Trimming lets " 42 " parse to 42 while strValue keeps the
		// spaces; "4.2", "abc" or a number beyond int range sets value to null.
		strValue = new String(valstr);
		try 
		{
			value = Integer.valueOf(valstr.trim());
		} 
		catch (NumberFormatException e) 
		{
			value = null;
		}
	}

	// Methods
	public Integer getValue()
	{
		return value;
	}

	public Integer getSize()
	{
		return size;
	}

	public Integer getMaxLength()
	{
		return maxLength;
	}

	public boolean isZeroEmpty()
	{
		return zeroIsEmpty;
	}

	public void setValue(int parm)
	{
		value = new Integer(parm);
		strValue = value.toString();
	}

	public void setValue(Integer parm)
	{
		value = parm;
		strValue = (parm == null) ? null : parm.toString();
	}

	public void setValue(String valstr)
	{
		storeValue(valstr);
	}

	public void setSize(int sz)
	{
		this.size = new Integer(sz);
	}

	public void setSize(Integer sz)
	{
		this.size = sz;
	}

	public void setMaxLength(int sz)
	{
		maxLength = new Integer(sz);
	}

	public void setMaxLength(Integer sz)
	{
		maxLength = sz;
	}

	public void setZeroIsEmpty(boolean parm)
	{
		zeroIsEmpty = parm;
	}

	private String displayValue()
	{
		// Example: value null with strValue "abc" gives "abc"; value 0 gives "" when zeroIsEmpty
		// is on and "0" when it is off; value 7 gives "7".
		if ( value == null )
			{
				if (strValue == null)
					return "";
				else
					return strValue;
			}
		else 
			{
				if ( zeroIsEmpty && value.intValue() == 0 )
					return "";
				else
					return value.toString();
			}
	}

	public String getValueAsString()
	{
		return displayValue();
	}

	public String AsHidden()
	{
		StringBuffer rslt;
		rslt = new StringBuffer("<INPUT TYPE=\"hidden\"");
		if ( getName() != null )
			{
				rslt.append((" NAME=\"") + getName() + "\"");
			}
		this.appendCssClass(rslt);

		// Only a parsed value is written, so unparsed text such as "abc" becomes an empty VALUE
		// here and in the fields, unlike in AsDisplay.
		if ( value == null )
			rslt.append(" VALUE=\"\"");
		else
			rslt.append((" VALUE=\"") + displayValue() + "\"");
		this.appendAttrs(rslt);
		rslt.append(">");
		return new String(rslt);
	}

	/**
	 * Shared builder for text and password inputs; the type string is inserted as given into the
	 * TYPE attribute.
	 */
	private String AsTextPass(String type)
	{
		StringBuffer rslt;
		rslt = new StringBuffer("<INPUT TYPE=\"" + type + "\"");
		if ( getName() != null )
			{
				rslt.append((" NAME=\"") + getName() + "\"");
			}
		this.appendCssClass(rslt);

		if ( size != null )
			rslt.append((" SIZE=\"") + size.toString() + "\"");

		if ( maxLength != null )
			rslt.append((" MAXLENGTH=\"") + maxLength.toString() + "\"");

		if ( value == null )
			rslt.append(" VALUE=\"\"");
		else
			rslt.append(" VALUE=\"" + displayValue() + "\"");
		this.appendAttrs(rslt);
		rslt.append(">");
		return new String(rslt);
	}

	public String AsField()
	{
		return AsTextPass("text");
	}

	public String AsPassword()
	{
		return AsTextPass("password");
	}

	public String AsDisplay()
	{
		// text that is not a number is shown as it was typed, escaped
		return new DBString(displayValue()).getHTMLString();
	}

	public String toString()
	{
		return AsField();
	}
}
