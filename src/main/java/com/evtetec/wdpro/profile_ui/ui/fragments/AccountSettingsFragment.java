/*
 * Lets a signed-in user change the account email or password. onCreateView sets up the fields and
 * validators with Save disabled, and Save is enabled only after populatePersonalInformation fills
 * the email from the loaded profile. saveClicked decides what changed, validates just those
 * fields, locks the form and sends the update. onUpdateAccountSettingsEvent unlocks the form and
 * either closes the activity or shows the first matching error on a field or in a banner.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.ui.validation.FieldMatchValidator;
import com.evtetec.wdpro.profile_ui.utils.ProfileUIViewUtils;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.evtetec.wdpro.support.input.validation.EmptyValidator;
import com.evtetec.wdpro.support.input.validation.RegExpValidator;
import com.evtetec.wdpro.support.util.KeyboardUtil;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

/**
 * Edits the sign-in credentials: the email, and the password when the current one is given with a
 * new one typed twice. Only what changed is sent.
 */
public final class AccountSettingsFragment extends ProfileBaseAuthenticatedFragment {

    private FloatLabelTextField emailField;
    private FloatLabelTextField currentPasswordField;
    private FloatLabelTextField newPasswordField;
    private FloatLabelTextField confirmPasswordField;
    private View saveButton;

    public static AccountSettingsFragment newInstance() {
        return new AccountSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_settings, container, false);
        emailField = (FloatLabelTextField) rootView.findViewById(R.id.txt_account_settings_email);
        emailField.addValidator(new EmptyValidator());
        emailField.addValidator(new RegExpValidator(getString(R.string.regex_email)));
        currentPasswordField = (FloatLabelTextField) rootView.findViewById(R.id.txt_account_settings_current_password);
        currentPasswordField.addValidator(new EmptyValidator());
        newPasswordField = (FloatLabelTextField) rootView.findViewById(R.id.txt_account_settings_new_password);
        confirmPasswordField = (FloatLabelTextField) rootView.findViewById(R.id.txt_account_settings_confirm_password);
        // Only the confirmation is checked against the new password field. The new password field
        // gets no validator here, so broken password rules are reported through the update event.
        confirmPasswordField.addValidator(new FieldMatchValidator(newPasswordField));
        saveButton = rootView.findViewById(R.id.btn_account_settings_save);
        // Stays disabled until populatePersonalInformation runs, so saveClicked compares against a
        // loaded profile.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveClicked();
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        accessibilityListener.announceScreenName(getString(R.string.profile_account_settings));
    }

    @Subscribe
    public void onFetchProfile(ProfileManager.ProfileDataEvent event) {
        processFetchProfileResponse(event);
    }

    @Override
    public void populatePersonalInformation() {
        emailField.setText(Strings.nullToEmpty(profile.getEmail()));
        saveButton.setEnabled(true);
    }

    private void saveClicked() {
        // Guards a click that arrives before the profile has loaded.
        if (profile == null) {
            return;
        }
        String email = emailField.getText().trim();
        boolean emailChanged = !email.equals(Strings.nullToEmpty(profile.getEmail()));
        // A password change is detected only by a non-empty new password; a current password typed
        // alone is ignored.
        boolean passwordChanged = !Strings.isNullOrEmpty(newPasswordField.getText());
        // Checks stop at the first invalid field, in the order email, current password,
        // confirmation, and only that field shows its status.
        if (emailChanged && !emailField.validate()) {
            emailField.displayValidationStatus();
            return;
        }
        if (passwordChanged && !currentPasswordField.validate()) {
            currentPasswordField.displayValidationStatus();
            return;
        }
        if (passwordChanged && !confirmPasswordField.validate()) {
            confirmPasswordField.displayValidationStatus();
            return;
        }
        // With nothing to send, the activity closes without a request or a result.
        if (!emailChanged && !passwordChanged) {
            getActivity().finish();
            return;
        }
        KeyboardUtil.hideKeyboard(getActivity());
        saveButton.setEnabled(false);
        disableInputFields();
        showProgress();
        analyticsHelper.trackAction("AccountSettings_Save", AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
        // Null means unchanged: the email is sent only when it changed, and both passwords only
        // when a new one was typed. The last argument is always null here.
        profileManager.updateAccountSettings(authenticationManager.getUserSwid(), profile, emailChanged ? email : null,
                passwordChanged ? currentPasswordField.getText() : null,
                passwordChanged ? newPasswordField.getText() : null, null);
    }

    @Subscribe
    public void onUpdateAccountSettingsEvent(ProfileManager.UpdateAccountSettingsEvent event) {
        // The form is unlocked before branching, so both success and failure leave it usable.
        hideProgress();
        enableInputFields();
        saveButton.setEnabled(true);
        if (event.isSuccess()) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            return;
        }
        // A result of 0 means no password rule was reported, and the checks below fall through
        // past the rule branch.
        int ruleMessage = getPasswordRuleMessage(event.invalidPasswordUsingProfileInformation,
                event.invalidPasswordPasswordMissingExpectedChars, event.invalidPasswordTooCommon,
                event.invalidPasswordLikePhoneNumber, event.invalidPasswordSize, event.sameAsOtherField);
        // Only one error is shown, in this order: email taken, invalid email, wrong current
        // password, a broken password rule, then a banner.
        if (event.emailAlreadyUsed) {
            emailField.showOneTimeError(getString(R.string.registration_email_taken));
        } else if (event.invalidEmail) {
            // The event's own description wins when present; otherwise a stock invalid email text
            // is used.
            emailField.showOneTimeError(Strings.isNullOrEmpty(event.errorDescription)
                    ? getString(R.string.forgot_password_invalid_email) : event.errorDescription);
        } else if (event.invalidOldPassword) {
            ProfileUIViewUtils.showAndTrackPasswordInlineError(analyticsHelper, R.string.password_error_old_password,
                    currentPasswordField);
        } else if (ruleMessage != 0) {
            ProfileUIViewUtils.showAndTrackPasswordInlineError(analyticsHelper, ruleMessage, newPasswordField);
        } else {
            // Failures with no field to attach to end in an error banner, with a specific text for
            // a rejected value and a generic one otherwise.
            int message = event.invalidValueFilthy ? R.string.banner_invalid_value_filthy
                    : R.string.profile_update_failed;
            Banner.Builder banner = Banner.from(getString(message), "UPDATE_ACCOUNT_SETTINGS", getActivity());
            banner.bannerType = Banner.BannerType.ERROR;
            banner.show();
        }
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.profile_account_settings;
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/account/profile/accountsettings";
    }
}
