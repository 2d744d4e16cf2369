/*
 * Wraps a string read from or written to the database and produces escaped forms of it for HTML
 * text, HTML attributes, URL queries and SQL literals. The HTML and attribute forms are cached in
 * HTMLval and AttrVal and cleared whenever the value changes. All escaping goes through update,
 * which replaces every occurrence of one character with a string.
 */
package uk.ac.velmelio.cch.HtmlDb;

public class DBString {
    protected String val;
    protected String HTMLval;
    protected String AttrVal;

    public DBString() { val = ""; HTMLval = null; AttrVal = null; }
    public DBString( String str ) { setString( str ); }

    /**
     * An encoding error stores the exception text as the value instead of throwing, and null bytes
     * give an empty string.
     */
    protected void doByteAssignment( byte[] sourcevec, String encoding ) {
	val = "";
	try {
	    if( sourcevec != null )
		val = new String( sourcevec, encoding );
	}
	catch( Exception e ) {
	    val = e.toString();
	}
	HTMLval = null;
	AttrVal = null;
    }
    public DBString( byte[] sourcevec ) {
	doByteAssignment( sourcevec, "UTF-8" );
    }
    public DBString( byte[] sourcevec, String encoding ) {
	doByteAssignment( sourcevec, encoding );
    }

    public void setString( String str ) {
	if( str != null )
	    val = str;
	else
	    val = "";
	HTMLval = null;
	AttrVal = null;
    }

    public String getString() { return val; }

    /**
     * Returns null if the encoding name is not supported.
     */
    public byte[] getBytes( String enc ) {
	try {
	    byte[] result =  val.getBytes( enc );
	    return result;
	}
	catch( Exception e ) {
	    return null;
	}

    }

    public byte[] getBytes() {
	return getBytes( "UTF-8" );
    }


    public static String handleObjectforHTMLTable( Object j ) {
	if( j == null )
	    return "&nbsp;";
	String rslt = j.toString();
	if( rslt.equals( "" ) )
	    return "&nbsp;";
	return rslt;
    }

    private void doBaseHTML() {

	// The & is replaced first so that the & inside &lt; and &gt; is not escaped a second time.
	HTMLval = update( val, '&', "&amp;" );
	HTMLval = update( HTMLval, '<', "&lt;" );
	HTMLval = update( HTMLval, '>', "&gt;" );
    }

    public String getHTMLString() {
	if( val == null )
	    return ("");
	if( HTMLval == null )
	    doBaseHTML();
	// Newlines become <BR> on each call; the cache holds the text without them, and
	// getHTMLTextArea returns that.
	return update( HTMLval, '\n', "<BR>" );
    }

    public String getHTMLAttribute() {
	if( val == null )
	    return "";
	if( AttrVal == null ) {
	    AttrVal = update( val, '&', "&amp;" );
	    AttrVal = update( AttrVal, '"', "&quot;" );
	}
	return AttrVal;
    }

    public String getURLQueryString() {
	if( val == null )
	    return "";
	// The % is replaced first for the same reason, since later steps insert % signs that must
	// stay; for example "a b&c" becomes "a%20b%26c".
	String rslt = update( val, '%', "%25" );
	rslt = update( rslt, '&', "%26" );
	rslt = update( rslt, '+', "%2B" );
	rslt = update( rslt, ' ', "%20" );
	rslt = update( rslt, '#', "%23" );
	rslt = update( rslt, '=', "%3D" );
	rslt = update( rslt, '?', "%3F" );
	return rslt;
    }

    public String getHTMLTableString() {
	String rslt = getHTMLString();
	rslt = rslt.trim();
	return (rslt.length() == 0) ? "&nbsp;" : rslt;
    }

    public String getHTMLTextArea() {
	if( val == null )
	  return "";
	if( HTMLval == null )
	    doBaseHTML();
	return HTMLval;
    }

    public static String toSQLString( String parm ) {
	if( parm == null )
	    return "";
	// Backslashes are doubled before the other steps add their own, so a quote ' becomes \' and a
	// newline becomes the two characters \n.
	String wrk = update( parm, '\\', "\\\\" );
	wrk = update( wrk, '\n', "\\n" );
	return update( wrk, '\'', "\\'" );
    }

    public String getSQLString() {
	return toSQLString( val );
    }

    /**
     *
     *
     *  Do pattern update of chars that match.
     */
    protected static String update( String pat, char match, String repl ) {
	// Walks the matches from left to right and copies the text between them; for example
	// update("a<b<", '<', "&lt;") gives "a&lt;b&lt;". pat must not be null.
	StringBuffer sb = new StringBuffer();
	int prev = 0;
	int next = 0;
	next = pat.indexOf( match, prev );
	while( next != -1 ) {
	    String chunk = pat.substring( prev, next );
	    sb.append( chunk + repl );
	    prev = next + 1;
	    next = pat.indexOf( match, prev );
	}
    sb.append( pat.substring( prev ) );
    return new String( sb );
    }

    public String toString() { return getHTMLString(); }
    /**
     * Compares the raw value, not an escaped form.
     */
    public boolean equals(  String test ) { return val.equals( test ); }
    public boolean equals( DBString test ) { if( test == null ) return false; return equals( test.getString() ); }

}
