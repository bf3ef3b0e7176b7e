package com.evtetec.wdpro.support.monthview_calendar.model;

/**
 * How a day of the month view looks and whether it can be picked.
 */
public final class DayParams {

    /**
     * Background of the day cell: a drawable resource, or -1 for none.
     */
    public final int selector;
    public final int nonSelectedFontStyle;
    public final int selectedFontStyle;
    public final boolean enabled;

    /**
     * An enabled day.
     */
    public DayParams(int selector, int nonSelectedFontStyle, int selectedFontStyle) {
        this(selector, nonSelectedFontStyle, selectedFontStyle, true);
    }

    public DayParams(int selector, int nonSelectedFontStyle, int selectedFontStyle, boolean enabled) {
        this.selector = selector;
        this.nonSelectedFontStyle = nonSelectedFontStyle;
        this.selectedFontStyle = selectedFontStyle;
        this.enabled = enabled;
    }
}
