/*
 * Renders its decimal value as a text INPUT tag when turned into a string; the named constructors
 * pass through to FormElementBigDecimal with its size and maximum length of 5.
 */
package uk.ac.velmelio.cch.HtmlDb;

import java.math.BigDecimal;

/**
 *	FormElementBigDecimalField.
 *  BigDecimal text field tableColumn.
 *
 */

public class FormElementBigDecimalField extends FormElementBigDecimal {

    /**
     * Leaves size, maxLength and value null.
     */
    public FormElementBigDecimalField() {}

    public FormElementBigDecimalField( String nme ) {
	super( nme );
     }
    public FormElementBigDecimalField( String nme, int val ) {
	super( nme, val );
     }

    public FormElementBigDecimalField( String nme, BigDecimal val ) {
	super( nme, val );
     }


    public String toString() {
	return AsField();
    }
}
