/*
 * Holds a decimal value for a named form input and writes it as a text, password or hidden INPUT
 * tag, or as escaped display text. The value can come from an int, a BigDecimal or a string. A
 * string that does not parse leaves value null but keeps the raw text in strValue, which
 * getValueAsString and AsDisplay then show, while the INPUT tags write an empty VALUE. Size and
 * maximum length are 5 for the int and BigDecimal constructors and 15 for the string one, and zero
 * shows as empty by default.
 */
package uk.ac.velmelio.cch.HtmlDb;

import java.math.BigDecimal;

/**
 *	FormElementBigDecimal generates form text tags
 * representing a BigDecimal value.  Zero may be displayed
 * as empty.  Values may be set from int, BigDecimal or string
 * values.  If set from a string, and the string contains
 * a non-numeric, then the value is treated as null.
 *
 */

public class FormElementBigDecimal extends FormElementBase {

    protected BigDecimal value;

    /**
     * Raw text last given to a constructor or to setValue(String); the int and BigDecimal setters
     * leave it unchanged.
     */
    protected String strValue;

    protected Integer size;
    protected Integer maxLength;
    protected boolean zeroIsEmpty;

    /**
     * Leaves size and maxLength null, so no SIZE or MAXLENGTH attribute is written, and
     * zeroIsEmpty false.
     */
    public FormElementBigDecimal() {}

    public FormElementBigDecimal( String nme ) {
	super( nme );
	size = new Integer( 5 );
	maxLength = new Integer( 5 );
	zeroIsEmpty = true;
    }

    public FormElementBigDecimal( String nme, BigDecimal val ) {
	super( nme );
	size = new Integer( 5 );
	maxLength = new Integer( 5 );
	setValue( val );
	strValue = (val == null) ? null : val.toString();
	zeroIsEmpty = true;
     }

    public FormElementBigDecimal( String nme, int val ) {
	super( nme );
	size = new Integer( 5 );
	maxLength = new Integer( 5 );
	setValue( val );
	strValue = value.toString();
	zeroIsEmpty = true;
     }

    public FormElementBigDecimal( String nme, String valstr ) {
	super( nme );
	size = new Integer( 15 );
	maxLength = new Integer( 15 );
	storeValue( valstr );
	zeroIsEmpty = true;
    }

    protected void storeValue( String valstr ) {
	// A null valstr throws NullPointerException here.
	strValue = new String( valstr );
	try {
	    // Surrounding spaces are ignored when parsing, so " 2.50 " stores 2.50, while text such as
	    // "12a" stores null.
	    value = new BigDecimal( valstr.trim() ); // Store the value
	    }
	catch( NumberFormatException e ) {
	    value = null;
	}
    }

    public BigDecimal getValue() { return value; }
    public Integer getSize() { return size; }
    public Integer getMaxLength() { return maxLength; }
    public boolean isZeroEmpty() { return zeroIsEmpty; }

    public void setValue( int parm ) {
	value = new BigDecimal( parm );
    }

    public void setValue( BigDecimal parm ) {
	value = parm;
    }

    public void setValue( String valstr ) {
	storeValue( valstr );
   }

    public void setSize( int sz ) { size = new Integer( sz ); }
    public void setSize( Integer sz ) { size = sz; }

    public void setMaxLength( int sz ) { maxLength = new Integer( sz ); }
    public void setMaxLength( Integer sz ) { maxLength = sz; }

    public void setZeroIsEmpty( boolean parm ) { zeroIsEmpty = parm; }

    /**
     * With zeroIsEmpty set, 0.00 gives "" because signum ignores scale; 3.10 gives "3.10".
     */
    private String displayValue() {
	if( value == null )
	    return (strValue == null) ? "" : strValue;
	if( zeroIsEmpty && (value.signum() == 0) )
	    return "";
	return value.toString();
    }

    public String getValueAsString() {
	return displayValue();
    }

    public String AsHidden() {
	StringBuffer rslt = new StringBuffer( "<INPUT TYPE=\"hidden\"" );
	if( getName() != null )
	    rslt.append( " NAME=\"" + getName() + "\"" );
	appendCssClass( rslt );
	// A null value writes an empty VALUE even when strValue holds unparsed text.
	if( value == null )
	    rslt.append( " VALUE=\"\"" );
	else
	    rslt.append( " VALUE=\"" + displayValue() + "\"" );
	appendAttrs( rslt );
	rslt.append( ">" );
	return new String( rslt );
    }

    private String AsTextPass( String type ) {
	StringBuffer rslt = new StringBuffer( "<INPUT TYPE=\"" + type + "\"" );

	if( getName() != null )
	    rslt.append( " NAME=\"" + getName() + "\"" );
	appendCssClass( rslt );
	if( size != null )
	    rslt.append( " SIZE=\"" + size.toString() + "\"" );
	if( maxLength != null )
	    rslt.append( " MAXLENGTH=\"" + maxLength.toString() + "\"" );
	if( value == null )
	    rslt.append( " VALUE=\"\"" );
	else
	    rslt.append( " VALUE=\"" + displayValue() + "\"" );
	appendAttrs( rslt );
	rslt.append( ">" );
	return new String( rslt );
    }

    public String AsField() { return AsTextPass( "text" ); }
    public String AsPassword() { return AsTextPass( "password" ); }
    /**
     * The display text is HTML-escaped through DBString, unlike the VALUE written into the INPUT
     * tags.
     */
    public String AsDisplay() { return new DBString( displayValue() ).getHTMLString(); }

    public String toString() {
	return AsField();
    }
}
