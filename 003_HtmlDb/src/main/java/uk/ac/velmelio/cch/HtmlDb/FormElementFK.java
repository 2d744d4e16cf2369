package uk.ac.velmelio.cch.HtmlDb;

import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * Display foreign-key values, with the values to choose from taken from a
 * <code>BaseQuery</code>.  Extends FormElementInteger which holds the key
 * value.<P>
 * The element can be shown in several forms:<DL>
 * <DT>Single select: using an HTML SELECT tag</DT><DD>The option set from
 *     <CODE>options</CODE> is listed, with the value selected.</DD>
 * <DT>Single select: using radio buttons</DT><DD>The option set from
 *     <CODE>options</CODE> is listed, with the value checked.</DD>
 * <DT>Lookup</DT><DD>The display text for the <CODE>value</CODE> is shown
 *     instead of the number.</DD>
 * <DT>Multi-Select: checked box per option</DT><DD><CODE>options</CODE>
 *     has the list of the values, the <CODE>selectedItems</CODE> is used to
 *     determine which boxes are ticked.</DD>
 * <DT>Multi-Select: Selection list allowing multiple select</DT><DD>The
 *     set of options in <code>options</code> is used to populate the
 *     multi-choice list, with <CODE>selectedItems</CODE> selected.</DD></DL>
 **/
