/*
 * Holds the gallery filter choices (location, owner, sort order) and saves them in one private
 * SharedPreferences file. Keys are prefixed by a caller-given name, which falls back to
 * CURRENT_FILTER when empty. newDefaultState builds the park-specific default; readFromStorage
 * returns it when nothing is saved, and resetToDefault writes it back. The location is saved as
 * three keys shaped to match FilterLocation.readFromPreferences.
 */
package com.evtetec.wdpro.photopasslib.ui.gallery.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evtetec.wdpro.photopasslib.data.OwnerFilter;
import com.evtetec.wdpro.photopasslib.data.SortOrder;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;

import java.io.Serializable;

@SuppressWarnings("serial")
public final class FilterState implements Serializable {

    public FilterLocation location;
    public OwnerFilter owner;
    public SortOrder sortOrder;
 // Constant

    public static final String ALL_LOCATIONS = null;
    private static final String FILTER_SHARED_PREFERENCES = "Filter shared preferences";
    private static final String KEY_FILTER_RESET = "filter_reset";
    public static final String CURRENT_FILTER = "current_filer";
    private static final String PREF_LOCATION = "location";
    private static final String PREF_OWNER = "owner";
    private static final String PREF_SORT_ORDER = "sortOrder";


    private FilterState(){}

    /**
     * The default owner is Everyone for WDW and OnlyMine for any other park. Sort must be
     * NewestFirst and location the all-locations choice.
     */
    public final boolean isDefaultState(final PhotoPassHostContext.Park park){
        OwnerFilter defaultOwnerFilter = PhotoPassHostContext.Park.WDW == park ? OwnerFilter.Everyone : OwnerFilter.OnlyMine;
        return owner == defaultOwnerFilter && sortOrder == SortOrder.NewestFirst && location.isAllLocations();
    }

    /**
     * Convenient method to reset Filter Applied values to default
     * @param park
     */
    public static void resetToDefault(Context context, final PhotoPassHostContext.Park park){
        FilterState fs = newDefaultState(park);
        writeToStorage(context, CURRENT_FILTER, fs);
    }


    /**
     * Removes every key in the filter file, including the reset flag. A later read then finds
     * nothing saved, returns the default and sets the flag again.
     */
    public static void clearFilterStateInStorage(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILTER_SHARED_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }

    public static final void writeToStorage(Context context, String keyName, FilterState fs) {
        if (TextUtils.isEmpty(keyName)){
            keyName = CURRENT_FILTER;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(FILTER_SHARED_PREFERENCES, Context.MODE_PRIVATE).edit();

        FilterLocation location = fs.location;
        String locationKey = keyName + PREF_LOCATION;
        // These suffixes must equal FilterLocation's PREF_ constants, because reading goes through
        // FilterLocation.readFromPreferences with the same keyName + "location" prefix.
        editor.putString(locationKey + "filterValue", location.filterValue);
        editor.putString(locationKey + "displayString", location.displayString);
        editor.putInt(locationKey + "stringResId", location.stringResId);
        // Saved as ordinals: a stored 1 is read back as values()[1], so the order of the enum
        // constants must stay stable.
        editor.putInt(keyName + PREF_OWNER, fs.owner.ordinal());
        editor.putInt(keyName + PREF_SORT_ORDER, fs.sortOrder.ordinal());

        editor.apply();
    }

    /**
     *
     * @param context
     * @param keyName Name to save preference value
     * @param park Associated park to current file preferences, Default {@link PhotoPassHostContext.Park}
     * @return FilterState read from storage, or the park's default state if nothing is stored or context is null.
     */
    public static final FilterState readFromStorage(Context context ,String keyName, final PhotoPassHostContext.Park park) {

        if (TextUtils.isEmpty(keyName)){
            keyName = CURRENT_FILTER;
        }

        FilterState fs = newDefaultState(park);

        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(FILTER_SHARED_PREFERENCES, Context.MODE_PRIVATE);

            // The owner key marks that a state was saved under this name; without it the park
            // default from newDefaultState is returned.
            if (pref.contains(keyName + PREF_OWNER)) {

                fs.location = FilterLocation.readFromPreferences(pref, keyName + PREF_LOCATION);

                fs.sortOrder = SortOrder.values()[pref.getInt(keyName + PREF_SORT_ORDER, 0)];

                fs.owner = OwnerFilter.values()[pref.getInt(keyName + PREF_OWNER, 0)];
                // One-time override for WDW. The first time a saved state is read while the
                // shared, unprefixed filter_reset flag is unset, owner is forced to Everyone and
                // written back together with the flag, so later reads keep the user's choice.
                if (PhotoPassHostContext.Park.WDW == park && !pref.getBoolean(KEY_FILTER_RESET, false)) { //force to reset filter to default value
                    fs.owner = OwnerFilter.Everyone;
                    pref.edit().putBoolean(KEY_FILTER_RESET, true).putInt(keyName + PREF_OWNER, fs.owner.ordinal()).apply();
                }
            } else {
                // Nothing is saved yet, so the flag is set now; a state saved later is then not
                // forced to Everyone.
                pref.edit().putBoolean(KEY_FILTER_RESET,true).apply();
            }
        }

        return fs;
    }

    public static final FilterState newDefaultState(final PhotoPassHostContext.Park park){
        FilterState fs = new FilterState();
        fs.owner = PhotoPassHostContext.Park.WDW == park ? OwnerFilter.Everyone : OwnerFilter.OnlyMine;
        fs.sortOrder = SortOrder.NewestFirst;
        fs.location = new FilterLocation(ALL_LOCATIONS);
        return fs;
    }

    @Override
    public final boolean equals(Object object){
        if (object == null || !(object instanceof FilterState)){
            return false;
        }

        FilterState filterState = (FilterState) object;

        // FilterLocation compares only filterValue, so locations with different display text still
        // match.
        return filterState.location.equals(location) && filterState.owner.equals(owner) && filterState.sortOrder.equals(sortOrder);
    }

    @Override
    public final int hashCode(){
        // Uses the same three fields as equals; FilterLocation hashes only its filterValue.
        int result = location != null ? location.hashCode() : 0;
        result = 31 * result + (owner != null ? owner.hashCode() : 0);
        result = 31 * result + (sortOrder != null ? sortOrder.hashCode() : 0);
        return result;
    }
}
