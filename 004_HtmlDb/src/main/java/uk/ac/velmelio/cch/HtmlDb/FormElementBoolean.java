/*
 * Holds a three-state boolean (true, false or null) for an HTML form and renders it as a hidden
 * input, a radio pair, a checkbox, a drop-down or plain text. Incoming text passes through
 * setValFromString. Outgoing markup passes through numericValue, which writes true as "-1", false
 * as "0" and null according to nullMeaning, so what a page posts back parses to a matching value.
 * The display labels, the separator and allowNull change only the visible text and the drop-down's
 * null option. Name, CSS class and extra attributes come from FormElementBase through getName,
 * appendCssClass and appendAttrs.
 */
package uk.ac.velmelio.cch.HtmlDb;

public class FormElementBoolean extends FormElementBase {

    /**
     * Null means no value; each renderer decides how null shows, mostly through nullMeaning.
     */
    protected Boolean value;
    /**
     * One of NULLISTRUE, NULLISFALSE or NULLISMISSING; numericValue treats any other number like
     * NULLISMISSING.
     */
    protected int nullMeaning;
         public static int NULLISTRUE = 1;
         public static int NULLISFALSE = 2;
         public static int NULLISMISSING = 3;
    /**
     * Labels shown beside or instead of the controls; displayTrue and displayNull are also
     * accepted as input text by setValFromString.
     */
    private String displayTrue,
                   displayFalse,
                   displayNull,
                   separator;
    /**
     * Only decides whether AsDropDown offers an empty null option; setValue still accepts null
     * when it is false.
     */
    private boolean allowNull;

	/**
	 * Each constructor calls this after super and before assigning value, because it resets value
	 * to null; nullMeaning starts as NULLISFALSE.
	 */
	private void setup()   { nullMeaning = NULLISFALSE;
			         value = null;
				 displayTrue = "T";
				 displayFalse = "F";
				 displayNull = "-";
				 separator = " ";
				 allowNull = true; }

	/**
	 * Sets the shared defaults, with no name.
	 */
	public FormElementBoolean() { super();
				      setup(); }

	public FormElementBoolean(String  nme) { super(nme);
				      setup(); }

	public FormElementBoolean(String  nme,
	                              boolean val) { super(nme);
					     setup();
					     value = new Boolean(val); }

	public FormElementBoolean(String  nme,
	                              Boolean val) { super(nme);
					     setup();
					     value = val; }

	public FormElementBoolean(String  nme,
	                              String  valstr) { super(nme);
						setup();
						// Parsed with the defaults setup has just set, so "T" gives true, "-" or
						// "" gives null, and anything else gives false.
						value = setValFromString(valstr); }

    /**
     * Only null, displayNull or the drop-down's empty null option gives null; displayTrue or
     * "-1" gives true; any other text, including displayFalse and "0", gives false.
     */
    private Boolean setValFromString(String valstr)
    { Boolean rslt;
      if (valstr == null) rslt = null;
         else if (valstr.equals(displayNull) || valstr.equals("")) rslt = null;
                 else if (valstr.equals(displayTrue)) rslt = new Boolean(true);
                         else if (valstr.equals("-1")) rslt = new Boolean(true);
                                 else rslt = new Boolean(false);
      return rslt;
    }

    public Boolean getValue() { return value; }

	public int     getNullMeaning() { return nullMeaning; }

    public String  getDisplayTrue() { return displayTrue; }

    public String  getDisplayFalse() { return displayFalse; }

    public String  getDisplayNull() { return displayNull; }

    public String  getSeparator() { return separator; }

    public boolean getAllowNull() { return allowNull; }

    public void setValue(boolean parm) { value = new Boolean(parm); }

    public void setValue(Boolean parm) { value = parm; }

// following method relies upon the displayed values as used by
// FormElementBoolean (displayTrue, displayNull) or the numeric "-1".
    public void setValue(String valstr) { value = setValFromString(valstr); }

    public void setNullMeaning(int parm) { nullMeaning = parm; }

    public void setDisplayTrue(String parm) { displayTrue = parm; }

    public void setDisplayFalse(String parm) { displayFalse = parm; }

    public void setDisplayNull(String parm) { displayNull = parm; }

    public void setSeparator(String parm) { separator = parm; }

    public void setAllowNull(boolean parm) { allowNull = parm; }

    /**
     * Maps the value to its wire form: true to "-1" and false to "0"; null becomes "-1" under
     * NULLISTRUE, "0" under NULLISFALSE, otherwise "". Example: null with the default NULLISFALSE
     * gives "0", so the false radio button or the false option is the one marked.
     */
    private String numericValue() { String rslt;
				    if (value == null)
				       { if (nullMeaning == NULLISTRUE) rslt = "-1";
				            else if (nullMeaning == NULLISFALSE) rslt = "0";
					            else rslt = "";
				       }
				    else if (value.booleanValue()) rslt = "-1";
				            else rslt = "0";
				    return rslt; }

