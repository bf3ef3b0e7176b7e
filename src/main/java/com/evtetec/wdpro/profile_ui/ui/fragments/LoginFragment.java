package com.evtetec.wdpro.profile_ui.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.utils.LoginRequisites;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.evtetec.wdpro.support.input.validation.EmptyValidator;
import com.evtetec.wdpro.support.util.KeyboardUtil;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

/**
 * Sign-in form: email and password. The outcome of a sign-in goes to the host's OnLoginListener;
 * a failure that the host does not take over is shown on the form.
 */
public class LoginFragment extends ProfileBaseFragment {

    private static final String DISABLE_EMAIL_FIELD = "com.evtetec.wdpro.profile_ui.ui.fragments.LoginFragment.disableEmailField";

    /**
     * What the host does with the outcome of a sign-in.
     */
    public interface OnLoginListener {

        void onForgotPasswordClicked(String username);

        /**
         * The user is signed in. The requisites tell whether the account still needs information;
         * the password is passed on for a required password upgrade.
         */
        void onLoginRequisitesMissing(LoginRequisites loginRequisites, String password);

        void onAccountLocked(String username);

        void onUserUnderMinAgeLogin();

        void onAccountSecurityLocked(String username);
    }

    protected FloatLabelTextField emailField;
    protected FloatLabelTextField passwordField;
    protected View loginButton;
    protected TextView loginErrorText;

    private OnLoginListener loginListener;
    private String submittedPassword;

    /**
     * @param disableEmailField true keeps the email of the signed-out user in a locked field, so
     *                          only the password is asked for.
     */
    public static LoginFragment newInstance(boolean disableEmailField) {
        LoginFragment fragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(DISABLE_EMAIL_FIELD, disableEmailField);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            loginListener = (OnLoginListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnLoginListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);

        emailField = (FloatLabelTextField) rootView.findViewById(R.id.txt_login_email);
        emailField.addValidator(new EmptyValidator());
        passwordField = (FloatLabelTextField) rootView.findViewById(R.id.txt_login_password);
        passwordField.addValidator(new EmptyValidator());
        loginErrorText = (TextView) rootView.findViewById(R.id.tv_login_error);
        loginButton = rootView.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginClicked();
            }
        });
        rootView.findViewById(R.id.tv_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("ForgotPassword", AnalyticsConstants.SIGN_IN_LINK_CATEGORY_CONTEXT_ENTRY);
                loginListener.onForgotPasswordClicked(emailField.getText());
            }
        });

        // A locked email field holds the email of the account that was signed in last.
        boolean disableEmailField = getArguments() != null && getArguments().getBoolean(DISABLE_EMAIL_FIELD, false);
        String lastEmail = authenticationManager.getUserEmail();
        if (disableEmailField && !Strings.isNullOrEmpty(lastEmail)) {
            emailField.setText(lastEmail);
            emailField.setEnabled(false);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        accessibilityListener.announceScreenName(getString(R.string.sign_in_title));
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.sign_in_title;
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/signin";
    }

    /**
     * Sends the typed credentials, unless a field is empty, and locks the form until the outcome
     * arrives in onLoginEvent.
     */
    protected void loginClicked() {
        loginErrorText.setVisibility(View.GONE);
        boolean emailValid = emailField.validate();
        boolean passwordValid = passwordField.validate();
        if (emailValid && passwordValid) {
            KeyboardUtil.hideKeyboard(getActivity());
            submittedPassword = passwordField.getText();
            setFormEnabled(false);
            showProgress();
            analyticsHelper.trackAction("SignIn", AnalyticsConstants.SIGN_IN_LINK_CATEGORY_CONTEXT_ENTRY);
            profileManager.loginUser(emailField.getText().trim(), submittedPassword);
        } else {
            showLoginError(getString(R.string.error_sign_in_missing_fields));
        }
    }

    /**
     * Checked in order, and the first match wins: a locked account, the age gate, the security
     * lock. Any other failure unlocks the form and shows why the sign-in failed.
     */
    @Subscribe
    public void onLoginEvent(ProfileManager.LoginDataEvent loginDataEvent) {
        hideProgress();
        if (loginDataEvent.isSuccess()) {
            analyticsHelper.trackAction("SignInComplete", Maps.immutableEntry("login.type", "Manual"),
                    AnalyticsConstants.SIGN_IN_LINK_CATEGORY_CONTEXT_ENTRY);
            // A successful sign-in ends the first-time state that keeps the email field open.
            SharedPreferenceUtility.putBoolean(getActivity(), "first_login_value_key", false);
            loginListener.onLoginRequisitesMissing(loginDataEvent.loginRequisites, submittedPassword);
        } else {
            setFormEnabled(true);
            String email = emailField.getText();
            if (loginDataEvent.accountLocked) {
                loginListener.onAccountLocked(email);
            } else if (loginDataEvent.gatedAgeBand) {
                loginListener.onUserUnderMinAgeLogin();
            } else if (loginDataEvent.accountSecurityLocked) {
                loginListener.onAccountSecurityLocked(email);
            } else {
                int message;
                if (loginDataEvent.wrongCredentials) {
                    message = R.string.error_sign_in;
                } else if (loginDataEvent.throwable instanceof UnSuccessStatusException) {
                    message = R.string.login_service_fail;
                } else {
                    message = R.string.banner_connection_trouble;
                }
                showLoginError(getString(message));
                showErrorBanner(message, "ERROR_SIGN_IN");
            }
        }
    }

    private void showLoginError(String message) {
        loginErrorText.setText(message);
        loginErrorText.setVisibility(View.VISIBLE);
        loginErrorText.announceForAccessibility(message);
    }

    /**
     * The email field stays locked when it holds the email of the signed-out account.
     */
    private void setFormEnabled(boolean enabled) {
        boolean emailLocked = getArguments() != null && getArguments().getBoolean(DISABLE_EMAIL_FIELD, false)
                && !Strings.isNullOrEmpty(authenticationManager.getUserEmail());
        emailField.setEnabled(enabled && !emailLocked);
        passwordField.setEnabled(enabled);
        loginButton.setEnabled(enabled);
    }
}
