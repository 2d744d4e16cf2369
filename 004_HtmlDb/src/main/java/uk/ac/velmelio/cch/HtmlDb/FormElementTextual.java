/*
 * Holds one text value with optional size, maxLength, rows and cols, and renders it as a hidden
 * input, a text or password input, a textarea, or plain display text. Constructors and setters
 * fill the fields, and the As* methods read them. Each optional attribute is written only when its
 * field is non-null. The value goes through DBString in the form each context uses: an attribute,
 * a textarea body or a display string. The name, CSS class and extra attributes come from the base
 * class helpers.
 */
package uk.ac.velmelio.cch.HtmlDb;

/**
 * handles a textual form element, such as text fiekd,
 * textarea, etc
 *
 */
public class FormElementTextual extends FormElementBase
{

	/**
	 * Null until a setValue call or a value-taking constructor. getValueAsString dereferences it
	 * without a check.
	 */
	protected DBString value;

	/**
	 * Used only by AsField and AsPassword, together with maxLength; null leaves the attribute out.
	 */
	protected Integer size;

	protected Integer maxLength;

	/**
	 * Used only by AsTextArea, together with cols.
	 */
	protected Integer rows;

	protected Integer cols;

	public FormElementTextual()
	{
	}

	public FormElementTextual(String nme)
	{
		super(nme);
		// These match the field defaults, so no sizing attribute is written until a setter runs.
		size = null;
		maxLength = null;
		rows = null;
		cols = null;
	}

	public FormElementTextual(String nme, String val)
	{
		super(nme);
		size = null;
		maxLength = null;
		rows = null;
		cols = null;
		// A plain String is wrapped in a new DBString.
		setValue(val);
	}

	public FormElementTextual(String nme, DBString val)
	{
		super(nme);
		size = null;
		maxLength = null;
		rows = null;
		cols = null;
		setValue(val);
	}

	public DBString getValue()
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

	public Integer getRows()
	{
		return rows;
	}

	public Integer getCols()
	{
		return cols;
	}

	public String getValueAsString()
	{
		return value.getSQLString();
	}

	public void setValue(String parm)
	{
		value = new DBString(parm);
	}

	public void setValue(DBString parm)
	{
		value = parm;
	}

	public void setSize(int sz)
	{
		size = new Integer(sz);
	}

	public void setSize(Integer sz)
	{
		// Passing null removes the SIZE attribute from later output.
		size = sz;
	}

	public void setMaxLength(int sz)
	{
		maxLength = new Integer(sz);
	}

	public void setMaxLength(Integer sz)
	{
		maxLength = sz;
	}

	public void setRows(int sz)
	{
		rows = new Integer(sz);
	}

	public void setRows(Integer sz)
	{
		rows = sz;
	}

	public void setCols(int sz)
	{
		cols = new Integer(sz);
	}

	public void setCols(Integer sz)
	{
		cols = sz;
	}

	public String AsHidden()
	{
		StringBuffer rslt = new StringBuffer("<INPUT TYPE=\"hidden\"");
		if (getName() != null)
		{
			rslt.append(" NAME=\"" + getName() + "\"");
		}
		appendCssClass(rslt);
		// With no value, an empty VALUE attribute is still written.
		if (value == null)
		{
			rslt.append(" VALUE=\"\"");
		} else
		{
			rslt.append(" VALUE=\"" + value.getHTMLAttribute() + "\"");
		}
		appendAttrs(rslt);
		rslt.append(">");
		return new String(rslt);
	}

	/**
	 * Shared by AsField and AsPassword, with type filling TYPE. Attribute order is name, class,
	 * size, maxlength, value, then extra attrs. Example: name "title" and size 20 give <INPUT
	 * TYPE="text" NAME="title" SIZE="20" VALUE="...">.
	 */
	private String AsTextPass(String type)
	{
		StringBuffer rslt = new StringBuffer("<INPUT TYPE=\"" + type + "\"");
		if (getName() != null)
		{
			rslt.append(" NAME=\"" + getName() + "\"");
		}
		appendCssClass(rslt);
		if (size != null)
		{
			rslt.append(" SIZE=\"" + size.toString() + "\"");
		}
		if (maxLength != null)
		{
			rslt.append(" MAXLENGTH=\"" + maxLength.toString() + "\"");
		}
		if (value == null)
		{
			rslt.append(" VALUE=\"\"");
		} else
		{
			rslt.append(" VALUE=\"" + value.getHTMLAttribute() + "\"");
		}
		appendAttrs(rslt);
		rslt.append(">");
		return new String(rslt);
	}

	public String AsField()
	{
		return AsTextPass("text");
	}

	/**
	 * gets the field as type <code>"password"</code>
	 */
	public String AsPassword()
	{
		return AsTextPass("password");
	}

	public String AsTextArea()
	{
		StringBuffer rslt = new StringBuffer("<TEXTAREA");
		if (getName() != null)
		{
			rslt.append(" NAME=\"" + getName() + "\"");
		}
		appendCssClass(rslt);
		if (cols != null)
		{
			rslt.append(" COLS=\"" + cols.toString() + "\"");
		}
		if (rows != null)
		{
			rslt.append(" ROWS=\"" + rows.toString() + "\"");
		}
		appendAttrs(rslt);
		// The newline separates the opening tag from the body; with no value the textarea is
		// empty.
		rslt.append(">\n");
		if (value != null)
		{
			rslt.append(value.getHTMLTextArea());
		}
		rslt.append("</TEXTAREA>");
		return new String(rslt);
	}

	/**
	 * Shows nothing if no value has been set.
	 */
	public String AsDisplay()
	{
		return (value == null) ? "" : value.getHTMLString();
	}

	@Override
	public String toString()
	{
		// The default string form is the text input.
		return AsField();
	}

}
