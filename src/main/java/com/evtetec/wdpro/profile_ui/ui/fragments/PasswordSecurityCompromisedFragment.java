/*
 * Offers two ways out of a sign-in that was refused for security reasons: a tappable help phone
 * number and a button that requests a password recovery email. Both the username and the phone
 * number come from the arguments set by newInstance. The button disables itself, shows progress
 * and calls ProfileManager. The answer comes back through the event bus to onResetPasswordEvent,
 * which hides the progress and either replaces the button with a confirmation or enables it again.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.squareup.otto.Subscribe;

import java.util.Locale;

/**
 * Shown when sign-in was refused because the password may be compromised. The user can have a
 * password recovery email sent, or call the help line.
 */
public final class PasswordSecurityCompromisedFragment extends ProfileBaseFragment {

    /**
     * Argument keys; onCreateView and the reset click read the bundle that newInstance fills.
     */
    private static final String USERNAME_KEY = "username";
    private static final String HELP_PHONE_KEY = "helpPhoneNumber";

    private View resetButton;
    private TextView resultMessage;

    public static PasswordSecurityCompromisedFragment newInstance(String username, String helpPhoneNumber) {
        PasswordSecurityCompromisedFragment fragment = new PasswordSecurityCompromisedFragment();
        Bundle bundle = new Bundle();
        bundle.putString(USERNAME_KEY, username);
        bundle.putString(HELP_PHONE_KEY, helpPhoneNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_password_security_compromised, container, false);
        // Declared final because the click listener below captures it.
        final String helpPhoneNumber = getArguments().getString(HELP_PHONE_KEY);
        TextView helpPhone = (TextView) rootView.findViewById(R.id.tv_security_help_phone);
        helpPhone.setText(helpPhoneNumber);
        helpPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with "tel:" followed by the number already filled
                // in; the user still has to place the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + helpPhoneNumber)));
            }
        });
        resultMessage = (TextView) rootView.findViewById(R.id.tv_security_reset_result);
        resetButton = rootView.findViewById(R.id.btn_security_reset_password);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the request is sent, so repeated taps cannot queue
                // more emails while the first is pending.
                resetButton.setEnabled(false);
                showProgress();
                analyticsHelper.trackAction("SecurityResetPassword", AnalyticsConstants.SIGN_IN_LINK_CATEGORY_CONTEXT_ENTRY);
                // The language argument is the default locale's language code, for example "en"
                // for an English locale.
                profileManager.resetPasswordViaEmail(getArguments().getString(USERNAME_KEY), null, "",
                        Locale.getDefault().getLanguage());
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        accessibilityListener.announceScreenName(getString(R.string.security_event_title));
    }

    /**
     * On success the button goes away and the user is told to check the email; on failure the
     * button can be used again.
     */
    @Subscribe
    public void onResetPasswordEvent(ProfileManager.ResetPasswordEvent event) {
        // The progress shown on click is hidden on both outcomes.
        hideProgress();
        if (event.isSuccess()) {
            // The button is removed rather than disabled, so a recovery email that was sent cannot
            // be requested again from this screen.
            resetButton.setVisibility(View.GONE);
            resultMessage.setText(R.string.forgot_password_email_sent);
            resultMessage.setVisibility(View.VISIBLE);
        } else {
            resetButton.setEnabled(true);
            showErrorBanner(R.string.banner_connection_trouble, "SECURITY_RESET_ERROR");
        }
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.security_event_title;
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/signin/securityevent";
    }
}
