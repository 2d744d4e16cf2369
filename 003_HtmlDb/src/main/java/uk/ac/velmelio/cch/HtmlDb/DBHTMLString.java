/*
 * A DBString whose value is already HTML: the HTML form is the raw text unchanged, and the
 * attribute form only turns double quotes into &quot;.
 */
package uk.ac.velmelio.cch.HtmlDb;

public class DBHTMLString extends DBString {
    public DBHTMLString() { val = ""; HTMLval = ""; AttrVal = null; }
    public DBHTMLString( String str ) { setString( str ); }

    public DBHTMLString( byte sourcevec[] ) {
	super();
	doByteAssignment( sourcevec, "UTF-8" );
	HTMLval = val;
    }
    public DBHTMLString( byte sourcevec[], String encoding ) {
	super();
	doByteAssignment( sourcevec, encoding );
	HTMLval = val;
    }

    public void setString( String str ) {
	if( str != null )
	    val = str;
	else
	    val = "";
	// Filling HTMLval here stops the parent from escaping &, < and >; getHTMLString still turns
	// newlines into <BR>.
	HTMLval = val;
	AttrVal = null;
    }

    public String getHTMLAttribute() {
	if( val == null )
	    return "";
	if( AttrVal == null )
	    AttrVal = update( val, '"', "&quot;" );
	return AttrVal;
    }
}
