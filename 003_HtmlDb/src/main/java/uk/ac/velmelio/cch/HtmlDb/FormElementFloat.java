/*
 * Holds a nullable Float together with the raw text it was last set from, and renders it as a
 * hidden, text or password INPUT, or as escaped display text. The String setters parse through
 * storeValue and keep the text even when parsing fails, while the numeric setters replace only
 * value. Every renderer formats through displayValue, which turns null into the kept text or empty
 * and, when zeroIsEmpty is on, turns zero into empty. The INPUT renderers write an empty VALUE for
 * null before displayValue is reached.
 */
package uk.ac.velmelio.cch.HtmlDb;

/**
 * FormElementBase extension for handling `float' values.
 * <p>
 *  Floating-point numbers can be set to null.  There can be cases
 *  where the database uses a '0' value for Float, where we wish to
 *  intepret that in the same way as a null in the HTML form
 *  representation.  If the field <code>zeroIsEmpty</code> is set,
 *  a zero value is displayed as empty.
 *  </p>
 *  @see FormElementHTML
 *  @see FormElementInteger
 *  @see uk.ac.velmelio.cch.HtmlDB
 */
 
public class FormElementFloat extends FormElementBase
  {
    /**
     * Parsed number; null when unset or when the last String given did not parse.
     */
    protected Float value;
    /**
     * Text last passed to storeValue. The numeric setters leave it unchanged, and it is shown only
     * while value is null.
     */
    protected String strValue;
    protected Integer size;
    protected Integer maxLength;
    
    protected boolean zeroIsEmpty;
    
    /**
     * Leaves size and maxLength null, so AsTextPass omits SIZE and MAXLENGTH; zeroIsEmpty stays
     * false.
     */
    public FormElementFloat()
      {
        super();
      }
    
    public FormElementFloat(String nme)
      {
        super(nme);
        size = new Integer(5);
        maxLength = new Integer(5);
        zeroIsEmpty = true;
      }
    
    public FormElementFloat(String nme, Float val)
      {
        super(nme);
        size = new Integer(5);
        maxLength = new Integer(5);
        this.setValue(val);
        strValue = (val == null) ? null : val.toString();
        zeroIsEmpty = true;
      }
        
    public FormElementFloat(String nme, float val)
      {
        super(nme);
        size = new Integer(5);
        maxLength = new Integer(5);
        this.setValue(val);
        strValue = Float.toString(val);
        zeroIsEmpty = true;
      }
        
    /**
     * A text input built this way gets width 15, where the numeric constructors give 5.
     */
    public FormElementFloat(String nme, String valstr)
      {
        super(nme);
        size = new Integer(15);
        maxLength = new Integer(15);
        this.storeValue(valstr);
        zeroIsEmpty = true;
      }
        
    /**
     * A null valstr throws NullPointerException at the copy, before any parsing. Text such as
     * "abc" leaves value null but keeps "abc" in strValue, so getValueAsString and AsDisplay echo
     * it back.
     */
    protected void storeValue(String valstr)
      {
        strValue = new String(valstr);
        try
          {
            valstr.trim();
            value = Float.valueOf(valstr);
          }
        catch (NumberFormatException e)
          {value = null;}
      }

    
    public Float getValue()
      {return value;}
    public Integer getSize()
      {return size;}
    public Integer getMaxLength()
      {return maxLength;}
    public boolean isZeroEmpty()
      {return zeroIsEmpty;}
    
    public void setValue(float parm)
      {value = new Float(parm);}
      
    public void setValue(Float parm)
      {value = parm;}

      
    public void setValue(String valstr)
      {this.storeValue(valstr);}
    
    public void setSize(int sz)
      {size = new Integer(sz);}
    public void setSize(Integer sz)
      {size = sz;}
    public void setMaxLength(int sz)
      {maxLength = new Integer(sz);}
    public void setMaxLength(Integer sz)
      {maxLength = sz;}
			
		public void setZeroIsEmpty(boolean parm)
			{zeroIsEmpty = parm;}
			
		/**
		 * Example with zeroIsEmpty on: value 0.0 gives "" and 2.5 gives "2.5". With value null and
		 * strValue "abc" it gives "abc".
		 */
		private String displayValue()
			{
				if (value == null)
					if (strValue == null)
						return "";
					else
						return strValue;
				if (zeroIsEmpty && (value.floatValue() == 0))
					return "";
				else
					return value.toString();
			}
		
		public String getValueAsString()
			{return displayValue();}

    /**
     * A null value writes an empty VALUE, so unparsed text held in strValue is not carried in the
     * hidden field.
     */
    public String AsHidden()
      {
        StringBuffer rslt = new StringBuffer("<INPUT TYPE=\"hidden\"");
        if (getName() != null)
            rslt.append(" NAME=\"" + getName() + "\"");
        appendCssClass(rslt);
        if (value == null)
            rslt.append(" VALUE=\"\"");
        else
            rslt.append(" VALUE=\"" + displayValue() + "\"");
        appendAttrs(rslt);
        rslt.append(">");
				return new String(rslt);
      }

    /**
     * Shared by AsField and AsPassword, which differ only in TYPE. Attributes go in this order:
     * name, CSS class, size, maxlength, value, then the extra attributes.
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
    		  rslt.append(" VALUE=\"" + displayValue() + "\"");
    		appendAttrs(rslt);
    		rslt.append(">");
    		return new String(rslt);
  		}

    public String AsField()
			{return AsTextPass("text");}

    
    public String AsPassword()
      {return AsTextPass("password");}
    
    /**
     * Unlike the INPUT forms, this shows strValue when value is null, passed through DBString's
     * HTML conversion.
     */
    public String AsDisplay()
			{return new DBString(displayValue()).getHTMLString();}

		public String toString()
			{return AsField();}
  }
