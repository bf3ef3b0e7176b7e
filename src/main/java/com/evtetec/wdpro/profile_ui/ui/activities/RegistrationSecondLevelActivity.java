/*
 * Hosts the registration-related fragments in a swipe-to-dismiss panel and picks the first one
 * from the launch intent. It shows password update when the LoginRequisites say the password needs
 * upgrading, incremental registration when requisites are otherwise present, and full registration
 * when none are passed. The logoutOnDismiss flag is set by that choice and changed by the fragment
 * callbacks. In finish it decides whether the user is logged out or only the account's
 * guest-info-required flag is cleared. requisites and the flag are saved and restored across
 * recreation.
 */
package com.evtetec.wdpro.profile_ui.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.wdpro.profile_ui.ui.fragments.IncrementalRegistrationFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.RegistrationFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.UpdatePasswordFragment;
import com.evtetec.wdpro.profile_ui.utils.LoginRequisites;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.support.activities.SwipeToDismissWithHeaderActivity;
import com.evtetec.wdpro.support.util.KeyboardUtil;

/**
 * Activity that will display the Registration Fragment.
 * 
 */
public class RegistrationSecondLevelActivity extends SwipeToDismissWithHeaderActivity implements
		IncrementalRegistrationFragment.OnIncrementalRegistrationListener, RegistrationFragment.OnRegistrationListener,
		UpdatePasswordFragment.OnUpdatePasswordListener {

	private static final String LOGIN_REQUISITES = "loginRequisites";
	private static final String LOGOUT_ON_DISMISS = "logoutOnDismiss";
	public static final String OLD_PASSWORD = "oldPassword";

	/**
	 * Put as true into the RESULT_CANCELED result when the fragment reports an under-age user, so
	 * the caller can tell that case from a plain dismissal.
	 */
	public static final String USER_UNDER_MIN_AGE = "userUnderAge";
	private LoginRequisites requisites;
	private boolean logoutOnDismiss;

	/**
	 * Creates the {@link Intent} used to launch this Activity with the given login requisites.
	 * 
	 */
	public static Intent createIntent(final Context context, LoginRequisites requisites, String oldPassword) {
		Intent intent = new Intent(context, RegistrationSecondLevelActivity.class);
		intent.putExtra(LOGIN_REQUISITES, requisites);
		// The old password is only read back when the requisites need a password upgrade, and then
		// it is handed to UpdatePasswordFragment.
		intent.putExtra(OLD_PASSWORD, oldPassword);
		return intent;
	}

	/**
	 * Creates the {@link Intent} used to launch this Activity.
	 * 
	 */
	public static Intent createIntent(final Context context) {
		// Without a requisites extra, onCreate shows RegistrationFragment and logoutOnDismiss
		// starts false.
		return new Intent(context, RegistrationSecondLevelActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requisites and logoutOnDismiss are set here, on first creation or from the saved state,
		// or later by the callbacks.
		if (savedInstanceState == null) {
			Fragment fragment;
			if (getIntent().hasExtra(LOGIN_REQUISITES)) {
				requisites = (LoginRequisites) getIntent().getSerializableExtra(LOGIN_REQUISITES);
				if (requisites.isPasswordUpgradeNeeded()) {
					fragment = UpdatePasswordFragment.newInstance(requisites,
							getIntent().getStringExtra(OLD_PASSWORD));
					// Dismissing before the password upgrade is done logs the user out.
					logoutOnDismiss = true;
				} else {
					fragment = getIncrementalRegistrationFragment(requisites);
				}
			} else {
				fragment = RegistrationFragment.newInstance();
			}
			navigator.to(fragment).noPush().navigate();
		} else {
			// On recreation only the state is read back; the fragment itself is restored by the
			// framework. requisites stays null when the activity was started without them.
			requisites = (LoginRequisites) savedInstanceState.getSerializable(LOGIN_REQUISITES);
			logoutOnDismiss = savedInstanceState.getBoolean(LOGOUT_ON_DISMISS);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(LOGIN_REQUISITES, requisites);
		outState.putBoolean(LOGOUT_ON_DISMISS, logoutOnDismiss);
	}

	private Fragment getIncrementalRegistrationFragment(LoginRequisites requisites) {
		// Only missing legal acceptance or missing mandatory fields force a logout on dismiss. For
		// example, with only security questions missing the flag becomes false, and dismissing
		// clears the guest-info flag instead. This overwrites any earlier true value, including
		// the one set for a password upgrade.
		logoutOnDismiss = requisites.isLegalAcceptanceMissing() || requisites.isMandatoryFieldsMissing();
		return IncrementalRegistrationFragment.newInstance(requisites);
	}

	@Override
	public void finish() {
		// The keyboard is hidden only when some view holds focus.
		if (getCurrentFocus() != null) {
			KeyboardUtil.hideKeyboard(this);
		}
		// The logout or flag-clear runs before super.finish, on every exit path, since each
		// callback below ends in finish.
		if (logoutOnDismiss) {
			((ProfileUIComponentProvider) getApplication()).getProfileUiComponent().getProfileManager().logoutUser();
		} else {
			// Clear the guest info required flag on the account
			authenticationManager.accountManager.setUserData(authenticationManager.getAccount(),
					"com.evtetec.wdpro.android.mdx.guest.inforequired", null);
		}
		super.finish();
	}

	@Override
	public final void onUserUnderAge() {
		// logoutOnDismiss is left as it is, so finish still logs out or clears the flag according
		// to the fragment that was shown.
		Intent result = new Intent().putExtra(USER_UNDER_MIN_AGE, true);
		setResult(RESULT_CANCELED, result);
		finish();
	}

	@Override
	public final void onRegistrationSuccessful() {
		// Reset before finish so a successful registration never logs the user out.
		logoutOnDismiss = false;
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public final void onRegistrationUnsuccessful() {
		// A failed registration always logs the user out when finish runs.
		logoutOnDismiss = true;
		finish();
	}

	@Override
	public final void onRegistrationIncrementalKidMissingInfo(long updatedDOB, Profile updatedProfile) {
		// Skipped once the activity is finishing. Otherwise the requisites are updated with the
		// kid's profile and the incremental fragment is shown again with the updated birth date.
		if (!isFinishing()) {
			requisites.onIncrementalRegistrationKidUser(updatedProfile);
    		navigator.to(IncrementalRegistrationFragment.newInstance(requisites, updatedDOB)).noPush().navigate();
		}
	}

    @Override
	public final void onPasswordUpdateSuccessful(LoginRequisites requisites) {
		Toast.makeText(this, getString(R.string.forgot_password_change_success), Toast.LENGTH_LONG).show();
		// If any of the three items is still missing, incremental registration follows. Unlike the
		// other navigations here it is not marked noPush, and building it recomputes
		// logoutOnDismiss, which was true during the password update. With nothing missing the
		// flow ends as a successful registration.
		if (requisites.isMandatoryFieldsMissing() || requisites.isLegalAcceptanceMissing()
				|| requisites.isSecurityQuestionsMissing()) {
			navigator.to(getIncrementalRegistrationFragment(requisites)).navigate();
		} else {
			onRegistrationSuccessful();
		}
	}

}
