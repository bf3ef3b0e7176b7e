/*
 * Screen with a global navigation drawer that other flows can target through the session. onResume
 * shows a fragment class queued in the session, replacing the fragment history, or otherwise
 * enables the drawer only when the fragment back stack is empty. Lifecycle, configuration and
 * saved-state calls are forwarded to NavigationDrawer so its state stays in step with the
 * activity. It also handles sign-in and registration callbacks, sign-out, the up and search
 * action-bar items, and analytics for header clicks.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.RegistrationCompleteFragment;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.RegistrationFragment;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.SignInFragment;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.search.SearchFragment;
import com.evtetec.wdpro.android.mdx.models.NavMenuItem;
import com.evtetec.wdpro.android.mdx.models.events.LoginSuccessEvent;
import com.evtetec.wdpro.android.mdx.views.NavigationDrawer;
import com.evtetec.wdpro.dlog.DLog;

public class MainActivity extends BaseActivity implements SignInFragment.OnSignInListener,
        RegistrationFragment.OnRegisterListener {

    /**
     * Created in onCreate and protected so subclasses can reach the drawer.
     */
    protected NavigationDrawer mDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDrawer = new NavigationDrawer(this, savedInstanceState, navigator);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDrawer.onResume();
        
        // Show a fragment that was queued in the session, if any
        Class<? extends BaseFragment> nav = session.getNavigation();
        Bundle args = session.getNavigationArguments();
        if (nav != null) {
            // Cleared before instantiating, so the queued navigation runs once even if creating
            // the fragment throws.
            session.clearNavigation();
            navigator.clearFragmentNavigationHistory();
            try {
                // Class.newInstance needs an accessible no-argument constructor; any exception is
                // rethrown unchecked as RuntimeException.
                Fragment frag = nav.newInstance();
                if (args != null) {
                    frag.setArguments(args);
                }
                navigator.to(frag).noPush().navigate();

                mDrawer.closeDrawers();
            } catch(Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            // Drawer is enabled only at the root: 0 back-stack entries gives true, 2 entries gives
            // false.
            mDrawer.enableGlobalNavDrawer(getSupportFragmentManager().getBackStackEntryCount() == 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDrawer.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawer.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawer.onConfigurationChanged(newConfig);
    }

    @Override
    public void popBackStack(String tag, boolean popInclusive) {
        super.popBackStack(tag, popInclusive);

        // Applies the pending transactions from the pop before returning, so the back stack is
        // already updated for the caller.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only BACK gets default handling; every other key returns false without reaching the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        // True when the drawer toggle consumed the click, which is reported as the hamburger icon.
        if (mDrawer.onOptionsItemSelected(item)) {
            mDrawer.sendAnalyticsForClickedItem("Click_WDWMDXApp_GlobalHeader_Hamburger_Icon");
        } else {
            switch (item.getItemId()) {
            case android.R.id.home:
                // Up acts like back: the fragment gets the first chance, otherwise one entry is
                // popped at once and the drawer comes back if the stack is now empty.
                if (!isFragmentBackKeyHandled()) {
                    getSupportFragmentManager().popBackStackImmediate();
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        mDrawer.enableGlobalNavDrawer(true);
                    }
                }
                break;
            case R.id.menu_global_search:
                pushFragment(new SearchFragment());
                mDrawer.sendAnalyticsForClickedItem("Click_WDWMDXApp_GlobalHeader_Search_Icon");
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
            }
        }

        return ret;
    }

    public void signOut() {
        performSignOut();
        mDrawer.sendAnalyticsForClickedItem("Click_WDWMDXApp_GlobalNav_Help_SignOut");
    }

    private void performSignOut() {
        // Notifications are cleared and the user logged out before going home.
        clearNotifications();
        application.getApiClientRegistry().getLoginApiClient().logoutUser();
        navigateHome();
    }

    @Override
    public void onSignInSuccess() {
        final NavMenuItem menuItemToLaunch = session.getMenuItemToLaunch();
        // A menu item queued before sign-in is cleared first, so it opens once, then selected by
        // its ordinal; otherwise home is reached with clearTop. LoginSuccessEvent is posted in
        // both cases.
        if (menuItemToLaunch != null) {
            session.setMenuItemToLaunch(null);
            mDrawer.selectItem(menuItemToLaunch.ordinal());
        } else {
            navigator.to(new Intent(this, HomeActivity.class))
                     .clearTop()
                     .navigate();
        }
        bus.post(new LoginSuccessEvent());
    }

    @Override
    public void onSignInError(final String msg) {
        DLog.e("SignIn Error encountered: %s", msg);
    }

    @Override
    public void onRegisterSuccess() {
        navigator.to(new RegistrationCompleteFragment())
                 .noPush()
                 .navigate();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_core_with_nav;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The drawer writes its state into outState before super saves the rest.
        mDrawer.saveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * @deprecated use {@link NavigationDrawer#selectItem(int)}
     */
    @Deprecated
    public void selectItem(NavMenuItem navItem) {
        // Passes the enum's ordinal as the drawer position.
        mDrawer.selectItem(navItem.ordinal());
    }
}
