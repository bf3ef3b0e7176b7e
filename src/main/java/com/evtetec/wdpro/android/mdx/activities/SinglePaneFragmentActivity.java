package com.evtetec.wdpro.android.mdx.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.android.mdx.activities.common.SinglePaneActivity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateAnalyticPageName;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateEntryPoint;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.EventFragment;
import com.google.common.base.Preconditions;

import java.util.Date;

/**
 * This activity serves as a single pane hosting the fragment whose class
 * name is passed in the starting intent.
 *
 */
public class SinglePaneFragmentActivity extends SinglePaneActivity implements CagGateFragment.CagGateActions,
        EventFragment.AddItineraryActions {
    /**
     * Intent extra holding the fully qualified fragment class name that onCreatePane loads by
     * name.
     */
    private static final String FRAGMENT_CLASS = "fragment_class";
    private Class<? extends Fragment> mClass;

    /**
     * Get an intent that can be used to start this activity.  The intent contains
     * a String extra that is the name of the fragment class this activity is to
     * run after creation.
     *
     * @param context the context
     * @param fragmentClass the fragment for this activity to run
     * @return the intent
     */
    public static Intent getIntent(Context context, Class<? extends Fragment> fragmentClass) {
        Preconditions.checkNotNull(fragmentClass);
        Intent i = new Intent(context, SinglePaneFragmentActivity.class);
        i.putExtra(FRAGMENT_CLASS, fragmentClass.getName());
        return i;
    }

    /**
     * Get an intent that can be used to start this activity.  The intent contains
     * a String extra that is the name of the fragment class this activity is to
     * run after creation.
     *
     * @param context the context
     * @param fragmentClass the fragment for this activity to run
     * @param extras initialization arguments for the fragment
     * @return the intent
     */
    public static Intent getIntent(Context context, Class<? extends Fragment> fragmentClass, Bundle extras) {
        Preconditions.checkNotNull(fragmentClass);
        Intent i = new Intent(context, SinglePaneFragmentActivity.class);
        i.putExtra(FRAGMENT_CLASS, fragmentClass.getName());
        // Caller extras share the bundle with FRAGMENT_CLASS, so an extra under "fragment_class"
        // would replace the class name.
        i.putExtras(extras);
        return i;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // for secure content, mark the window as secure so it is
        // ignored as a snapshot for the Recent Apps feature
        if (getIntent().getBooleanExtra("EXTRA_KEY_IS_SECURE_CONTENT", false)) {
            // FLAG_SECURE also blocks screenshots and display on non-secure screens.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }

    @Override
    protected Fragment onCreatePane() {
        String className = getIntent().getStringExtra(FRAGMENT_CLASS);
        try {
            // The named class must exist and extend Fragment.
            mClass = Class.forName(className).asSubclass(Fragment.class);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("No such class found - "
                    + className + " or the class is not a subclass of Fragment", e);
        }

        Fragment fragment;
        try {
            // newInstance needs an accessible no-argument constructor. Any failure is rethrown as
            // a RuntimeException and ends activity creation.
            fragment = mClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Unable able to instanciate fragment class", e);
        }

        // hook up intents extras so that the extras can go directly to the fragment
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Associate searchable configuration with the SearchView
        MenuItem searchItem = menu.findItem(R.id.item_menu_search);

        // Only menus that contain the search item are wired. Queries go to this activity's own
        // searchable configuration.
        if(null != searchItem) {
            SearchView searchView =
                    (SearchView) MenuItemCompat.getActionView(searchItem);
            SearchManager searchManager =
                    (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            searchView.setSearchableInfo(
                    searchManager.getSearchableInfo(getComponentName()));
            searchView.setIconifiedByDefault(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Respond to the action bar's UP button
                finish();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Obtain the fragment class that is represented by this activity.  This method must be called
     * after {@link #onCreate(Bundle)}
     * @return the fragment class that is represented by this activity
     */
    public Class<? extends Fragment> getFragmentClass() {
        // Null until onCreatePane has run.
        return mClass;
    }

    @Override
    public void showCagGateScreen(CagGateEntryPoint cagGateEntryPoint, CagGateAnalyticPageName
            analyticPageName, Bundle data) {
        navigator.to(CagGateFragment.newInstance(cagGateEntryPoint, analyticPageName, data))
                .navigate();
    }

    @Override
    public void onItineraryItemSaved(Date date) {
        // Saving any itinerary item leaves this pane for home, whatever the date.
        navigateHome();
    }
}
