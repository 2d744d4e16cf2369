/*
 * Renders its decimal value as a password INPUT tag when turned into a string; the named
 * constructors pass through to FormElementBigDecimal with its size and maximum length of 5.
 */
package uk.ac.velmelio.cch.HtmlDb;

import java.math.BigDecimal;

/**
 *	FormElementBigDecimalPassword.
 *  BigDecimal password field tableColumn.
 *
 */

public class FormElementBigDecimalPassword extends FormElementBigDecimal {

    /**
     * Leaves size, maxLength and value null.
     */
    public FormElementBigDecimalPassword() {}

    public FormElementBigDecimalPassword( String nme ) {
	super( nme );
     }
    public FormElementBigDecimalPassword( String nme, int val ) {
	super( nme, val );
     }

    public FormElementBigDecimalPassword( String nme, BigDecimal val ) {
	super( nme, val );
     }


    public String toString() {
	return AsPassword();
    }
}
