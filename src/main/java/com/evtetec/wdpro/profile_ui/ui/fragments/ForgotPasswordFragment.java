/*
 * Shows an email field, filled with the username passed in, and on send validates it and asks the
 * profile manager for a password reset. The answer comes back on the bus as a ResetPasswordEvent.
 * On success the host activity is told, which is why it must implement OnForgotPasswordListener. A
 * failure is shown under the field or in a banner. From the request until the event arrives, the
 * send button is disabled and progress is shown.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.evtetec.wdpro.support.input.validation.EmptyValidator;
import com.evtetec.wdpro.support.input.validation.RegExpValidator;
import com.evtetec.wdpro.support.util.KeyboardUtil;
import com.squareup.otto.Subscribe;

import java.util.Locale;

/**
 * Asks for the account email and has a password recovery email sent to it. Opened after a locked
 * account, it first says that the account is locked.
 */
public final class ForgotPasswordFragment extends ProfileBaseFragment {

    /**
     * Bundle keys written in newInstance and read in onCreateView.
     */
    private static final String USERNAME_KEY = "username";
    private static final String ACCOUNT_LOCKED_KEY = "accountLocked";

    /**
     * Told once the recovery email has been sent.
     */
    public interface OnForgotPasswordListener {
        void onPasswordRecoveryEmailSent();
    }

    private FloatLabelTextField emailField;
    private View sendButton;
    private OnForgotPasswordListener listener;

    public static ForgotPasswordFragment newInstance(String username) {
        // Same as passing accountLocked false, so the locked message stays hidden.
        return newInstance(username, false);
    }

    /**
     * @param accountLocked true when the user is here because the account got locked.
     */
    public static ForgotPasswordFragment newInstance(String username, boolean accountLocked) {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString(USERNAME_KEY, username);
        bundle.putBoolean(ACCOUNT_LOCKED_KEY, accountLocked);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host is checked once, on attach, so onResetPasswordEvent can call the listener
            // without a cast. A host that lacks the interface fails here, with its name in the
            // message.
            listener = (OnForgotPasswordListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnForgotPasswordListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        emailField = (FloatLabelTextField) rootView.findViewById(R.id.txt_forgot_password_email);
        emailField.addValidator(new EmptyValidator());
        // Validators run in the order they were added: the empty check first, then the email
        // pattern from resources.
        emailField.addValidator(new RegExpValidator(getString(R.string.regex_email)));
        // With no arguments or no username, the field starts empty for the user to fill in.
        if (getArguments() != null && getArguments().getString(USERNAME_KEY) != null) {
            emailField.setText(getArguments().getString(USERNAME_KEY));
        }
        TextView lockedMessage = (TextView) rootView.findViewById(R.id.tv_forgot_password_account_locked);
        // With no arguments the locked message stays hidden.
        boolean accountLocked = getArguments() != null && getArguments().getBoolean(ACCOUNT_LOCKED_KEY);
        lockedMessage.setVisibility(accountLocked ? View.VISIBLE : View.GONE);

        sendButton = rootView.findViewById(R.id.btn_forgot_password_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClicked();
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        accessibilityListener.announceScreenName(getString(R.string.forgot_password_title));
    }

    private void sendClicked() {
        // If validation fails, no request is sent and the button stays enabled.
        if (emailField.validate()) {
            KeyboardUtil.hideKeyboard(getActivity());
            sendButton.setEnabled(false);
            showProgress();
            // The click is tracked only for a valid email, right before the request goes out.
            analyticsHelper.trackAction("ForgotPassword_Send", AnalyticsConstants.SIGN_IN_LINK_CATEGORY_CONTEXT_ENTRY);
            // Without a birth date only the email is sent, in the language of the device.
            profileManager.resetPasswordViaEmail(emailField.getText().trim(), null, "",
                    Locale.getDefault().getLanguage());
        } else {
            emailField.showOneTimeError(getString(R.string.forgot_password_invalid_email));
        }
    }

    @Subscribe
    public void onResetPasswordEvent(ProfileManager.ResetPasswordEvent event) {
        // Progress and the button are reset before anything else, so every outcome lets the user
        // send again.
        hideProgress();
        sendButton.setEnabled(true);
        // Success is checked first, so the failure flags are read only on a failed event.
        if (event.isSuccess()) {
            listener.onPasswordRecoveryEmailSent();
        } else if (event.invalidEmail || event.wrongUserCredentials) {
            emailField.showOneTimeError(getString(R.string.forgot_password_unknown_email));
        } else {
            // Any failure without those flags is shown as connection trouble.
            showErrorBanner(R.string.banner_connection_trouble, "FORGOT_PASSWORD_ERROR");
        }
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.forgot_password_title;
    }

    @Override
    public String getAnalyticsPageName() {
        // Page name reported to analytics for this screen.
        return "tools/signin/forgotpassword";
    }
}
