package com.evtetec.wdpro.android.mdx.profile.adapter.model;

import android.support.v4.app.Fragment;

/**
 * Contains the fragment and the name of a tab page.
 */
public final class TabPageItem {
    /**
     * Holds one page of the profile tab pager, pairing the fragment with its tab title.
     */
    public final Fragment fragment;
    public final String tabPageName;

    public TabPageItem(final Fragment fragment, final String tabName) {
        this.fragment = fragment;
        this.tabPageName = tabName;
    }
}
