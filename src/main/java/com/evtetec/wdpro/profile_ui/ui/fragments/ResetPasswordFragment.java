/*
 * Builds a fragment that carries the reset token in its arguments. When the base class reports a
 * confirmed password, it asks the profile manager to reset it with that token and any redeemed
 * response kept so far. The result comes back as a ResetPasswordEvent through an Otto
 * subscription. An invalid token re-enables saving and shows an expired-link banner. Other
 * outcomes go to handlePasswordEvent, and success is passed to the hosting activity.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import android.app.Activity;
import android.os.Bundle;

import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.service.model.RedeemResponse;
import com.squareup.otto.Subscribe;

/**
 * Sets a new password from the link of a password recovery email. The link's token is redeemed
 * once; a retry reuses the redeemed response.
 */
public final class ResetPasswordFragment extends BasePasswordFragment {

    private static final String TOKEN_KEY = "token";

    /**
     * Told once the new password is saved.
     */
    public interface OnResetPasswordListener {
        void passwordReset();
    }

    private OnResetPasswordListener listener;
    private RedeemResponse redeemResponse;

    public static ResetPasswordFragment newInstance(String token) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TOKEN_KEY, token);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener; attaching to any other activity fails
            // at once with the rethrown ClassCastException.
            listener = (OnResetPasswordListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnResetPasswordListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        accessibilityListener.announceScreenName(getString(R.string.reset_password_title));
    }

    @Override
    protected void onPasswordConfirmed(String newPassword) {
        // redeemResponse is null on the first attempt; once an event has carried one, every later
        // attempt sends it back with the same token.
        profileManager.resetPassword(getArguments().getString(TOKEN_KEY), newPassword, redeemResponse);
    }

    @Subscribe
    public void onResetPasswordEvent(ProfileManager.ResetPasswordEvent event) {
        // Kept even when the change failed, so a retry does not redeem the token again.
        if (event.redeemResponse != null) {
            redeemResponse = event.redeemResponse;
        }
        if (event.redeemTokenInvalid) {
            hideProgress();
            // Re-enables saving so the user can try again after the expired-link banner, since no
            // success path follows.
            saveButton.setEnabled(true);
            showErrorBanner(R.string.reset_password_link_expired, "RESET_PASSWORD_ERROR");
        } else if (handlePasswordEvent(event)) {
            // Reached only when handlePasswordEvent returns true for the event.
            listener.passwordReset();
        }
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.reset_password_title;
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/signin/resetpassword";
    }
}
