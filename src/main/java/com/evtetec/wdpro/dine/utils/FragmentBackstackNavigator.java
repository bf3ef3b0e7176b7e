package com.evtetec.wdpro.dine.utils;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.Navigator;

import java.util.HashMap;
import java.util.Map;

/**
 * Navigates between Fragments and remembers, for each destination tag, the tag of the Fragment
 * that the backstack should later be popped to (inclusive).
 */
public class FragmentBackstackNavigator {

    public static final String KEY_BUNDLE_TAG_MAP = FragmentBackstackNavigator.class.getSimpleName() + ":TAG_MAP";

    public final FragmentManager mFragmentManager;
    /**
     * Maps each destination tag to the tag to pop to inclusively; navigating again with the same
     * destination tag overwrites the earlier entry.
     */
    public final Map<String, String> mTagMap = new HashMap<>();

    private final Navigator mNavigator;

    public FragmentBackstackNavigator(final FragmentManager fragmentManager, final Navigator navigator) {
        this.mFragmentManager = fragmentManager;
        this.mNavigator = navigator;
    }

    /**
     * Navigate to the Fragment wrapped by the passed in {@link FragmentNavigationEntry}. If a tag to pop to is
     * given, it is stored in the tag map under the tag of the entry being navigated to.
     * @param navigationEntry {@link FragmentNavigationEntry} a wrapper around the Fragment to navigate to
     * @param popInclusiveFragmentTag The tag of the Fragment that will be used to pop to. May be null or empty,
     *                                in which case nothing is stored.
     */
    public final void navigate(final FragmentNavigationEntry navigationEntry, final String popInclusiveFragmentTag) {
        // A noPush entry is allowed only while the backstack is empty, so only as the first
        // transaction. Nothing is stored in the tag map for it, even when a pop tag is given.
        if (navigationEntry.noPush) {
            final int backstackCount = mFragmentManager.getBackStackEntryCount();
            if (backstackCount > 0) {
                throw new IllegalStateException(
                        "Only the first transaction can be pushed without adding to backstack");
            }
        } else {
            final String alternateTag = navigationEntry.getTag();
            // The map key is the entry's own tag, so it must be non-empty whenever a pop tag is
            // supplied.
            if (!TextUtils.isEmpty(popInclusiveFragmentTag)) {
                // We need both the tag to use to pop and the tag of the entry being navigated to
                if (TextUtils.isEmpty(alternateTag)) {
                    throw new IllegalStateException("FragmentNavigationEntry's tag must be a non-empty String");
                }
                mTagMap.put(alternateTag, popInclusiveFragmentTag);
            }
        }
        // Runs only after the checks pass. A thrown IllegalStateException leaves both the map and
        // the backstack unchanged.
        mNavigator.navigateTo(navigationEntry);
    }

}
