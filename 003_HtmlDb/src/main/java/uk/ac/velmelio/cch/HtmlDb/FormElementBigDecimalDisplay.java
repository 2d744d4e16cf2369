package uk.ac.velmelio.cch.HtmlDb;

import java.math.BigDecimal;

/**
 *	FormElementBigDecimalDisplay renders a BigDecimal value
 * as plain display text.  Zero may be displayed as empty.
 *
 */

public class FormElementBigDecimalDisplay extends FormElementBigDecimal {

    public FormElementBigDecimalDisplay() {}
    public FormElementBigDecimalDisplay( String nme ) {
	super( nme );
     }

    public FormElementBigDecimalDisplay( String nme, int val ) {
	super( nme, val );
     }

    public FormElementBigDecimalDisplay( String nme, BigDecimal val ) {
	super( nme, val );
     }

    /**
     * Renders as plain display text by default, with HTML special characters escaped and zero
     * shown empty while zeroIsEmpty is set.
     */
    public String toString() {
	return AsDisplay();
    }

}
