/*
 * Extends the integer form element into a foreign-key field whose choices come from a BaseQuery.
 * It renders those choices as a drop-down, a radio set, a multi-select, a checkbox set or a
 * looked-up label. The inherited single value drives the drop-down, radio and lookup output, while
 * selectedItems, a set of Integer keys, drives the multi-select and checkbox output. Each setValue
 * replaces selectedItems with just the new value, whereas setValuesFromRequest and addValue change
 * only the set. The drop-down, lookup, multi-select and checkbox renderers print a short message
 * naming the field when no BaseQuery was given.
 */
package uk.ac.velmelio.cch.HtmlDb;

import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class FormElementFK extends FormElementInteger {

	/**
	 * Supplies the option lists, radio buttons, checkboxes and display labels; it is null until a
	 * constructor or setOptions provides it.
	 */
	private BaseQuery options;
	/**
	 * When true, the drop-down, multi-select and radio output start with an empty-valued choice
	 * labelled displayNull.
	 */
	private boolean allowNull;
	private String displayNull,
	               separator;
	/**
	 * Holds Integer keys in a HashSet, so duplicates collapse and the iteration order is
	 * unspecified.
	 */
	private Set selectedItems;

    /**
     * Replaces the set rather than clearing it, so the selection holds just val, or nothing when
     * val is null.
     */
    private void resetItems(Integer val)
    { selectedItems = new HashSet();
      if (val != null) selectedItems.add(val); }

	/**
	 * Leaves the fields declared here at their Java defaults: options, displayNull, separator and
	 * selectedItems start null, and allowNull starts false.
	 */
	public FormElementFK()                             { super(); }

	public FormElementFK(String nme)                 { super(nme);
						           options = null;
						           allowNull = false;
						           displayNull = "";
						           separator = " ";
								   // With no value given, the selection starts as an empty set
								   // rather than null.
								   selectedItems = new HashSet(); }

	public FormElementFK(String nme,
	                     int    val)               { super(nme, val);
				     		      options = null;
				     		      allowNull = false;
				     		      displayNull = "";
				     		      separator = " ";
			    			      resetItems(new Integer(val)); }

    public FormElementFK(String nme,
	                     Integer val)               { super(nme, val);
				     		      options = null;
				     		      allowNull = false;
				     		      displayNull = "";
				     		      separator = " ";
			    			      resetItems(val); }

    public FormElementFK(String    nme,
	                     int       val,
                         BaseQuery opts)           { super(nme, val);
                                                     options = opts;
                                                     allowNull = false;
                                                     displayNull = "";
                                                     separator = " ";
                                                     resetItems(new Integer(val)); }

  public void setValue(int parm)                   { super.setValue(parm);
                                                     resetItems(new Integer(parm)); }

  public void setValue(Integer parm)               { super.setValue(parm);
                                                     resetItems(parm); }

  /**
   * Takes the key from getValue after the parent has parsed the text, so the set follows whatever
   * the parent stored, including null.
   */
  public void setValue(String valstr)              { super.setValue(valstr);
                                                     resetItems(getValue());  }

  /**
   * Rebuilds the selection from every value of the named request parameter and skips any value
   * that does not parse as an integer; a missing parameter gives an empty set, and the single
   * value stays as it was. Example: values "3", " 5", "x" and "3" give the set {3, 5}.
   */
  public void setValuesFromRequest(HttpServletRequest request,
                                   String parm)    { String[] strVals = request.getParameterValues(parm);
                                                     selectedItems = new HashSet();
                                                     if (strVals != null)
                                                        { for (int i=0; i<strVals.length; i++)
                                                                 addValue(strVals[i]); } }

  /**
   * Returns the keys as text in the set's iteration order, or null when there is no set, as after
   * the no-argument constructor.
   */
  public String[] getValueAsStrings()             { if (selectedItems == null) return null;
                                                     String[] rslt = new String[selectedItems.size()];
                                                     int i = 0;
                                                     for (Object item : selectedItems) rslt[i++] = String.valueOf(item);
                                                     return rslt; }

  public void addValue(int parm)                   { addValue(new Integer(parm)); }

  public void addValue(Integer parm)               { selectedItems.add(parm); }

  /**
   * Trims the text, then parses it; text that is not an integer is dropped without notice.
   */
  public void addValue(String parm)                { try { parm = parm.trim();
                                                           selectedItems.add(Integer.valueOf(parm)); }
                                                     catch (NumberFormatException e) { } }

	public BaseQuery getOptions()                    { return options; }

    public boolean getAllowNull()                    { return allowNull; }

    public String  getSeparator()                    { return separator; }

    public void    setOptions(BaseQuery opt)         { options = opt; }

    public void    setAllowNull(boolean parm)        { allowNull = parm; }

    public void    setSeparator(String parm)         { separator = parm; }

    public String AsDropDown() { StringBuffer rslt;

                                 if (options == null)
                                    { return new StringBuffer("('").
                                                 append(getName()).
                                                 append("' cannot be DropDown, no BaseQuery given)").toString(); }

                                 // a zero key is shown as key 1, or as the null option when there is one
                                 int key = (value == null) ? 0 : value.intValue();
                                 if ((key == 0) && !allowNull) key = 1;

                                 rslt = new StringBuffer("<SELECT");
			         if (getName() != null)
                                    { rslt.append(new StringBuffer(" NAME=\"").
				                  append(getName()).append("\"").toString()); }
				 appendCssClass(rslt);
				 appendAttrs(rslt);
				 rslt.append(">");
                                 if (allowNull) rslt.append(new StringBuffer("<OPTION VALUE=\"\">").
                                                                             append(displayNull).toString());
                                 // With no value, the option list is built without a key, so the
                                 // key computed above applies only when a value is set.
                                 if (value == null)
                                    { rslt.append(options.getALOptionList()); }
                                    else { rslt.append(options.getALOptionList(key)); }
                                 rslt.append("</SELECT>");

                                 return new String(rslt); }

    /**
     * Zero is treated like null and shown as displayNull; any other key goes to the BaseQuery for
     * its label.
     */
    public String AsLookup() { String rslt;

                               if (options == null)
                                  { rslt = new StringBuffer("('").
                                               append(getName()).
                                               append("' cannot be LookUp, no BaseQuery given)").toString(); }
                                  else if ((value == null) || (getValue().intValue() == 0)) rslt = displayNull;
                                          else rslt = options.getALDisplay(getValue());

                               return rslt; }

    /**
     * A null value counts as key 0, so with allowNull set, the empty button is checked for either
     * null or 0.
     */
    public String AsRadio() { StringBuffer rslt;
                              StringBuffer inputStart;
                              int intval;

                              rslt = new StringBuffer();
                              inputStart = new StringBuffer();
                              inputStart.append("<INPUT TYPE=\"radio\"");
			      if (getName() != null)
                                 { inputStart.append(new StringBuffer(" NAME=\"").
				                     append(getName()).append("\"").toString()); }
			      appendCssClass(inputStart);

                              intval = 0;
			      if (value != null) intval = getValue().intValue();

                              if (allowNull)
                                 { rslt.append(new StringBuffer(inputStart).
                                                       append(" VALUE=\"\"").toString());
                                   if (intval == 0) rslt.append(" CHECKED");
                                   rslt.append(new StringBuffer(">").
                                               append(displayNull).
                                               append(separator).toString()); }

                              // The BaseQuery builds the remaining buttons from the key, the name,
                              // the CSS class and the separator.
                              rslt.append(options.getALRadioButtons(intval,getName(),getCssClass(),separator));

                              return new String(rslt); }

    /**
     * Shows getSize() rows and marks the keys in selectedItems rather than the single value, so it
     * reflects setValuesFromRequest and addValue.
     */
    public String AsMultiSelect() { StringBuffer rslt;

                                    if (options == null)
                                       { return new StringBuffer("('").
                                                     append(getName()).
                                                     append("' cannot be MultiSelect, no BaseQuery given)").toString(); }

                                    rslt = new StringBuffer(new StringBuffer("<SELECT MULTIPLE SIZE=\"").
                                                                 append(getSize().toString()).
                                                                 append("\"").toString());
			            if (getName() != null)
                                       { rslt.append(new StringBuffer(" NAME=\"").
				                     append(getName()).
                                                     append("\"").toString()); }
				    appendCssClass(rslt);
				    appendAttrs(rslt);
				    rslt.append(">");
                                    if (allowNull) rslt.append(new StringBuffer("<OPTION VALUE=\"\">").
                                                                             append(displayNull).toString());
			 	    if (selectedItems == null)
                                       { rslt.append(options.getALOptionList()); }
                                       else { rslt.append(options.getALOptionList(selectedItems)); }
                                    rslt.append("</SELECT>");

                                    return new String(rslt); }

    /**
     * Passes the whole selection set to the BaseQuery, which builds the checkboxes; a null set is
     * passed on as it is.
     */
    public String AsCheckBox() { if (options == null)
                                    { return new StringBuffer("('").
                                                 append(getName()).
                                                 append("' cannot be CheckBox set, no BaseQuery given)").toString(); }

                                 return options.getALCheckBoxes(selectedItems,getName(),
                                                                getCssClass(),separator); }

    /**
     * Prints the looked-up label by default; the subclasses switch to other renderings.
     */
    public String toString() { return AsLookup(); }

}
