/*
 * Extends the shared login screen with a "Create Account" link and a COPPA under-age block. Once
 * the activity exists, it styles part of a string resource as bold grey text and another part as a
 * tappable link. It also replaces the login button's click handler. Both the link and the login
 * button check the session's under-age flag. When the flag is set, they show an alert and log it
 * to analytics instead of proceeding. That flag is also set when the account-creation result
 * reports an under-age user.
 */
package com.evtetec.wdpro.android.mdx.profile.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.ui.fragments.LoginFragment;
import com.squareup.otto.Subscribe;

import java.util.Map;

/**
 * Basic User Login Fragment that will show 'Create Account' link.
 */
@Deprecated
public class SignInFragment extends LoginFragment {
    /**
     * Argument key that the parent login fragment reads; getInstance stores false so the email
     * field stays editable.
     */
    private static final String DISABLE_EMAIL_FIELD = "com.evtetec.wdpro.profile_ui.ui.fragments.LoginFragment.disableEmailField";
    /**
     * onActivityResult reacts only to results carrying this request code.
     */
    private static final int CREATE_ACCOUNT_REQUEST_CODE = 4001;
    /**
     * Span offsets are character indexes into R.string.reg_sign_in_text: 0–7 is bold grey and
     * 11–28 is the bold link. The string must be at least 28 characters long, or setSpan throws.
     */
    private static final int SIGN_IN_SPAN_START = 0;
    private static final int SIGN_IN_SPAN_END = 7;
    private static final int CREATE_ACCOUNT_SPAN_START = 11;
    private static final int CREATE_ACCOUNT_SPAN_END = 28;

    public static SignInFragment getInstance() {
        SignInFragment fragment = new SignInFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(DISABLE_EMAIL_FIELD, false);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The hosting activity must implement this; onActivityCreated enforces it with a cast.
     */
    public interface SignInNavigationListener {
        void navigateToCreateAccountActivity(Fragment parentFragment);
    }

    private SignInNavigationListener navigationListener;

    private MdxSession session;

    @Override
    public final String getAnalyticsPageName() {
        return "tools/login/modal";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.sign_in_menu, menu);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Cached once here; both click handlers still check it for null before reading the
        // under-age flag.
        session = ((MdxApplication) getActivity().getApplication()).session;
        // Check to make sure we've been called from an activity that has implemented the required listener
        try {
            navigationListener = (SignInNavigationListener) getActivity();
        } catch (ClassCastException e) {
            // Rethrown with a message naming the activity, so a host that lacks the listener fails
            // fast.
            throw new ClassCastException(getActivity().toString() + " must implement SignInNavigationListener interface");
        }
        SpannableString spannableString = new SpannableString(getString(R.string.reg_sign_in_text));
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), SIGN_IN_SPAN_START, SIGN_IN_SPAN_END, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), SIGN_IN_SPAN_START, SIGN_IN_SPAN_END, 0);
        ClickableSpan clickableCreateAccount = new ClickableSpan() {
            @Override
            public final void onClick(final View view) {
                // An under-age session blocks account creation and only shows the alert.
                if (session != null && session.getCoppaComplaintFlag()) {
                    showUnderAgeUserAlert();
                } else {
                    navigationListener.navigateToCreateAccountActivity(SignInFragment.this);
                }
            }
        };
        spannableString.setSpan(clickableCreateAccount, CREATE_ACCOUNT_SPAN_START, CREATE_ACCOUNT_SPAN_END, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), CREATE_ACCOUNT_SPAN_START, CREATE_ACCOUNT_SPAN_END, 0);
        // Overrides drawing so this range is not underlined.
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint tp) {
                tp.setUnderlineText(false);
            }
        }, CREATE_ACCOUNT_SPAN_START, CREATE_ACCOUNT_SPAN_END, 0);

        TextView createAccountTextView = (TextView) getView().findViewById(R.id.tvCreateAccount);
        createAccountTextView.setVisibility(View.VISIBLE);
        createAccountTextView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        createAccountTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Replaces the parent's login click handler so the under-age check runs before
        // loginClicked.
        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(final View view) {
                if (session != null && session.getCoppaComplaintFlag()) {
                    showUnderAgeUserAlert();
                } else {
                    loginClicked();
                }
            }
        });

        setHasOptionsMenu(true);
    }

    /**
     * The OK button has a null listener and only dismisses the dialog; the alert text is then
     * logged as a "User Alert" action.
     */
    public final void showUnderAgeUserAlert() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.under_age_default_alert_title)
                .setMessage(getString(R.string.under_age_default_alert_body))
                .setPositiveButton(com.evtetec.wdpro.dine.ui.R.string
                        .reg_birthday_invalid_confirm, null)
                .show();

        String title = getString(R.string.under_age_default_alert_title);
        String message = getString(R.string.under_age_default_alert_body);
        Map<String, Object> context = analyticsHelper.getDefaultContext();
        context.put("alert.title", title);
        context.put("alert.message", message);
        analyticsHelper.trackAction("User Alert", context);
    }

    @Override
    @Subscribe
    public void onLoginEvent(ProfileManager.LoginDataEvent loginDataEvent) {
        super.onLoginEvent(loginDataEvent);
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Only a cancelled result that carries data is inspected. A true "userUnderAge" extra is
        // stored in the session, so later link and login taps are blocked, and the alert is shown
        // now.
        if (requestCode == CREATE_ACCOUNT_REQUEST_CODE && responseCode == Activity.RESULT_CANCELED && data != null) {
            if (data.getBooleanExtra("userUnderAge", false)) {
                session.setCoppaComplaintFlag(true);
                showUnderAgeUserAlert();
            }
        }
    }
}