public class FormElementFK extends FormElementInteger
  {
    private BaseQuery options;
    private boolean allowNull;
    private String displayNull;
    private String separator;
    /**
     * The Integer keys currently selected. Every setValue resets this set to the new value alone,
     * while addValue extends it without changing value.
     */
    private Set selectedItems;
    
    /**
     * Starts a fresh selection set holding only this key, so the single value and the multi-select
     * selection agree. A null key leaves the set empty.
     */
    private void resetItems(Integer val)
      {
        selectedItems = new HashSet();
        if (val != null)
            selectedItems.add(val);
      }
    
    public FormElementFK()
      {super();}
    
    public FormElementFK(String nme)
      {
        super(nme);
        options = null;
        allowNull = false;
        displayNull = "";
        separator = " ";
        selectedItems = new HashSet();
      }
    
    public FormElementFK(String nme, Integer val)
      {
        super(nme, val);
        options = null;
        allowNull = false;
        displayNull = "";
        separator = " ";
        resetItems(val);
      }
    
    public FormElementFK(String nme, int val)
      {
        super(nme, val);
        options = null;
        allowNull = false;
        displayNull = "";
        separator = " ";
        resetItems(new Integer(val));
      }
    
    public FormElementFK(String nme, int val, BaseQuery opts)
      {
        super(nme, val);
        options = opts;
        allowNull = false;
        displayNull = "";
        separator = " ";
        resetItems(new Integer(val));
      }
    
    public void setValue(int parm)
      {
        super.setValue(parm);
        resetItems(new Integer(parm));
      }
      
    public void setValue(Integer parm)
      {
        super.setValue(parm);
        resetItems(parm);
      }
      
    /**
     * The selection is rebuilt from whatever value the superclass holds after parsing the text.
     */
    public void setValue(String valstr)
      {
        super.setValue(valstr);
        resetItems (getValue());
      }
      
    /**
     * Reads every value sent under this parameter, not just the first one, and does not change
     * value. The selection is cleared first, so an absent parameter leaves nothing selected.
     */
    public void setValuesFromRequest(HttpServletRequest request, String parm)
      {
        String strVals[] = request.getParameterValues(parm);
        selectedItems = new HashSet();
        if (strVals == null)
            return;
        for(int i = 0; i < strVals.length; i++)
          {
            addValue(strVals[i]);
          }
      }
      
    /**
     * The order follows the HashSet, not the order in which values were added. The result is null
     * only when no selection set exists.
     */
    public String[] getValueAsStrings()
      {
        if (selectedItems == null)
            return null;
        // The selected items are Integers, so convert each one
        String[] strs = new String[selectedItems.size()];
        int i = 0;
        for (Object item : selectedItems)
            strs[i++] = item.toString();
        return strs;
      }
    
    public void addValue(int parm)
      {
        addValue(new Integer(parm));
      }
    
    public void addValue(Integer parm)
      {
        selectedItems.add(parm);
      }
    
    /**
     * Surrounding blanks are trimmed, so " 12 " adds 12. Blank or non-numeric text, such as the
     * VALUE="" of the null option, is dropped silently. parm must not be null.
     */
    public void addValue(String parm)
      {
        try
          {
            selectedItems.add(Integer.valueOf(parm.trim()));
          }
        catch (NumberFormatException e)
          {}
      }
      
    public BaseQuery getOptions()
      {return options;}
      
    public boolean getAllowNull()
      {return allowNull;}
      
    public String getSeparator()
      {return separator;}
      
    public void setOptions(BaseQuery opt)
      {options = opt;}
      
    public void setAllowNull(boolean parm)
      {allowNull = parm;}
      
    public void setSeparator(String parm)
      {separator = parm;}
    
    /**
     * Generate HTML for the element as a dropdown <code>&lt;SELECT&gt;</code>
     **/     
    public String AsDropDown()
      {
        if (options == null)
            return "('" + getName() + "' cannot be DropDown, no BaseQuery given)";
        // a zero key is shown as key 1, or as the null option when there is one
        int key = (value == null) ? 0 : value.intValue();
        if (key == 0 && !allowNull)
            key = 1;
        StringBuffer rslt = new StringBuffer("<SELECT");
        if (getName() != null)
          {rslt.append(" NAME=\"" + getName() + "\"");}
        appendCssClass(rslt);
        appendAttrs(rslt);
        rslt.append(">");
        // The empty-valued null option comes first, so a browser shows it when no later option is
        // marked selected.
        if (allowNull)
          {rslt.append("<OPTION VALUE=\"\">" + displayNull);}
        // When no value has been set, the plain list is used and the adjusted key is ignored. With
        // value 0 and allowNull false, key 1 is passed instead.
        if (value == null)
            rslt.append(options.getALOptionList());
        else
            rslt.append(options.getALOptionList(key));
        rslt.append("</SELECT>");
        return new String(rslt);
      }
      
    public String AsLookup()
      {
        if (options == null)
            return "('" + getName() + "' cannot be LookUp, no BaseQuery given)";
        // Special case for NULL value
        if ((value == null) || (getValue() == 0))
            return displayNull;
        // Zero is treated like null here, which matches the zero-key handling in AsDropDown and
        // AsRadio.
        return options.getALDisplay(getValue());
      }
      
    public String AsRadio()
      {
        StringBuffer rslt =  new StringBuffer();
        StringBuffer inputStart = new StringBuffer();

        inputStart.append("<INPUT TYPE=\"radio\"");
        if (getName() != null)
          {inputStart.append(" NAME=\"" + getName() + "\"");}
        appendCssClass(inputStart);
        int intval = 0;
        if (value != null)
            intval = getValue().intValue();
        if (allowNull)
          {
            rslt.append(inputStart);
            rslt.append(" VALUE=\"\"");
            // A null or zero value checks the empty-valued null button. That button is only
            // written when allowNull is set.
            if (intval == 0)
                rslt.append(" CHECKED");
            rslt.append(">" + displayNull + separator);
          }
        // The query's buttons get the same name, class and separator, so they form one radio group
        // with the null button.
        rslt.append(options.getALRadioButtons(intval,getName(),getCssClass(),separator));
        return new String(rslt);
      }
      
    public String AsMultiSelect()
      {
        if (options == null)
            return "('" + getName() + "' cannot be MultiSelect, no BaseQuery given)";

        StringBuffer rslt = new StringBuffer("<SELECT MULTIPLE SIZE=\"" +
                                              getSize().toString() + "\"");
        if (getName() != null)
          {rslt.append(" NAME=\"" + getName() + "\"");}
        appendCssClass(rslt);
        appendAttrs(rslt);
        rslt.append(">");
        if (allowNull)
          {rslt.append("<OPTION VALUE=\"\">" + displayNull);}
        // With no selection set, the plain list is used. Otherwise the options in selectedItems
        // are marked, and value is ignored.
        if (selectedItems == null)
          {rslt.append(options.getALOptionList());}
        else
          {rslt.append(options.getALOptionList(this.selectedItems));}
        rslt.append("</SELECT>");
        return new String(rslt);
      }

    public String AsCheckBox()
      {
        if (options == null)
            return "('" + getName() + "' cannot be CheckBox set, no BaseQuery given)";
        // Ticks come from selectedItems only, not from value.
        return options.getALCheckBoxes(selectedItems,getName(),getCssClass(),separator);
      }
      
    /**
     * Shows lookup text rather than an input tag.
     */
    public String toString()
      {return AsLookup();}
  }
