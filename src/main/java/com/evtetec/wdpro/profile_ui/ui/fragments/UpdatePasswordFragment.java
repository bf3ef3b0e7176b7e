/*
 * Builds a fragment whose arguments hold the login requisites and the password typed at sign-in.
 * When the base class reports a confirmed new password, it asks the profile manager to change the
 * password for the requisites' swid and sends the stored password as the old one. The outcome
 * arrives as an UpdatePasswordEvent through an Otto subscription. When handlePasswordEvent accepts
 * it, the requisites read back from the arguments are handed to the hosting activity.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import android.app.Activity;
import android.os.Bundle;

import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.utils.LoginRequisites;
import com.squareup.otto.Subscribe;

/**
 * Asks a just signed-in user for a new password when the account needs a password upgrade. The
 * password typed at sign-in is sent as the old one.
 */
public final class UpdatePasswordFragment extends BasePasswordFragment {

    private static final String REQUISITES_KEY = "loginRequisites";
    private static final String OLD_PASSWORD_KEY = "oldPassword";

    /**
     * Told once the new password is saved, with the requisites still to complete.
     */
    public interface OnUpdatePasswordListener {
        void onPasswordUpdateSuccessful(LoginRequisites requisites);
    }

    private OnUpdatePasswordListener listener;

    public static UpdatePasswordFragment newInstance(LoginRequisites requisites, String oldPassword) {
        UpdatePasswordFragment fragment = new UpdatePasswordFragment();
        Bundle bundle = new Bundle();
        // putSerializable needs LoginRequisites to be Serializable; getRequisites casts it back on
        // the way out.
        bundle.putSerializable(REQUISITES_KEY, requisites);
        bundle.putString(OLD_PASSWORD_KEY, oldPassword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener; attaching to any other activity fails
            // at once.
            listener = (OnUpdatePasswordListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnUpdatePasswordListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        accessibilityListener.announceScreenName(getString(R.string.update_password_title));
    }

    private LoginRequisites getRequisites() {
        // Read from the arguments on each call rather than kept in a field.
        return (LoginRequisites) getArguments().getSerializable(REQUISITES_KEY);
    }

    @Override
    protected void onPasswordConfirmed(String newPassword) {
        profileManager.updatePassword(getRequisites().getSwid(), getArguments().getString(OLD_PASSWORD_KEY),
                newPassword);
    }

    @Subscribe
    public void onUpdatePasswordEvent(ProfileManager.UpdatePasswordEvent event) {
        if (handlePasswordEvent(event)) {
            // Called only when handlePasswordEvent returns true.
            listener.onPasswordUpdateSuccessful(getRequisites());
        }
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.update_password_title;
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/signin/updatepassword";
    }
}
