/*
 * Renders a gender code as a hidden INPUT, a set of radio buttons, a SELECT or escaped display
 * text, with value holding the code as given. The codes offered are "M", "F" and, when
 * provideMixed is on, "MX". An empty-valued "(Missing)" choice is added when provideMissing is on.
 * radioText and optionText mark the choice whose code equals value exactly, so a null value or a
 * code outside those offered marks no choice.
 */
package uk.ac.velmelio.cch.HtmlDb;

/**
 * Deals with the options for a gender value, allowing either male or
 * female, and giving an option for "mixed" and an encoding for nulls.
 * @see FormElement
 * @see FormElementBase
 * @see uk.ac.velmelio.cch.HtmlDB
 **/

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
   	 * Each constructor calls this after storing value. It only sets defaults and leaves value
   	 * alone: both extra choices on, no blank option and a space separator.
   	 */
   	private void setup()
   		{
   			separator = " ";
   			provideMixed = true;
   			provideMissing = true;
   			allowNull = false;}

   	public FormElementGender()
   		{setup();}
   	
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

		/**
		 * A null DBString gives a null value instead of failing.
		 */
		public FormElementGender(String nme, DBString val)
			{
				super(nme);
				if (val == null)
					value = null;
				else
					value = val.getString();
				setup();
			}

    public String getValueAsString()
        {return value;}
		
		public String getValue()
			{
				return value;
			}
						
		public String getSeparator()
			{return separator;}
		
		public boolean getProvideMixed()
			{return provideMixed;}
		
		public boolean getProvideMissing()
			{return provideMissing;}

		public void setValue(String parm)
			{
				value = parm;
      }
      
		public void setValue(DBString parm)
			{
				value = parm.getString();
			}

    public void setAllowNull(boolean parm)
      {allowNull = parm;}

		public void setSeparator(String parm)
			{separator = parm;}

		public void setProvideMixed(boolean parm)
			{provideMixed = parm;}

		public void setProvideMissing(boolean parm)
			{provideMissing = parm;}

    /**
     * This is the only renderer that escapes value, using DBString's attribute form.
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
		 * Matching is exact and case-sensitive: value "m" checks no button, and "" checks the
		 * (Missing) button.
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
     * Each label comes before its button. The separator follows (Missing) and precedes Mixed, so
     * none trails the last button. With the defaults and value "F", the output is (Missing), Male,
     * Female checked, then Mixed.
     */
    public String AsRadio()
			{
				String rslt = "";
				if (provideMissing)
					rslt = rslt + "(Missing)&nbsp;" + radioText(value, "") + separator;
				rslt = rslt + "Male&nbsp;" + radioText(value, "M") + separator +
						"Female&nbsp;" + radioText(value, "F");
				if (provideMixed)
					rslt = rslt + separator + "Mixed&nbsp;" + radioText(value, "MX");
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
     * With allowNull and provideMissing both on, two options submit an empty value: an unlabelled
     * one first, then (Missing). Only (Missing) can be marked selected.
     */
    public String AsDropDown()
			{
				StringBuffer rslt = new StringBuffer("<SELECT");
				if (getName() != null)
					rslt.append(" NAME=\"" + getName() + "\"");
				appendCssClass(rslt);
				appendAttrs(rslt);
				rslt.append(">");
				if (allowNull)
					rslt.append("<OPTION VALUE=\"\">");
				if (provideMissing)
					rslt.append(optionText(value, "") + "(Missing)");
				rslt.append(optionText(value, "M") + "Male");
				rslt.append(optionText(value, "F") + "Female");
				if (provideMixed)
					rslt.append(optionText(value, "MX") + "Mixed");
				rslt.append("</SELECT>");
				return new String(rslt);
			}

    /**
     * Null shows as the literal text (null) rather than as empty.
     */
    public String AsDisplay()
      {
        if (value == null)
            return "(null)";
        return new DBString(value).getHTMLString();
      }
       
    public String toString()
      {
        return this.AsDisplay();
      }
  }
