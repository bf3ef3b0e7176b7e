/*
 * Sets up the shared new-password form: both fields of the layout get validators, and the save
 * button checks them before handing the text to the subclass. A valid click hides the keyboard,
 * disables the button and shows progress before calling onPasswordConfirmed. The button stays
 * disabled until handlePasswordEvent runs, so a second submission can't start in between.
 * handlePasswordEvent then undoes that lock and chooses where an error appears.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.ui.validation.FieldMatchValidator;
import com.evtetec.wdpro.profile_ui.utils.ProfileUIViewUtils;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.evtetec.wdpro.support.input.validation.EmptyValidator;
import com.evtetec.wdpro.support.util.KeyboardUtil;

/**
 * A form asking for a new password twice. Subclasses send it in onPasswordConfirmed and pass the
 * resulting event to handlePasswordEvent.
 */
public abstract class BasePasswordFragment extends ProfileBaseFragment {

    protected FloatLabelTextField newPasswordField;
    protected FloatLabelTextField confirmPasswordField;
    protected View saveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_password, container, false);
        newPasswordField = (FloatLabelTextField) rootView.findViewById(R.id.txt_new_password);
        newPasswordField.addValidator(new EmptyValidator());
        confirmPasswordField = (FloatLabelTextField) rootView.findViewById(R.id.txt_confirm_password);
        confirmPasswordField.addValidator(new EmptyValidator());
        // The confirmation field carries two checks: non-empty, and a FieldMatchValidator given
        // the new password field to compare against.
        confirmPasswordField.addValidator(new FieldMatchValidator(newPasswordField));
        saveButton = rootView.findViewById(R.id.btn_save_password);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // && stops at the first failure: an invalid new password means the confirmation
                // field is not validated. The else branch then shows the confirmation field's
                // status.
                if (newPasswordField.validate() && confirmPasswordField.validate()) {
                    KeyboardUtil.hideKeyboard(getActivity());
                    saveButton.setEnabled(false);
                    showProgress();
                    // Only the new password's text is passed, because the confirmation has just
                    // been checked against it.
                    onPasswordConfirmed(newPasswordField.getText());
                } else {
                    confirmPasswordField.displayValidationStatus();
                }
            }
        });
        return rootView;
    }

    /**
     * Sends the new password, typed the same way twice.
     */
    protected abstract void onPasswordConfirmed(String newPassword);

    /**
     * Unlocks the form and reports a failure: a broken password rule on the password field, any
     * other failure in a banner. Returns whether the event succeeded.
     */
    protected final boolean handlePasswordEvent(ProfileManager.SavePasswordEvent event) {
        // Progress and the button are reset before the success check, so every outcome leaves the
        // form usable again.
        hideProgress();
        saveButton.setEnabled(true);
        if (event.isSuccess()) {
            return true;
        }
        // A result of 0 means that no password rule was reported broken.
        int ruleMessage = getPasswordRuleMessage(event.invalidPasswordUsingProfileInformation,
                event.invalidPasswordPasswordMissingExpectedChars, event.invalidPasswordTooCommon,
                event.invalidPasswordLikePhoneNumber, event.invalidPasswordSize, event.sameAsOtherField);
        // This flag overrides any rule message. Example: if both the too-common and the filthy
        // flags are set, banner_invalid_value_filthy is shown inline on the new password field,
        // not in a banner.
        if (event.invalidValueFilthy) {
            ruleMessage = R.string.banner_invalid_value_filthy;
        }
        if (ruleMessage != 0) {
            ProfileUIViewUtils.showAndTrackPasswordInlineError(analyticsHelper, ruleMessage, newPasswordField);
        } else {
            // Reached only when no rule flag and no filthy flag gave a message.
            showErrorBanner(R.string.password_update_failed, "PASSWORD_ERROR");
        }
        return false;
    }
}