    /**
     * Gives the same "-1", "0" or "" text as the controls, not the display labels.
     */
    public String getValueAsString() { return numericValue(); }

    public String AsHidden() { StringBuffer rslt;

                               rslt = new StringBuffer("<INPUT TYPE=\"hidden\"");
			       if (getName() != null)
                                  { rslt.append(new StringBuffer(" NAME=\"").
				                append(getName()).append("\"").toString()); }
			       appendCssClass(rslt);
			       // Unlike the other controls, this writes a null value as empty whatever
			       // nullMeaning says, so posting it back through setValue(String) restores null
			       // rather than true or false.
			       if (value == null)
			          { rslt.append(" VALUE=\"\""); }
                                  else { rslt.append(new StringBuffer(" VALUE=\"").
                                              append(numericValue()).append("\"").toString()); }
                               appendAttrs(rslt);
                               rslt.append(">");
                               return new String(rslt); }

    /**
     * Builds one radio input whose VALUE is rval, checked when rval equals the sval taken from
     * numericValue.
     */
    private String radioText(String sval,
                             String rval) { StringBuffer rslt;

                                            rslt = new StringBuffer("<INPUT TYPE=\"radio\"");
			                    if (getName() != null)
                                               { rslt.append(new StringBuffer(" NAME=\"").
					             append(getName()).append("\"").toString()); }
				            appendCssClass(rslt);
					    rslt.append(new StringBuffer(" VALUE=\"").append(rval).
                        			        append("\"").toString());
                                            if (sval.equals(rval)) rslt.append(" CHECKED");
                                            appendAttrs(rslt);
			                    rslt.append(">");
                                            return new String(rslt); }

    /**
     * Emits the true button and then the false button, each preceded by its label and a
     * non-breaking space, with separator between them. There is no null button: a null value under
     * NULLISMISSING gives sval "", so neither button is checked.
     */
    public String AsRadio() { String sval = numericValue();

                              return new StringBuffer().
                                     append(displayTrue).
                                     append("&nbsp;").
                                     append(radioText(sval,"-1")).
                                     append(separator).
                                     append(displayFalse).
                                     append("&nbsp;").
                                     append(radioText(sval,"0")).toString(); }

    /**
     * The box always carries VALUE "-1" and is checked only when numericValue is "-1", that is,
     * for true or for null under NULLISTRUE. Browsers post nothing for an unchecked box, and
     * setValue(String) turns that null text into a null value.
     */
    public String AsCheckBox() { StringBuffer rslt;

                                 rslt = new StringBuffer("<INPUT TYPE=\"checkbox\"");
			         if (getName() != null)
                                    { rslt.append(new StringBuffer(" NAME=\"").
				                  append(getName()).append("\"").toString()); }
                                 appendCssClass(rslt);
				 rslt.append(" VALUE=\"-1\"");
                                 if (numericValue().equals("-1")) { rslt.append(" CHECKED"); } 
                                 appendAttrs(rslt);
			         rslt.append(">");
                                 return new String(rslt); }

    /**
     * Writes only the opening OPTION tag with VALUE rval, marked SELECTED when it matches sval;
     * the caller appends the label.
     */
    private String optionText(String sval,
                              String rval) { StringBuffer rslt;

                                          rslt = new StringBuffer(new StringBuffer("<OPTION VALUE=\"").
				                            append(rval).append("\"").toString());
                                          if (sval.equals(rval)) rslt.append(" SELECTED");
				          rslt.append(">");
                                          return new String(rslt); }

    public String AsDropDown() { String sval = numericValue();
                                 StringBuffer rslt;

                                 rslt = new StringBuffer("<SELECT");
				 appendCssClass(rslt);
			         if (getName() != null)
                                    { rslt.append(new StringBuffer(" NAME=\"").
				                  append(getName()).append("\"").toString()); }
				 appendAttrs(rslt);
				 rslt.append(">");      
				 // The empty option is selected only for null under NULLISMISSING; with allowNull
				 // false, that case leaves no option marked.
				 if (allowNull)
				    rslt.append(new StringBuffer(optionText(sval,"")).
                                                append(displayNull).toString());
				 rslt.append(new StringBuffer(optionText(sval,"-1")).
                                             append(displayTrue).toString());
				 rslt.append(new StringBuffer(optionText(sval,"0")).
                                             append(displayFalse).toString());
				 rslt.append("</SELECT>");
                                 return new String(rslt); }
				 
    /**
     * Shows the labels rather than the "-1" and "0" codes, and shows null as displayNull whatever
     * nullMeaning says.
     */
    public String AsDisplay() { String rslt;

				if (value == null) rslt = displayNull;
                                   else if (value.booleanValue()) rslt = displayTrue;
                                        else rslt = displayFalse;
				return rslt; }

    /**
     * Plain text by default; the FormElementBoolean subclasses override this to pick their
     * control.
     */
    public String toString() { return AsDisplay(); }

}
