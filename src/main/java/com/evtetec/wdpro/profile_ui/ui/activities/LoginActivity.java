/*
 * Runs the sign-in screen, first showing LoginFragment and then reacting to its callbacks. The
 * callbacks open forgot-password, account-locked or security-locked screens in other activities,
 * or start registration or finish. The loginSucceed flag controls what finish() does. While it is
 * false, finishing returns RESULT_CANCELED, drops pending authentication requests and navigates to
 * the cancel entry passed through createIntent. The requisites callback sets the flag before
 * finishing, so a completed sign-in skips that cancel path.
 */
package com.evtetec.wdpro.profile_ui.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.commons.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.wdpro.profile_ui.ui.fragments.ForgotPasswordFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.LoginFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.PasswordSecurityCompromisedFragment;
import com.evtetec.wdpro.profile_ui.utils.LoginRequisites;
import com.evtetec.wdpro.support.activities.SwipeToDismissWithHeaderActivity;
import com.evtetec.wdpro.support.util.KeyboardUtil;

/**
 * This Activity is responsible to display and handle the behavior of login when the user accesses the app.
 */
public class LoginActivity extends SwipeToDismissWithHeaderActivity
        implements LoginFragment.OnLoginListener {

    /**
     * Intent extra keys. The cancel entry is stored as a Parcelable and the email flag as a
     * boolean.
     */
    private static final String CANCEL_NAVIGATION_KEY = "com.evtetec.wdpro.profile_ui.ui.activities.LoginActivity.cancelNavigationKey";
    private static final String DISABLE_EMAIL_FIELD = "com.evtetec.wdpro.profile_ui.ui.activities.LoginActivity.disableEmailField";

    /**
     * Public so the cancel destination can read it. It is set on that destination's intent when
     * the user is under the minimum age.
     */
    public static final String USER_UNDER_MIN_AGE = "com.evtetec.wdpro.profile_ui.ui.activities.LoginActivity.userUnderMinAge";

    /**
     * Set to true only in onLoginRequisitesMissing, just before finish(), so that finish skips the
     * cancel handling.
     */
    private boolean loginSucceed = false;

    /**
     * Creates an {@link Intent} to this activity, with a correct navigation entry for the activity to go after cancel
     * the login.
     * 
     * @param context
     *            to create the {@link Intent}
     * @param cancelNavigationEntry
     *            to be handled if the user hit cancel.
     * @return the intent
     */
    public static Intent createIntent(Context context, NavigationEntry cancelNavigationEntry) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(CANCEL_NAVIGATION_KEY, cancelNavigationEntry);
        // Every intent from createIntent asks for a disabled email field, but onCreate ignores
        // this on a first login.
        intent.putExtra(DISABLE_EMAIL_FIELD, true);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingUpPanelLayout.setBackgroundColor(getResources().getColor(R.color.white));

        // The fragment is added only on a fresh start without a pending navigation extra. On
        // recreation from saved state, Android restores the existing fragment.
        if (savedInstanceState == null && !getIntent().hasExtra("SwipeToDismissActivity.PendingNavigation")) {
            // Defaults to true when the preference has never been stored.
            boolean firstTimeLogIn = SharedPreferenceUtility.getBoolean(this, "first_login_value_key", true);
            boolean disableEmailField = false;
            if (getIntent().hasExtra(DISABLE_EMAIL_FIELD)) {
                // For example, firstTimeLogIn = true yields false regardless of the extra.
                // Otherwise the extra's boolean is used.
                disableEmailField = firstTimeLogIn ? false : getIntent().getExtras().getBoolean(DISABLE_EMAIL_FIELD);
            }

            FragmentNavigationEntry.Builder builder = navigator.to(LoginFragment.newInstance(disableEmailField));
            builder.noPush = true;
            builder.navigate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        analyticsHelper.trackStateWithSTEM("tools/signin", getClass().getSimpleName(),
                analyticsHelper.getDefaultContext());
    }

    @Override
    public void finish() {
        // This is the cancel path, taken whenever the activity closes without a completed sign-in,
        // including on swipe-to-dismiss or back.
        if (!loginSucceed) {
            KeyboardUtil.hideKeyboard(this);
            setResult(RESULT_CANCELED);

            AuthenticationManager.removePendingRequests();
            // Extras are null-checked because the activity can be started without createIntent.
            if (getIntent().getExtras() != null) {
                NavigationEntry cancelNavigationEntry = getIntent().getExtras().getParcelable(CANCEL_NAVIGATION_KEY);
                if (cancelNavigationEntry != null) {
                    navigator.navigateTo(cancelNavigationEntry);
                }
            }
        }
        super.finish();
    }

    @Override
    public final void onForgotPasswordClicked(final String username) {
        // Slide pairs: in from the right and out to the left going forward, and the reverse pair
        // coming back.
        NavigationEntry.CustomAnimations customAnimations = new NavigationEntry.CustomAnimations(
                R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left,
                R.anim.slide_out_to_right);
        FragmentNavigationEntry.Builder builder = navigator.to(ForgotPasswordFragment.newInstance(username));
        builder.noPush = true;
        // The entry is built but not navigated here. It is handed to ForgotPasswordActivity, which
        // shows the fragment inside itself.
        FragmentNavigationEntry fragmentNavigationEntry = builder.build();

        navigator
                .to(ForgotPasswordActivity.createIntent(this, fragmentNavigationEntry)).withAnimations(customAnimations)
                .navigate();
    }

    @Override
    public final void onLoginRequisitesMissing(LoginRequisites loginRequisites, String password) {
        // When incomplete registration is required, the password is passed on to the registration
        // screen. Otherwise RESULT_OK is set. Both branches set loginSucceed before finish(), so
        // the cancel navigation does not run.
        if (loginRequisites.isIncRegistrationRequired()) {
            Log.d("requisiteCheck", loginRequisites.toString());
            Intent intent = RegistrationSecondLevelActivity.createIntent(this, loginRequisites, password);
            navigator.to(intent).navigate();
            loginSucceed = true;
            finish();
        } else {
            setResult(RESULT_OK);
            loginSucceed = true;
            finish();
        }
    }

    @Override
    public final void onAccountLocked(final String username) {
        NavigationEntry.CustomAnimations customAnimations = new NavigationEntry.CustomAnimations(
                R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left,
                R.anim.slide_out_to_right);

        // Same as the forgot-password route, but the fragment is created with the extra true
        // argument for the locked-account case.
        FragmentNavigationEntry.Builder builder = navigator.to(ForgotPasswordFragment.newInstance(username, true));
        builder.noPush = true;
        FragmentNavigationEntry fragmentNavigationEntry = builder.build();

        navigator
                .to(ForgotPasswordActivity.createIntent(this, fragmentNavigationEntry)).withAnimations(customAnimations)
                .navigate();
    }

    @Override
    public final void onUserUnderMinAgeLogin() {
        KeyboardUtil.hideKeyboard(this);
        NavigationEntry cancelNavigationEntry = null;
        if (getIntent().getExtras().getParcelable(CANCEL_NAVIGATION_KEY) != null) {
            cancelNavigationEntry = getIntent().getExtras().getParcelable(CANCEL_NAVIGATION_KEY);
            // Flag the cancel destination's intent so it knows the user is under the minimum age
            Intent intent = (Intent) cancelNavigationEntry.target;
            intent.putExtra(USER_UNDER_MIN_AGE, true);
            navigator.navigateTo(cancelNavigationEntry);
            getIntent().removeExtra(CANCEL_NAVIGATION_KEY);
        }
        // loginSucceed is still false, so finish() also runs the cancel path. The cancel entry has
        // been removed from the intent, so finish() does not navigate to it again.
        finish();
    }

    @Override
    public final void onAccountSecurityLocked(final String username) {
        // The help phone number comes from a string resource. The fragment is hosted by
        // ProfileSecondLevelActivity and opened with a sliding-up animation.
        FragmentNavigationEntry.Builder builder = navigator.to(PasswordSecurityCompromisedFragment.newInstance(username,
                getString(R.string.security_event_help_phone_number)));
        builder.noPush = true;

        FragmentNavigationEntry fragmentNavigationEntry = builder.build();
        Intent intent = ProfileSecondLevelActivity.createIntent(this, fragmentNavigationEntry);
        navigator.to(intent).withAnimations(new SlidingUpAnimation()).navigate();
    }
}
