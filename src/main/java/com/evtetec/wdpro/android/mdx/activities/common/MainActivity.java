/*
 * Runs the main screen around a navigation drawer and handles the sign-in, login and header
 * callbacks that its fragments raise. onCreate builds the NavigationDrawer and gets the
 * ProfileManager from the application's profile UI component. The drawer's back stack listener is
 * registered in onResume and removed in onPause, so the drawer tracks fragment changes only while
 * the activity is resumed. Login outcomes are turned into navigator calls that open registration,
 * password recovery or the finder, or that reopen a drawer item saved in the session. The title
 * and header hooks are overridden as final empty methods.
 */
package com.evtetec.wdpro.android.mdx.activities.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.android.mdx.application.SharedData;
import com.evtetec.wdpro.android.mdx.models.NavMenuItem;
import com.evtetec.wdpro.android.mdx.profile.ui.fragment.SignInFragment;
import com.evtetec.wdpro.android.mdx.views.NavigationDrawer;
import com.evtetec.wdpro.android.mdx.views.NavigationDrawerBackStackListener;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.ui.activities.ForgotPasswordActivity;
import com.evtetec.wdpro.profile_ui.ui.activities.ProfileSecondLevelActivity;
import com.evtetec.wdpro.profile_ui.ui.fragments.PasswordSecurityCompromisedFragment;
import com.evtetec.wdpro.profile_ui.ui.activities.RegistrationSecondLevelActivity;
import com.evtetec.wdpro.profile_ui.ui.activities.base.AccessibilityListener;
import com.evtetec.wdpro.profile_ui.ui.activities.base.SnowballHeaderActionsListener;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.wdpro.profile_ui.ui.fragments.ForgotPasswordFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.LoginFragment;
import com.evtetec.wdpro.profile_ui.utils.LoginRequisites;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;

