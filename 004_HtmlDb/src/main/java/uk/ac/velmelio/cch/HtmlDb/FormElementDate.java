/*
 * Holds an optional java.sql.Date for an HTML form. It reads the date from text in yyyy-mm-dd form
 * and writes it back either as a hidden input carrying that same text or as a string formatted for
 * the default locale. A null value stands for no date in every path.
 */
package uk.ac.velmelio.cch.HtmlDb;

import java.sql.Date;
import java.text.DateFormat;

public class FormElementDate extends FormElementBase {

	protected Date value;

	public FormElementDate()                              { super(); }

	public FormElementDate(String nme)                 { super(nme); }

	public FormElementDate(String nme,
                           Date   val)                { super(nme);
				     		    setValue(val); }

    public FormElementDate(String nme,
                           String valstr)              { super(nme); 
			 			    // Unlike setValue(String), this does not trim the text; on a parse
			 			    // failure it prints the stack trace to standard output and leaves the
			 			    // value null.
			 			    try { value = Date.valueOf(valstr); }
                                                    catch (IllegalArgumentException e)
                                                          { e.printStackTrace(System.out);
			                                    value = null; } }

    public Date   getValue()                           { return value; }

    public String getValueAsString()                   { String rslt;

                                                         // Returns null, not an empty string, when there is
                                                         // no date; a set date gives its yyyy-mm-dd text.
                                                         if (value == null) rslt = null;
                                                            else rslt = value.toString();

                                                         return rslt; }

    public void   setValue(Date parm)                  { value = parm; }

    /**
     * Reads the yyyy-mm-dd form that AsHidden writes; other text, the empty value
     * included, gives null.
     */
    public void   setValue(String valstr)              { try { value = Date.valueOf(valstr.trim()); }
                                                         catch (IllegalArgumentException e) { value = null; } }

    public String AsHidden() { StringBuffer rslt;

                               rslt = new StringBuffer("<INPUT TYPE=\"hidden\"");
			       if (getName() != null)
                                  { rslt.append(new StringBuffer(" NAME=\"").
				                append(getName()).append("\"").toString()); }

                               appendCssClass(rslt);

			       // An empty VALUE posts back as "", which setValue(String) turns back into null.
			       if (value == null)
			          { rslt.append(" VALUE=\"\""); }
                                  else { rslt.append(new StringBuffer(" VALUE=\"").
                                              append(value.toString()).append("\"").toString()); }

                               appendAttrs(rslt);

                               rslt.append(">");
                               return new String(rslt); }

    /**
     * Formats with the default locale's date style; no date shows nothing.
     */
    public String AsDisplay() { return (value == null) ? "" : DateFormat.getDateInstance().format(value); }

    /**
     * Plain text by default; the subclasses switch it to a control.
     */
    public String toString()  { return AsDisplay(); }

}
