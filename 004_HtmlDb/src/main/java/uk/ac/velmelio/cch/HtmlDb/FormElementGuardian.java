/*
 * Holds a guardian type code as a string and renders it as a hidden input, radio buttons, a
 * drop-down list, or escaped display text. The radio and list forms offer "G" and "TP", with an
 * empty-coded (Missing) choice first when provideMissing is set. Each marks the choice equal to
 * the stored value. toString gives the display text, and subclasses pick another form.
 */
package uk.ac.velmelio.cch.HtmlDb;

/** Form element to choose the guardian type (G or TP)
 *
 */
public class FormElementGuardian extends FormElementBase
{
	protected String value;
	protected int nullMeaning;
	protected boolean provideMissing;

	public static int NULLISMALE = 1, NULLISFEMALE = 2, NULLISMIXED = 3,
 	NULLISMISSING = 3;
	private String separator;

	/**
	 * Defaults for every constructor: a single-space separator and the missing choice offered.
	 * Value is left as the constructor set it.
	 */
	private void setup()
	{
		separator = " ";
		provideMissing = true;
	}

	public FormElementGuardian()
	{
		setup();
	}

	public FormElementGuardian(String nme)
	{
		super(nme);
		setup();
	}

	public FormElementGuardian(String nme, String val)
	{
		super(nme);
		value = val;
		setup();
	}

	public FormElementGuardian(String nme, DBString val)
	{
		super(nme);
		// Null input leaves value null, which marks no choice and gives an empty hidden VALUE.
		if (val == null)
			value = null;
		else
			value = val.getString();
		setup();
	}


	// Methods

	public String getValue()
	{
		return value;
	}

	public String getSeparator()
	{
		return separator;
	}


	public boolean getProvideMissing()
	{
		return provideMissing;
	}

	public String getValueAsString()
	{
		return value;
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

	public void setSeparator(String parm)
	{
		separator = parm;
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
		this.appendCssClass(rslt);

		if ( value == null )
			rslt.append(" VALUE=\"\"");
		else
			rslt.append((" VALUE=\"") + attrEscape(value) + "\"");
		appendAttrs(rslt);
		rslt.append(">");
		return new String(rslt);
	}

	/**
	 * Escapes &, <, > and both quote characters so the value cannot end a double-quoted attribute
	 * or open a tag; for example <TP> becomes &lt;TP&gt;.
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
		this.appendCssClass(b);

		b.append((" VALUE=\"") + rval + "\"");
		// Exact, case-sensitive match: a stored "tp" checks nothing and null checks nothing, while
		// an empty string checks (Missing).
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
		// Example with value "G" and default settings: (Missing)&nbsp; with an unchecked
		// empty-valued radio, a space, G&nbsp; with a checked radio, a space, then TP&nbsp; with
		// an unchecked radio.
		if ( provideMissing )
			rslt = rslt + "(Missing)&nbsp;" + radioText(value, "") + this.separator;
		rslt = rslt + "G&nbsp;" + radioText(value, "G") + this.separator + "TP&nbsp;" + radioText(value, "TP");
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
		this.appendCssClass(rslt);
		appendAttrs(rslt);
		rslt.append(">");

	    if ( provideMissing )
			rslt.append(optionText(value, "") + "(Missing)");

    	rslt.append(optionText(value, "G") + "G");
			rslt.append(optionText(value, "TP") + "TP");

		rslt.append("</SELECT>");

		return new String(rslt);
	}

	/**
	 * Null shows the literal text (null) rather than nothing, so an unset value stays visible on
	 * the page.
	 */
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
