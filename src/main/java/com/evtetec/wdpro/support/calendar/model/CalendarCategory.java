/*
 * Holds how one category of calendar dates is styled and whether it can be selected. Callers set
 * the nested builder's public fields, and build() copies them into a new instance. The category
 * information is required; the other settings keep the builder's defaults when left unset.
 */
package com.evtetec.wdpro.support.calendar.model;

import com.evtetec.wdpro.support.R;
import com.google.common.base.Preconditions;

/**
 * A category of dates that may be treated differently by the calendar (such as styling or selectability)
 */
public final class CalendarCategory {
  public int boxBackground;
  public int fontStyle;
  public int selectionColor;
  public int selectedFontStyle;
  public boolean selectionFilled;
  public boolean selectable;
  public CalendarCategoryInformation calendarCategoryInformation;

  private CalendarCategory(Builder builder) {
    // Guava throws NullPointerException here if the builder's category information was never
    // assigned.
    Preconditions.checkNotNull(builder.calendarCategoryInformation);
    calendarCategoryInformation = builder.calendarCategoryInformation;
    boxBackground = builder.boxBackground;
    fontStyle = builder.fontStyle;
    // A selectedFontStyle of -1 falls back to fontStyle; left untouched, it stays the default
    // selected-date style.
    if (builder.selectedFontStyle == -1) {
      selectedFontStyle = builder.fontStyle;
    } else {
      selectedFontStyle = builder.selectedFontStyle;
    }
    selectable = builder.selectable;
    selectionColor = builder.selectionColor;
    selectionFilled = builder.selectionFilled;
  }

  public static final class Builder {
    public int boxBackground = -1;
    public int fontStyle = -1;
    /**
     * Package-private, unlike the other builder settings, so only code in this package can change
     * the selection color.
     */
    int selectionColor = R.color.calendar_selection_background;
    public int selectedFontStyle = R.style.CalendarMonthSelectedDate;
    public boolean selectable = true;
    public boolean selectionFilled = false;

    public CalendarCategoryInformation calendarCategoryInformation;

    /**
     * @return a new CalendarCategory
     */
    public final CalendarCategory build() {
      return new CalendarCategory(this);
    }
  }
}
