/*
 * Holds a textual form value as a DBString with optional sizing settings, and renders it as a
 * hidden input, a text or password input, a textarea, or bare display text. Each render method
 * builds the tag in a StringBuffer. It adds NAME, the inherited CSS class and extra attributes,
 * and adds a sizing attribute only when its field is non-null. A null value renders as an empty
 * VALUE attribute, an empty textarea or an empty display string.
 */
package uk.ac.velmelio.cch.HtmlDb;

public class FormElementTextual extends FormElementBase
{
    /**
     * Null in any of these fields means its attribute is left out of the tag. The no-argument
     * constructor leaves all five null, while the named constructors set rows and cols to the
     * defaults.
     */
    protected DBString value;
    protected Integer size;
    protected Integer maxLength;
    protected Integer rows;
    protected Integer cols;

    /**
     * These defaults are public and not final, so reassigning them affects only elements
     * constructed afterwards, because the named constructors copy the reference when they run.
     */
    public static Integer DEFAULT_ROWS = new Integer(5);
    public static Integer DEFAULT_COLS = new Integer(60);

    public FormElementTextual()
    {
    }

    public FormElementTextual(String nme) 
    {
	super(nme);
	size   = null;
	maxLength  = null;
	rows  = DEFAULT_ROWS;
	cols  = DEFAULT_COLS;
    }

    public FormElementTextual(String nme, String val) 
    {
	super(nme);
	size   = null;
	maxLength  = null;
	rows  = DEFAULT_ROWS;
	cols  = DEFAULT_COLS;
        setValue(val);
    }

    public FormElementTextual(String nme, DBString val) 
    {
	super(nme);
	size   = null;
	maxLength  = null;
	rows  = DEFAULT_ROWS;
	cols  = DEFAULT_COLS;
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
	// Hidden inputs carry only the name, class, value and extra attributes; size, maxLength, rows
	// and cols are ignored here.
	StringBuffer rslt = new StringBuffer("<INPUT TYPE=\"hidden\"");

	if (getName() != null) 
	    rslt.append(" NAME=\"" + getName() + "\"");

	appendCssClass(rslt);

	if (value == null)
	    rslt.append(" VALUE=\"\"");
	else 
	    rslt.append(" VALUE=\"" + value.getHTMLAttribute() + "\"");

	appendAttrs(rslt);

	rslt.append(">");

	return new String(rslt);
    }

    /**
     * Shared by AsField and AsPassword, which differ only in the TYPE passed in; for example, a
     * size of 20 with no maxLength adds SIZE="20" and no MAXLENGTH attribute.
     */
    private String AsTextPass(String type)
    {
	StringBuffer rslt = new StringBuffer("<INPUT TYPE=\"" + type + "\"");

	if (getName() != null) 
	    rslt.append(" NAME=\"" + getName() + "\"");

	appendCssClass(rslt);

	if (size != null) 
	    rslt.append(" SIZE=\"" + size.toString() + "\"");

	if (maxLength != null) 
	    rslt.append(" MAXLENGTH=\"" + maxLength.toString() + "\"");

	if (value == null)
	    rslt.append(" VALUE=\"\"");
	else 
	    rslt.append(" VALUE=\"" + value.getHTMLAttribute() + "\"");

	appendAttrs(rslt);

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

    public String AsTextArea()
    {
	StringBuffer rslt = new StringBuffer("<TEXTAREA");

	if (getName() != null) 
	    rslt.append(" NAME=\"" + getName() + "\"");

	appendCssClass(rslt);

	if (cols != null) 
	    rslt.append(" COLS=\"" + cols.toString() + "\"");

	if (rows != null) 
	    rslt.append(" ROWS=\"" + rows.toString() + "\"");

	appendAttrs(rslt);

	// Browsers ignore a single newline right after the TEXTAREA start tag, so this one does not
	// become part of the shown value.
	rslt.append(">\n");

	if (value != null) 
	    rslt.append(value.getHTMLTextArea());

	rslt.append("</TEXTAREA>");

	return new String(rslt);
    }

    public String AsDisplay()
    {
	return (value == null) ? "" : value.getHTMLString();
    }

    /**
     * Renders as a text input, so concatenating an element into a string yields its field markup.
     */
    public String toString()
    {
	return AsField();
    }
}
