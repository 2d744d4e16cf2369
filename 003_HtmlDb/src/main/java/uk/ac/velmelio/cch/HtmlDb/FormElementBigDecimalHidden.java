/*
 * Renders its decimal value as a hidden INPUT tag when turned into a string; the named
 * constructors pass through to FormElementBigDecimal with its defaults.
 */
package uk.ac.velmelio.cch.HtmlDb;

import java.math.BigDecimal;

/**
 *	FormElementBigDecimalHidden.
 *  BigDecimal hidden field tableColumn.
 *
 */

public class FormElementBigDecimalHidden extends FormElementBigDecimal {

    /**
     * Leaves size, maxLength and value null.
     */
    public FormElementBigDecimalHidden() {}

    public FormElementBigDecimalHidden( String nme ) {
	super( nme );
     }
    public FormElementBigDecimalHidden( String nme, int val ) {
	super( nme, val );
     }

    public FormElementBigDecimalHidden( String nme, BigDecimal val ) {
	super( nme, val );
     }


    public String toString() {
	return AsHidden();
    }
}
