/*
 * Shows the search fragment as the first screen, without pushing it onto the back stack.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.os.Bundle;

import com.evtetec.wdpro.android.mdx.fragments.park_hours.search.SearchFragment;

/**
 * Activity that presents search fragment
 */
public class SearchActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped when restoring from saved state, so a second search fragment is not added.
        if(savedInstanceState == null) {
            navigator.to(new SearchFragment()).noPush().navigate();
        }

    }
}
