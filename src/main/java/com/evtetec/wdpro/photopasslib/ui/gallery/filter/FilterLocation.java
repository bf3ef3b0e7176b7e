/*
 * Represents one location choice in the gallery filter. It holds a filter value, the text shown
 * for it, and a string resource that replaces that text for the all-locations choice. Equality and
 * hashing use only the filter value, so lists of locations built at different times can be matched
 * with contains.
 */
package com.evtetec.wdpro.photopasslib.ui.gallery.filter;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtetec.wdpro.photopasslib.R;
import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.Arrays;

@SuppressWarnings("serial")
public final class FilterLocation implements Serializable {

    private static final String PREF_STRING_RES_ID = "stringResId";
    private static final String PREF_DISPLAY_STRING = "displayString";
    private static final String PREF_FILTER_VALUE = "filterValue";

    /**
     * Null, so every == comparison against it below is a null check on filterValue.
     */
    public static final String ALL_LOCATIONS = null;

    public final String filterValue;
    /**
     * Nonzero only when filterValue is null; getDisplayString then shows the localized
     * all-locations text instead of displayString.
     */
    final int stringResId;
    final String displayString;

    public FilterLocation(final String filterValue) {
        this.filterValue = filterValue;
        this.displayString = filterValue;
        if (filterValue == ALL_LOCATIONS) {
            stringResId = R.string.pp_all_location;
        } else {
            stringResId = 0;
        }
    }

    private FilterLocation(final String filterValue, final String displayString) {
        this.filterValue = filterValue;
        this.displayString = displayString;
        if (filterValue == ALL_LOCATIONS) {
            stringResId = R.string.pp_all_location;
        } else {
            stringResId = 0;
        }
    }

    public final String getDisplayString(final Context context) {
        if (stringResId != 0) {
            return context.getString(stringResId);
        } else {
            return displayString;
        }
    }

    public final boolean isAllLocations() {
        return filterValue == ALL_LOCATIONS;
    }

    /**
     * Keys are keyName plus a suffix. FilterState passes its own prefix plus "location", so with
     * "current_filer" the value key is "current_filerlocationfilterValue". A missing value key
     * gives null, which yields the all-locations choice.
     */
    public static FilterLocation readFromPreferences(final SharedPreferences prefs, final String keyName) {
        String filterValue = prefs.getString(keyName + PREF_FILTER_VALUE, null);
        String displayString = prefs.getString(keyName + PREF_DISPLAY_STRING, null);
        int stringResId = prefs.getInt(keyName + PREF_STRING_RES_ID, 0);
        return new FilterLocation(filterValue, displayString);
    }

    @Override
    public final boolean equals(Object o) {
        // Only filterValue is compared, so two locations with different display text but the same
        // value are equal.
        if (o instanceof FilterLocation) {
            FilterLocation other = (FilterLocation) o;
            return Objects.equal(this.filterValue, other.filterValue);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{ filterValue });
    }
}
