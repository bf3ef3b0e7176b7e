/*
 * Immutable holder that groups a drawable resource ID with the font styles for the unselected and
 * selected states. Any of the three may be null, and the package-private constructor limits
 * creation to this package.
 */
package com.evtetec.wdpro.ticket_sales_ui.product.manager;

public final class DatedCalendarResourceBundle {
    public static final String UNAVAILABE = "UNAVAILABE";
    public final Integer drawableResourceId;
    public final Integer nonSelectedFontStyle;
    public final Integer selectedFontStyle;

    DatedCalendarResourceBundle(Integer drawableResourceId, Integer nonSelectedFontStyle, Integer selectedFontStyle) {
        this.drawableResourceId = drawableResourceId;
        this.nonSelectedFontStyle = nonSelectedFontStyle;
        this.selectedFontStyle = selectedFontStyle;
    }
}
