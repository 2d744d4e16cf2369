/*
 * Base for HTML form controls. It holds a field name with an optional suffix, a CSS class and
 * extra attribute text, and appends the class and attributes to markup that subclasses build.
 * Subclasses supply setValue, which setValueFromRequest feeds from a request parameter.
 */
package uk.ac.velmelio.cch.HtmlDb;

import javax.servlet.http.HttpServletRequest;

public abstract class FormElementBase {
	protected String name;
	protected String cssClass;
	protected String attrs;
	protected String nameSuffix;
	public FormElementBase() {
		name = "";
		cssClass = "";
		attrs = null;
		nameSuffix = "";
	}
	public FormElementBase(String nme) {
		name = nme;
		cssClass = "";
		attrs = null;
		nameSuffix = "";
	}
	/**
	 * Example: name "title" with suffix "2" gives "title-2"; a null or empty suffix gives just
	 * "title".
	 */
	public String getName() { if (nameSuffix == null) return name;
		if (nameSuffix.equals("")) return name;
		return name + "-" + nameSuffix;
	}
	public String getCssClass() { return cssClass; }
	public String getAttrs() { return attrs; }
	public String getNameSuffix() { return nameSuffix; }

	public void setName(String parm) { name = parm; }
	public void setCssClass(String parm) { cssClass = parm; }
	public void setAttrs(String parm) { attrs = parm; }
	public void setNameSuffix(String s) { nameSuffix = s; }

	abstract public void setValue(String value);
	public void appendAttrs(StringBuffer t) {
		if (attrs != null) {
			t.append(" ");
			t.append(attrs);
		}
	}

	public void appendCssClass(StringBuffer t) {
		// cssClass defaults to "", so an empty Class attribute is still written unless it is set
		// to null.
		if (cssClass != null) {
			t.append(" Class=\"");
			t.append(cssClass);
			t.append("\"");
		}
	}
	public void setValueFromRequest(HttpServletRequest request, String parm) {
			String valStr = request.getParameter(parm);
			// A missing parameter leaves the current value unchanged, while an empty string is
			// still passed to setValue.
			if (valStr == null) 
			return;
		setValue(valStr);
	}
}
