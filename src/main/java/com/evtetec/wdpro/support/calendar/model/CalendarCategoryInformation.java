package com.evtetec.wdpro.support.calendar.model;

import android.text.SpannableString;

/**
 * A class object that contains a category name, and its associated pricing information.
 */
public final class CalendarCategoryInformation {
  public String categoryName;
  public String priceValue;
  public String accessibilityFormattedPrice;
  public String accessibilitySuffix;
  private SpannableString legendFormattedPrice;

  private CalendarCategoryInformation(Builder builder) {
    categoryName = builder.categoryName;
    priceValue = builder.priceValue;
    legendFormattedPrice = builder.legendFormattedPrice;
    accessibilityFormattedPrice = builder.accessibilityFormattedPrice;
    accessibilitySuffix = builder.accessibilitySuffix;
  }

  /**
   * @return a Spannable object. that contains the formatted pricing value used in the calendar legend. If there is
   * none, take the priceValue given to us by the builder.
   */
  public final SpannableString getLegendFormattedPrice() {
    // Preference order: the legend span, then priceValue wrapped in a new span on each call, then
    // null.
    if (legendFormattedPrice != null) {
      return legendFormattedPrice;
    } else if (priceValue != null) {
      return new SpannableString(priceValue);
    } else {
      return null;
    }
  }

  /**
   * Compares two categories for equality.
   *
   * @return true if categories are same
   */
  @Override
  public final boolean equals(Object obj) {
    boolean result = false;
    if (obj != null && obj instanceof CalendarCategoryInformation) {
      CalendarCategoryInformation toCompare = (CalendarCategoryInformation) obj;
      // A null categoryName or priceValue on this object matches any value on the other object.
      // Legend and accessibility fields are not compared.
      if ((categoryName == null || categoryName.equals(toCompare.categoryName)) &&
              (priceValue == null || priceValue.equals(toCompare.priceValue))) {
        result = true;
      }
    }
    return result;
  }

  /**
   * Builder for creating CalendarCategoryInformation objects.
   */
  public static final class Builder {
    public String categoryName;
    /**
     * Package-private, so a price can only be set from this package.
     */
    String priceValue;
    public SpannableString legendFormattedPrice;
    public String accessibilityFormattedPrice;
    public String accessibilitySuffix;

    public final Builder categoryName(String categoryName) {
      this.categoryName = categoryName;
      return this;
    }

    public final CalendarCategoryInformation build() {
      return new CalendarCategoryInformation(this);
    }
  }
}
