package com.evtetec.wdpro.android.mdx.views;

import android.support.v4.app.FragmentManager;

/**
 * used to know when the fragments change and disable global nav drawer if needed
 */
public final class NavigationDrawerBackStackListener implements FragmentManager.OnBackStackChangedListener {

    final NavigationDrawer navigationDrawer;

    public NavigationDrawerBackStackListener(NavigationDrawer navigationDrawer) {
        this.navigationDrawer = navigationDrawer;
    }

    @Override
    public void onBackStackChanged() {
        // The drawer is enabled only when the back stack is empty; any pushed fragment disables
        // and locks it.
        navigationDrawer.enableGlobalNavDrawer(navigationDrawer.activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
    }

}
