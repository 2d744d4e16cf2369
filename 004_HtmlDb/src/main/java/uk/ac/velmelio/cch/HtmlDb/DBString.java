package uk.ac.velmelio.cch.HtmlDb;

/**
 * Class to hold strings that are to be exchanged between database and
 * HTML  -- handles translintg between them.  Non-obvious  methods are:
 * handleObjectforHTMLTable, getSQLString
 *
 **/
public class DBString {
	/**
	 * val is never null after any constructor or setString. HTMLval and AttrVal are caches that
	 * are cleared whenever val changes.
	 */
	protected String val;
	protected String HTMLval;
	protected String AttrVal;
	public DBString() {
		val = ""; HTMLval = null; AttrVal = null;
	}

	public DBString(String str) {
		setString(str);
	}

	/* decodes the value from UTF-8 encoded bytes */
	public DBString(byte[] sourcevec) {
		val = "";
		try {
			if (sourcevec != null) {
				val = new String(sourcevec, "UTF-8");
			}
		} catch (Exception e) {
			// If the encoding is unknown or decoding fails, the exception text becomes the value.
			val = e.toString();
		}
		HTMLval = null; AttrVal = null;
	}

	public DBString(byte[] sourcevec, String encoding) {
		val = "";
		try {
			if (sourcevec != null) {
				val = new String(sourcevec, encoding);
			}
		} catch (Exception e) {
			val = e.toString();
		}
		HTMLval = null; AttrVal = null;
	}

	public void setString(String str) {
		if (str != null) {
			val = str;
		} else {
			val = "";
		}
		HTMLval = null; AttrVal = null;
	}

	public String getString() { return val; }

	public byte[] getBytes(String enc) {
		try {
			byte[] result = val.getBytes(enc);
			return result;
		} catch (Exception e) {
			// Returns null for an unknown encoding.
			return null;
		}
	}

	public byte[] getBytes() {
		return getBytes("UTF-8");
	}

	// converts NULL and empty String from Object.toString to
	// &nbsp;
	public static String handleObjectforHTMLTable(Object j) {
		if (j == null) return "&nbsp;";
		String rslt = j.toString();
		if (rslt.equals("")) return "&nbsp;";
		return rslt;
	}

	private void doBaseHTML() {
		// & must be replaced first, or the & in &lt; would be escaped again. For example, "a<b"
		// gives "a&lt;b", not "a&amp;lt;b".
		HTMLval = update(val, '&', "&amp;");
		HTMLval = update(HTMLval, '<', "&lt;");
		HTMLval = update(HTMLval, '>', "&gt;");
	}

	public String getHTMLString() {
		if (val == null) {
			return "";
		}
		if (HTMLval == null) {
			doBaseHTML();
		}
		// Newlines become <BR> on every call and are not cached, so HTMLval stays free of <BR> for
		// getHTMLTextArea.
		return update(HTMLval, '\n', "<BR>");
	}

	public String getHTMLAttribute() {
		if (val == null) {
			return "";
		}
		if (AttrVal == null) {
			AttrVal = update(val, '&', "&amp;");
			AttrVal = update(AttrVal, '"', "&quot;");
		}
		return AttrVal;
	}

	/**
	 * produces an equivalent encoding for arguments in a URL query
	 * string
	 */
	public String getURLQueryString() {
		if (val == null) {
			return "";
		}
		// % is replaced first so that the escapes added later are not encoded again. For example,
		// "a b%" gives "a%20b%25".
		String rslt = update(val, '%', "%25");
		rslt = update(rslt, '&', "%26");
		rslt = update(rslt, '+', "%2B");
		rslt = update(rslt, ' ', "%20");
		rslt = update(rslt, '#', "%23");
		rslt = update(rslt, '=', "%3D");
		rslt = update(rslt, '?', "%3F");
		return rslt;
	}

	public String getHTMLTableString() {
		String rslt = getHTMLString();
		// Trimming makes whitespace-only values show as &nbsp;.
		rslt = rslt.trim();
		if (rslt.length() == 0) {
			return "&nbsp;";
		}
		return rslt;
	}

	/**
	 * returns the converted value, but does not convert newlines to <BR>
	 */
	public String getHTMLTextArea() {
		if (val == null) {
			return "";
		}
		if (HTMLval == null) {
			doBaseHTML();
		}
		return HTMLval;
	}

	/**
	 * converts a string to something suitable as a value in an 
	 * mySQL query
	 */
	public static String toSQLString(String parm) {
		if (parm == null) {
			return "";
		}
		// Backslashes are doubled first, so the escapes added for newlines and quotes stay single.
		// For example, "it's" gives "it\'s". No surrounding quotes are added.
		String wrk = DBString.update(parm, '\\', "\\\\");
		wrk = DBString.update(wrk, '\n', "\\n");
		wrk = DBString.update(wrk, '\'', "\\'");
		return wrk;
	}

	public String getSQLString() {
		return toSQLString(val);
	}

	/**
	 * handles updating a string to replace every occurrance of a 
	 * single character with a replacement string
	 * @param pat is the source string
	 * @param repl is the replacemen string (String)
	 * @param match is the character to look for (char)
	 * @return follows the string, with the substitutions carried out
	 */
	static protected String update(String pat, char match, String repl) {
		// pat must not be null. For example, update("a-b-", '-', "+") gives "a+b+".
		StringBuffer sb = new StringBuffer();
		int prev = 0;
		int next = 0;
		next = pat.indexOf(match, prev);
		while (next != -1) {
			String chunk = pat.substring(prev, next);
			sb.append(chunk + repl);
			prev = next + 1;
			next = pat.indexOf(match, prev);
		}
		sb.append(pat.substring(prev));
		return new String(sb);
	}

	public String toString() {
		String tail = "";
		if (HTMLval != null) tail = "/" + HTMLval;
		return "DBString: " + val + tail;
	}

	/**
	 * compares internal representations -- assumes that the other
	 * string is not the internal representation
	 * @returns true if the two strings are equal
	 */
	public boolean equals(String test) {
		// This overloads equals rather than overriding Object.equals. A null argument gives false.
		return val.equals(test);
	}

	/**
	 * compares internal representations of the two strings
	 * See documentation of equals(String) for rationale.
	 * @returns true if the two strings are equal
	 */
	public boolean equals(DBString test) {
		if (test == null) return false;
		return equals(test.getString());
	}
}
