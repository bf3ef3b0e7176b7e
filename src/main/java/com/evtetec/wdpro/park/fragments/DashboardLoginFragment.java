/*
 * Runs the dashboard's sign-in form, which is a LoginItem row in the inherited dashboard adapter.
 * The host activity must implement LoginFragmentListener: onAttach checks this and stores the
 * activity, and onCreateView finds the login row. Sign-in results arrive as an Otto
 * LoginDataEvent. A success either completes or hands missing requisites to the activity. A
 * failure re-enables the form and picks one response for a lock, the age gate, bad credentials, a
 * service error or a network error. Each change to loginItem is followed by a rebind of that row,
 * and the password-update flow returns through onActivityResult under UPDATE_PASSWORD_CODE.
 */
package com.evtetec.wdpro.park.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.models.LoginItem;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.utils.LoginRequisites;
import com.evtetec.wdpro.support.dialog.Banner;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

/**
 * Dashboard's login form fragment.
 */
public final class DashboardLoginFragment extends DashboardAnonymousFragment {

    /**
     * Request code that onActivityResult matches for the password-update flow; whoever starts that
     * flow must use the same value.
     */
    public static final int UPDATE_PASSWORD_CODE = 2000;
    /**
     * Tag of the banner shown after a successful password update.
     */
    private static final String ACCOUNT_SETTINGS_UPDATED_TAG = "ACCOUNTS_SETTINGS_UPDATED";

    /**
     * Listener for login fragment requiring user interactions.
     */
    public interface LoginFragmentListener {
        void onLoginSuccessful();

        /**
         * Receives this fragment, the requisites still missing and the password typed in the form.
         */
        void onLoginRequisitesMissing(Fragment dashboard, LoginRequisites requisites, String failedPassword);

        void onAccountLocked(String email);

        void onAccountSecurityLocked(String email);

        void onUserUnderMinAgeLogin();

        void onHideAvatarProgressIndicator();
    }

    /**
     * Form state shared with the adapter row; code here edits its fields, then calls
     * notifyLoginChanged so the row is rebound.
     */
    public LoginItem loginItem;
    /**
     * Listener for login fragment communication to parent activity.
     */
    private LoginFragmentListener loginListener;
    /**
     * Last value given to toggleLoginVisibility; the form starts visible.
     */
    public boolean isLoginFormVisible = true;

    public static DashboardLoginFragment newInstance() {
        return new DashboardLoginFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalArgumentException when the host does not implement the listener, so later
        // listener calls never hit a wrong type.
        Preconditions.checkArgument(getActivity() instanceof LoginFragmentListener, getActivity().toString()
                + " must implement LoginFragmentListener");
        loginListener = (LoginFragmentListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // 15015 is the login view type
        RecyclerViewType loginViewType = dashboardAdapter.getFirstItemByViewType(15015);
        // checkState throws IllegalStateException when the adapter has no login row, including
        // when the lookup returns null.
        Preconditions.checkState(loginViewType instanceof LoginItem,
                "A LoginItem object should be provided in the adapter for the LoginFragment.");
        loginItem = ((LoginItem) loginViewType);

        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are handled only by super.
        if (requestCode == UPDATE_PASSWORD_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // if user successfully updated the password(and probably other things too) on the registration flow
                // show a dialog informing that accounts settings has been updated.
                String errorMessage = getString(R.string.account_settings_updated);
                Banner.Builder accountsUpdatedBanner =
                        Banner.from(errorMessage, ACCOUNT_SETTINGS_UPDATED_TAG, getActivity());
                accountsUpdatedBanner.bannerType = Banner.BannerType.MESSAGE;
                accountsUpdatedBanner.hierarchy = Banner.Hierarchy.POSITIVE_ALERT;
                accountsUpdatedBanner.isCancelable = true;
                accountsUpdatedBanner.show();
                // now that all requisites are valid, notify the successful login.
                loginListener.onLoginSuccessful();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel the form is unlocked so the user can try again; any other result code
                // leaves the form as it is.
                enableLoginFieldsAndButton();
            }
        }
    }

