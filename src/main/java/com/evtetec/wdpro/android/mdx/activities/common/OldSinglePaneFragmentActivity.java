package com.evtetec.wdpro.android.mdx.activities.common;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.evtetec.wdpro.android.mdx.R;
import com.google.common.base.Preconditions;

/**
 * An Activity that can produce any single pane fragment. Pass the extras as bundle. Please don't add any more
 * functionality to it.
 */
@Deprecated
public class OldSinglePaneFragmentActivity extends SinglePaneFragmentActivity {

    public static final int REFRESH_FASTPASS = 1002;

    /**
     * Creates the Intent for the Activity with the given Fragment
     * 
     * @param context
     *            the Context that will create the Intent
     * @param fragmentClass
     *            the Class of the Fragment which this Activity will show. The Fragment generated will have the extras
     *            passed as Arguments just as how {@link Fragment#getArguments()} works
     * @return the Intent for this Activity
     */
    public static Intent getIntent(final Context context, final Class<? extends Fragment> fragmentClass,
            final Bundle extras) {
        // The extras are copied after the class name, so an extras entry under FRAGMENT_CLASS
        // would replace it. This static method hides the parent's method with the same signature
        // and targets this subclass.
        Preconditions.checkNotNull(fragmentClass);
        Intent i = new Intent(context, OldSinglePaneFragmentActivity.class);
        i.putExtra(FRAGMENT_CLASS, fragmentClass.getName());
        i.putExtras(extras);
        return i;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Associate searchable configuration with the SearchView
        MenuItem menuItem = menu.findItem(R.id.old_single_pane_fragment_activity_on_create_options_menu);
        // Search is wired only when the menu holds that item. iconifiedByDefault false keeps the
        // search field expanded.
        if (menuItem != null) {
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setIconifiedByDefault(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up finishes this activity instead of running the parent's up handling.
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
