/*
 * Treats the stored text as HTML that is already escaped. HTMLval is set equal to the raw value,
 * so the inherited getHTMLString skips entity escaping but still turns newlines into <BR>.
 */
package uk.ac.velmelio.cch.HtmlDb;

/**
 * Subclass of DBString that handles HTML escaping already done. (obscure ...)
 *
 */
public class DBHTMLString extends DBString {
	public DBHTMLString() {
		val = "";
		HTMLval = "";
		AttrVal = null;
	}

	public DBHTMLString(String str) {
		setString(str);
	}

	public DBHTMLString(byte[] sourcevec) {
		val = "";
		try {
			if (sourcevec != null) {
				val = new String(sourcevec, "UTF-8");
			}
		} catch (Exception e) {
			val = e.toString();
		}
		HTMLval = val;
		AttrVal = null;
	}

	public DBHTMLString(byte[] sourcevec, String encoding) {
		val = "";
		try {
			if (sourcevec != null) {
				val = new String(sourcevec, encoding);
			}
		} catch (Exception e) {
			val = e.toString();
		}
		HTMLval = val;
		AttrVal = null;
	}

	public void setString(String str) {
		if (str != null) {
			val = str;
		} else {
			val = "";
		}
		HTMLval = val;
		AttrVal = null;
	}

	public String toString() {
		String tail = "";
		if (HTMLval != null) tail = "/" + HTMLval;
		return "DBHTMLString: " + val + tail;
	}

	/**
	 * Escapes only double quotes and leaves ampersands alone, so entities already in the text are
	 * not escaped a second time.
	 */
	public String getHTMLAttribute() {
		if (val == null) {
			return "";
		}
		if (AttrVal == null) {
			AttrVal = DBString.update(val, '"', "&quot;");
		}
		return AttrVal;
	}

}
