/*
 * Holds one gender code as a string and renders it as HTML: a hidden input, a group of radio
 * buttons, a drop-down list, or escaped display text. The radio and list forms emit one choice per
 * code, always "M" and "F", plus "" for missing and "MX" for mixed when those flags are on. Each
 * marks the choice equal to the stored value. Flags and the separator are read only at render
 * time, so setters may be called in any order before rendering. toString gives the display text,
 * and subclasses override it to pick another form.
 */
package uk.ac.velmelio.cch.HtmlDb;

/** Form element to choose gender or mixed group
 *
 */
public class FormElementGender extends FormElementBase
{
	protected String value;
	protected int nullMeaning;
	private boolean allowNull;
	protected boolean provideMixed;
	protected boolean provideMissing;

	public static int NULLISMALE = 1;
	public static int NULLISFEMALE = 2;
	public static int NULLISMIXED = 3;
 	public static int NULLISMISSING = 3;
 	
	private String separator;

	/**
	 * Defaults used by every constructor: one space between radio buttons, the missing and mixed
	 * choices offered, and no leading blank option in the list. It never touches value, so a
	 * constructor may assign value before this call.
	 */
	private void setup()
	{
		separator = " ";
		provideMixed = true;
		provideMissing = true;
		allowNull = false;
	}

	public FormElementGender()
	{
		setup();
	}

	public FormElementGender(String nme)
	{
		super(nme);
		setup();
	}

	public FormElementGender(String nme, String val)
	{
		super(nme);
		value = val;
		setup();
	}

	public FormElementGender(String nme, DBString val)
	{
		super(nme);
		// A null DBString leaves value null, so no radio or option is marked and the hidden input
		// gets an empty VALUE.
		if (val == null )
			value = null;
		else
			value = val.getString();
		setup();
	}


	// Methods
	public String getValueAsString()
	{
		return value;
	}

	public String getValue()
	{
		return value;
	}

	public String getSeparator()
	{
		return separator;
	}


	public boolean getProvideMixed()
	{
		return provideMixed;
	}

	public boolean getProvideMissing()
	{
		return provideMissing;
	}

	public void setValue(String parm)
	{
		value = parm;
	}

	public void setValue(DBString parm)
	{
		// The argument must not be null, since getString is called on it directly.
		value = parm.getString();
	}

	public void setAllowNull(boolean parm)
	{
		allowNull = parm;
	}


	public void setSeparator(String parm)
	{
		separator = parm;
	}


	public void setProvideMixed(boolean parm)
	{
		provideMixed = parm;
	}

	public void setProvideMissing(boolean parm)
	{
		provideMissing = parm;
	}

	public String AsHidden()
	{
		StringBuffer rslt;
		rslt = new StringBuffer("<INPUT TYPE=\"hidden\"");
		if ( getName() != null )
			{
				rslt.append((" NAME=\"") + getName() + "\"");
			}
		appendCssClass(rslt);

		if ( value == null )
			rslt.append(" VALUE=\"\"");
		else
			rslt.append((" VALUE=\"") + attrEscape(value) + "\"");
		appendAttrs(rslt);
		rslt.append(">");
		return new String(rslt);
	}

	/**
	 * Replaces the five characters that can end an HTML attribute or start markup, so a"b becomes
	 * a&quot;b; every other character passes through unchanged.
	 */
	private static String attrEscape(String s)
	{
		StringBuffer b = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
			{
				char c = s.charAt(i);
				switch (c)
					{
					case '&': b.append("&amp;"); break;
					case '<': b.append("&lt;"); break;
					case '>': b.append("&gt;"); break;
					case '"': b.append("&quot;"); break;
					case '\'': b.append("&#39;"); break;
					default: b.append(c);
					}
			}
		return b.toString();
	}

	private String radioText(String sval, String rval)
	{
		String rslt;
		StringBuffer b;
		b = new StringBuffer("<INPUT TYPE=\"radio\"");
		if ( getName() != null )
			{
				b.append((" NAME=\"") + getName() + "\"");
			}
		appendCssClass(b);

		b.append((" VALUE=\"") + rval + "\"");
		// A null value checks nothing, while an empty string checks the missing choice, whose code
		// is also empty.
		if ( sval != null && sval.equals(rval) )
			b.append(" CHECKED");
		appendAttrs(b);
		b.append(">");

		rslt = new String(b);
		return rslt;
	}

	public String AsRadio()
	{
		String rslt = "";
		if ( provideMissing )
			rslt = rslt + "(Missing)&nbsp;" + radioText(value, "") + this.separator;
		rslt = rslt + "Male&nbsp;" + radioText(value, "M") + this.separator + "Female&nbsp;" + radioText(value, "F");
		if ( provideMixed )
			rslt = rslt + this.separator + "Mixed&nbsp;" + radioText(value, "MX");
		return rslt;
	}

	private String optionText(String sval, String rval)
	{
		StringBuffer b;
		String rslt;
		b = new StringBuffer("<OPTION VALUE=\"" + rval + "\"");
		if ( sval != null && sval.equals(rval) )
			b.append(" SELECTED");
		b.append(">");

		rslt = new String(b);
		return rslt;
	}

	public String AsDropDown()
	{
		StringBuffer rslt;
		rslt = new StringBuffer("<SELECT");
		if ( getName() != null )
			{
				rslt.append((" NAME=\"") + getName() + "\"");
			}
		appendCssClass(rslt);
		appendAttrs(rslt);
		rslt.append(">");

 		// The blank option never gets SELECTED itself, so a stored empty string still selects
 		// (Missing) when that choice is offered.
 		if ( allowNull )
			rslt.append("<OPTION VALUE=\"\">");

	    if ( provideMissing )
			rslt.append(optionText(value, "") + "(Missing)");
 	     
    	rslt.append(optionText(value, "M") + "Male");
			rslt.append(optionText(value, "F") + "Female");

		if ( provideMixed )
			rslt.append(optionText(value, "MX") + "Mixed");
		rslt.append("</SELECT>");

		return new String(rslt);
	}

	public String AsDisplay()
	{
		if ( value == null )
			return "(null)";
		else
			return attrEscape(value);
	}

	public String toString()
	{
		return AsDisplay();
	}
}
