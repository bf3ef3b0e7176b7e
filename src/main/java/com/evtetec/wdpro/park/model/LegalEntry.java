package com.evtetec.wdpro.park.model;

import android.support.v4.app.Fragment;

/**
 * An entry of the privacy and legal (or about) lists: its title, its content and how the content
 * opens.
 */
public interface LegalEntry {

    /**
     * How the content of an entry opens.
     */
    enum LegalEntryTypes {
        /**
         * The content resource holds an address opened in a browser.
         */
        URL,
        /**
         * The content resource holds the text shown in the legal detail screen.
         */
        FIX_CONTENT,
        /**
         * The entry supplies its own detail fragment.
         */
        DETAIL_FRAGMENT
    }

    int getTitleResourceId();

    int getContentResourceId();

    LegalEntryTypes getLegalEntryType();

    /**
     * @return the fragment showing the content of a {@link LegalEntryTypes#DETAIL_FRAGMENT} entry, null for the other types
     */
    Fragment getDetailFragment();

    /**
     * @return the analytics action tracked when the entry opens, null for none
     */
    String getAnalyticsAction();
}