public class MainActivity extends BaseActivity implements SignInFragment.SignInNavigationListener, AccessibilityListener,
        SnowballHeaderActionsListener, LoginFragment.OnLoginListener {

    /**
     * Taken from the application's component in onCreate; manageNavigation uses it to log the user
     * out before going to the sign-in screen.
     */
    protected ProfileManager profileManager;
    /**
     * Created in onCreate. onResume, onPause, onPostCreate, onConfigurationChanged and
     * onSaveInstanceState all read its toggle or listener, so it must exist before any of them
     * runs.
     */
    public NavigationDrawer mDrawer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Created after super.onCreate, so the content view and the navigator it is given are
        // already set up.
        mDrawer = new NavigationDrawer(this, savedInstanceState, navigator);

        // The cast throws ClassCastException unless the Application implements
        // ProfileUIComponentProvider.
        ProfileUIComponentProvider profileUIComponentProvider =
                (ProfileUIComponentProvider) this.getApplication();
        profileManager = profileUIComponentProvider.getProfileUiComponent().getProfileManager();

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the drawer's menu entries on each resume, so changes made while paused appear.
        mDrawer.updateNavigationMenuItems();
        // Track back stack changes while the activity is resumed
        mDrawer.onBackStackChangedListener = new NavigationDrawerBackStackListener(mDrawer);
        // A new listener is stored in the drawer field and then registered. onPause removes the
        // instance held in that same field, so the field must not be replaced between the two
        // calls, or the old listener stays attached.
        mDrawer.activity.getSupportFragmentManager().addOnBackStackChangedListener(mDrawer.onBackStackChangedListener);
        // If the current action is to redirect to other activity, do not do anything with the drawer.
        if (session.getNavigation() != null) {
            // A pending navigation takes priority, and the drawer's enabled state is not changed
            // in that case.
            manageNavigation();
        } else {
            // If there is no pending navigation, a regular enable/disable of the drawer

            mDrawer.enableGlobalNavDrawer(getSupportFragmentManager().getBackStackEntryCount() == 0);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void manageNavigation() {
        // The session's pending target fragment class; null means no navigation is waiting.
        Class<? extends Fragment> fragment = session.getNavigation();
        if (fragment != null) {
            Class<? extends Fragment> signInFragment = SignInFragment.class;
            // Class objects can be compared by identity here. Sending the user to SignInFragment
            // first logs out the current user.
            if (fragment == signInFragment) {
                profileManager.logoutUser();
            }
        }
        // The base navigation runs whether or not a target was pending.
        super.manageNavigation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the listener that onResume registered, so back stack changes are no longer
        // tracked while paused.
        mDrawer.activity.getSupportFragmentManager()
                .removeOnBackStackChangedListener(mDrawer.onBackStackChangedListener);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawer.mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reloads the theme's up indicator unless a custom one was set, and syncs the toggle.
        mDrawer.mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public final void popBackStack(final String stackName, final boolean popPreviousState) {
        super.popBackStack(stackName, popPreviousState);
        // Runs the pop at once rather than later, so back stack counts read right after this call
        // already reflect it.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        final boolean result;
        // Only the back key reaches the base handler. Every other key returns false, which leaves
        // it unconsumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                result = super.onKeyDown(keyCode, event);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = false;
        // The toggle opens or closes the drawer when the home button acts as the drawer indicator;
        // a drawer locked open is never closed, and one locked closed is never opened.
        if (item != null && mDrawer.mDrawerToggle.onOptionsItemSelected(item)) {
            result = true;
        }
        // When the toggle has consumed the tap, the hamburger analytics event is sent and no other
        // handling runs.
        if (result) {
            mDrawer.sendAnalyticsForClickedItem("Click_WDWMDXApp_GlobalHeader_Hamburger_Icon");
            return result;
        }

        // Home acts as up navigation only when the toggle did not take it. The fragment gets first
        // chance, then the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                // only consider the back stack completely handled if in the fragment only if the back intent wasn't
                // captured by the navigation drawer before
                return isFragmentBackKeyHandled() || super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Records whether the drawer indicator or the up arrow was showing, under the key
        // "currentHomeIndicatorState".
        outState.putBoolean("currentHomeIndicatorState", mDrawer.mDrawerToggle.isDrawerIndicatorEnabled());
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void setScreenTitle(final String screenTitle) {

    }

    @Override
    public final void setScreenTitleContentDescription(final String screenTitleContentDescription) {

    }

    @Override
    public final void announceScreenName(final String screenName) {

    }

    @Override
    public final void hideHeader() {
        // hide header locked for subclasses
    }

    @Override
    public final void showHeader() {
        // show header locked for subclasses
    }

    @Override
    public final void onLoginRequisitesMissing(final LoginRequisites loginRequisites, final String oldPassword) {
        // When incremental registration is still required, the user goes to the second-level
        // registration screen, which is given the requisites and the old password.
        if (loginRequisites.isIncRegistrationRequired()) {
            navigator.to(RegistrationSecondLevelActivity.createIntent(this, loginRequisites, oldPassword)).navigate();
        } else {
            // Reports success to the caller. The user then either opens the menu item saved in the
            // session, or goes to the finder if none was saved.
            setResult(Activity.RESULT_OK);
            NavMenuItem menuItem = (NavMenuItem) session.getSharedData(SharedData.MENUITEM_TO_LAUNCH);
            if (menuItem != null) {
                // Cleared before the item is selected, so a later login does not launch the same
                // item again.
                session.setMenuItemToLaunch(null);
                mDrawer.selectItem(menuItem);
            } else {
                // clearTop is applied, so the finder is reached with the activities above it
                // cleared.
                navigator.to(new Intent(MainActivity.this, MdxFinderActivity.class))
                        .clearTop()
                        .navigate();
            }
        }
    }

    @Override
    public final void onForgotPasswordClicked(final String userName) {
        // The forgot-password fragment entry is only built, with noPush set. It is passed to
        // ForgotPasswordActivity's intent instead of being navigated to here.
        final FragmentNavigationEntry.Builder fragmentNavBuilder = navigator.to(
                ForgotPasswordFragment.newInstance(userName));
        fragmentNavBuilder.noPush = true;
        final FragmentNavigationEntry fragmentNavEntry = fragmentNavBuilder.build();
        navigator.to(ForgotPasswordActivity.createIntent(MainActivity.this, fragmentNavEntry))
                .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void onAccountLocked(final String userName) {
        // Same flow as onForgotPasswordClicked, for a locked account.
        final FragmentNavigationEntry.Builder fragmentNavBuilder = navigator.to(
                ForgotPasswordFragment.newInstance(userName, true));
        // The second argument true is the only difference from onForgotPasswordClicked.
        fragmentNavBuilder.noPush = true;
        final FragmentNavigationEntry fragmentNavEntry = fragmentNavBuilder.build();
        navigator.to(ForgotPasswordActivity.createIntent(MainActivity.this, fragmentNavEntry))
                .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void onAccountSecurityLocked(final String userName) {
        // The guest is told that the password has to be changed, with the help phone number.
        final FragmentNavigationEntry.Builder fragmentNavBuilder = navigator.to(
                PasswordSecurityCompromisedFragment.newInstance(userName,
                        getString(R.string.security_event_help_phone_number)));
        // As in the forgot-password flow, the fragment entry is not pushed here but passed to
        // ProfileSecondLevelActivity, together with the help phone number string.
        fragmentNavBuilder.noPush = true;
        navigator.to(ProfileSecondLevelActivity.createIntent(MainActivity.this, fragmentNavBuilder.build()))
                .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void onUserUnderMinAgeLogin() {
        // The session flag is set before the dialog appears. The dialog's button has no listener,
        // so it only closes the dialog.
        session.setCoppaComplaintFlag(true);

        new AlertDialog.Builder(this).setTitle(R.string.sign_in_under_min_age_title)
                .setMessage(getString(R.string.sign_in_under_min_age_message))
                .setPositiveButton(R.string.reg_birthday_invalid_confirm, null).show();
    }

    @Override
    public final void navigateToCreateAccountActivity(final Fragment fragment) {
        IntentNavigationEntry.Builder builder = navigator
                .to(RegistrationSecondLevelActivity.createIntent(this)).startFromFragment(fragment)
                .withAnimations(new SlidingUpAnimation());
        // Request code 4001 is set on the builder before navigate. The launch starts from the
        // given fragment and uses the sliding-up animation.
        builder.code = 4001;
        builder.navigate();
    }

    @Override
    public final int getContentViewResId() {
        // The drawer layout that the NavigationDrawer built in onCreate works with.
        return R.layout.activity_main_with_drawer;
    }
}
