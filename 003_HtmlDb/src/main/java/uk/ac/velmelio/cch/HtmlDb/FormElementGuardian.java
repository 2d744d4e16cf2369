/*
 * Renders a guardian code, "G" or "TP", as a hidden INPUT, radio buttons, a SELECT or escaped
 * display text. An empty-valued "(Missing)" choice comes first when provideMissing is on. The
 * choice whose code equals value exactly is marked CHECKED or SELECTED, so a null value or any
 * other code marks no choice. There is no blank option and no third code.
 */
package uk.ac.velmelio.cch.HtmlDb;

/**
 * Deals with the options for a guardian value, allowing either "G" or "TP".
 * It also handles cases where the guardian option is missing.
 * @see FormElement
 * @see FormElementBase
 * @see uk.ac.velmelio.cch.HtmlDB
 **/

public class FormElementGuardian extends FormElementBase
  {
    /**
     * The code as given; null when the element was built without one.
     */
    protected String value;
    protected int nullMeaning;
    protected boolean provideMissing;
    public static int NULLISMALE = 1;
    public static int NULLISFEMALE = 2;
    public static int NULLISMIXED = 3;
    public static int NULLISMISSING = 3;
    private String separator;

   	/**
   	 * Called after value is stored. It sets only the separator and turns the (Missing) choice on.
   	 */
   	private void setup()
   		{
   			separator = " ";
   			provideMissing = true;}

   	public FormElementGuardian()
   		{
   			super();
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

		/**
		 * A null DBString gives a null value instead of failing.
		 */
		public FormElementGuardian(String nme, DBString val)
			{
				super(nme);
				if (val == null)
					value = null;
				else
					value = val.getString();
				setup();
			}

		public String getValue()
			{return value;}
						
		public String getSeparator()
			{return separator;}
		
		public boolean getProvideMissing()
			{return provideMissing;}

    public String getValueAsString()
        {return value;}

		public void setValue(String parm)
			{value = parm;}
      
		public void setValue(DBString parm)
			{value = parm.getString();}

		public void setSeparator(String parm)
			{separator = parm;}

		public void setProvideMissing(boolean parm)
			{provideMissing = parm;}

    /**
     * Escapes value using DBString's attribute form; a null value writes an empty VALUE.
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
					rslt.append(" VALUE=\"" + new DBString(value).getHTMLAttribute() + "\"");
				appendAttrs(rslt);
				rslt.append(">");
				return new String(rslt);
			}

		/**
		 * Matching is exact and case-sensitive: "g" checks nothing, while "" checks the (Missing)
		 * button.
		 */
		private String radioText(String sval, String rval)
			{
				StringBuffer rslt = new StringBuffer("<INPUT TYPE=\"radio\"");
				if (getName() != null)
					rslt.append(" NAME=\"" + getName() + "\"");
				appendCssClass(rslt);
				rslt.append(" VALUE=\"" + rval + "\"");
				if ((sval != null) && sval.equals(rval))
					rslt.append(" CHECKED");
				appendAttrs(rslt);
				rslt.append(">");
				return new String(rslt);
			}

    /**
     * Labels come before their buttons, and the separator goes between them with none after TP.
     * Value "TP" with the defaults gives (Missing), G, then TP checked.
     */
    public String AsRadio()
			{
				String rslt = "";
				if (provideMissing)
					rslt = rslt + "(Missing)&nbsp;" + radioText(value, "") + separator;
				rslt = rslt + "G&nbsp;" + radioText(value, "G") + separator +
						"TP&nbsp;" + radioText(value, "TP");
				return rslt;
			}

		private String optionText(String sval, String rval)
			{
				StringBuffer rslt = new StringBuffer("<OPTION VALUE=\"" + rval + "\"");
				if ((sval != null) && sval.equals(rval))
					rslt.append(" SELECTED");
				rslt.append(">");
				return new String(rslt);
			}

    /**
     * With a null or unmatched value no option is SELECTED, so a browser shows the first one,
     * which is (Missing) when provideMissing is on.
     */
    public String AsDropDown()
      {
				StringBuffer rslt = new StringBuffer("<SELECT");
				if (getName() != null)
					rslt.append(" NAME=\"" + getName() + "\"");
				appendCssClass(rslt);
				appendAttrs(rslt);
				rslt.append(">");
				if (provideMissing)
					rslt.append(optionText(value, "") + "(Missing)");
				rslt.append(optionText(value, "G") + "G");
				rslt.append(optionText(value, "TP") + "TP");
				rslt.append("</SELECT>");
				return new String(rslt);
			}

    /**
     * Null shows as the literal text (null).
     */
    public String AsDisplay()
      {
        if (value == null)
            return "(null)";
        return new DBString(value).getHTMLString();
      }
    
    /** Consistent display.  <code>toString()</code> returns same value as
     * <code>AsDisplay()</code>
     */
    public String toString()
      {return this.AsDisplay();}
  }