    @Subscribe
    public void onLoginEvent(ProfileManager.LoginDataEvent loginDataEvent) {

        // Runs first, so the progress indicator is hidden whatever the outcome.
        loginListener.onHideAvatarProgressIndicator();

        if (loginDataEvent.isSuccess()) {
            // password.shown is "1" when the user had the password visible and "0" otherwise; the
            // other values are fixed.
            analyticsHelper.trackAction("SignInComplete", Maps.immutableEntry("login.count", "1"), Maps
                    .immutableEntry("login.type", "Manual"), Maps.immutableEntry("password.shown",
                    loginItem.showingPassword ? "1" : "0"), Maps.immutableEntry("link.category", "SignIn"));

            LoginRequisites requisites = loginDataEvent.loginRequisites;

            // When incremental registration is required, the login is not reported as done yet;
            // the activity gets the requisites and the typed password, and onActivityResult
            // reports success later.
            if (requisites.isIncRegistrationRequired()) {
                loginListener.onLoginRequisitesMissing(this, requisites, loginItem.password);
            } else {
                loginListener.onLoginSuccessful();
            }
        } else {
            // Every failure unlocks the form and marks it as in error before a response is chosen.
            enableLoginFieldsAndButton();
            loginItem.isLoginError = true;
            // The flags are checked in a fixed order and the first true one wins; for example,
            // with accountLocked and gatedAgeBand both set, only onAccountLocked is called.
            if (loginDataEvent.accountLocked) {
                loginListener.onAccountLocked(loginItem.email);
            } else if (loginDataEvent.gatedAgeBand) {
                loginListener.onUserUnderMinAgeLogin();
            } else if (loginDataEvent.accountSecurityLocked) {
                loginListener.onAccountSecurityLocked(loginItem.email);
            } else {
                final String errorMessage = getString(R.string.error_sign_in);
                // Only wrong credentials get the generic sign-in error text; other failures fall
                // through to the service or network banners.
                if (loginDataEvent.wrongCredentials) {
                    Banner.Builder errorBanner = Banner.from(errorMessage, "ERROR_SIGN_IN", getActivity());
                    errorBanner.bannerType = Banner.BannerType.ERROR;
                    errorBanner.hierarchy = Banner.Hierarchy.VALIDATION_ALERT;
                    errorBanner.isCancelable = true;
                    errorBanner.show();
                } else {
                    // A server reply with a failed status gets the service-failure banner; any
                    // other throwable, or none at all since instanceof null is false, gets the
                    // network-error banner.
                    if (loginDataEvent.throwable instanceof UnSuccessStatusException) {
                        Banner.Builder serviceFailedBanner = Banner.from(getString(R.string.dashboard_login_service_fail), "ERROR_SIGN_IN", getActivity());
                        serviceFailedBanner.bannerType = Banner.BannerType.ERROR;
                        serviceFailedBanner.isCancelable = true;
                        serviceFailedBanner.show();
                    } else {
                        Banner.Builder networkFailedBanner = Banner.fromNetworkError(getActivity());
                        networkFailedBanner.isCancelable = true;
                        networkFailedBanner.show();
                    }
                }
            }
        }
        // Set after every outcome, so the password has already been read for
        // onLoginRequisitesMissing before the flag is raised.
        loginItem.clearPassword = true;
    }

    @Override
    public void enableCheckboxAccessibility(boolean enableCheckboxAccessibility) {
        // Stores the flag on the row and rebinds it so the checkbox picks up the new accessibility
        // setting.
        loginItem.enableCheckboxAccessibility = enableCheckboxAccessibility;
        notifyLoginChanged();
    }

    /**
     * Turns off the sign in text of the form, once the dashboard is open.
     */
    public void setSignInSpanDisabled() {
        // Rebinding the row applies the change, because the flag is read when the row is bound.
        loginItem.enableSignInText = false;
        notifyLoginChanged();
    }

    /**
     * Shows or hides the fields of the form below its header, so a screen reader does not read
     * them while the dashboard is closed.
     */
    public void toggleLoginVisibility(boolean visible) {
        isLoginFormVisible = visible;
        // If the recycler is not set or the login row is not on screen, there is no holder; then
        // only isLoginFormVisible changes and nothing on screen changes.
        RecyclerView.ViewHolder loginHolder = dashboardAdapter.recycler == null ? null
                : dashboardAdapter.recycler.findViewHolderForAdapterPosition(dashboardAdapter.getItemPosition(loginItem));
        if (loginHolder != null && loginHolder.itemView instanceof ViewGroup) {
            // Starting at child index 1 keeps the header, child 0, visible; INVISIBLE keeps the
            // hidden fields' layout space, so the form does not change height.
            setVisibilityOnElementsFromPosition((ViewGroup) loginHolder.itemView, 1, visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void notifyLoginChanged() {
        // Rebinds only the login row, at its current adapter position.
        dashboardAdapter.notifyItemChanged(dashboardAdapter.getItemPosition(loginItem));
    }

    private void enableLoginFieldsAndButton() {
        loginItem.enableButton = true;
        loginItem.enableFields = true;
        notifyLoginChanged();
    }

    /**
     * Sets visibility on views of a given {@link ViewGroup} from a given position onwards
     */
    public static void setVisibilityOnElementsFromPosition(ViewGroup container, int initialVisibilityIndex,
                                                           int visibility) {
        // Covers children from the start index through the last one; for example, with 4 children
        // and index 1, children 1, 2 and 3 change. If the index is at or past the count, nothing
        // changes.
        int contentLength = container.getChildCount();

        for (int i = initialVisibilityIndex; i < contentLength; i++) {
            View child = container.getChildAt(i);
            child.setVisibility(visibility);
            // Hidden children also lose focusability, so neither keyboard focus nor a screen
            // reader can reach them.
            child.setFocusable(visibility == View.VISIBLE);
        }
    }
}
