package com.evtetec.wdpro.profile_ui.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.support.input.AbstractFloatLabelTextField;
import com.evtetec.wdpro.support.util.ViewCleanerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens that edit the signed-in user's profile. The profile is fetched when the
 * screen resumes without one; once it arrives populatePersonalInformation fills the form.
 */
public abstract class ProfileBaseAuthenticatedFragment extends ProfileBaseFragment {

    protected Profile profile;

    /**
     * Clears the registered views when the screen goes to the background, so what the user typed
     * does not stay on screen.
     */
    protected ViewCleanerUtil viewCleanerUtil = new ViewCleanerUtil();

    /**
     * The inputs that disableInputFields turned off, so enableInputFields turns on only those and
     * leaves fields that were already disabled as they were.
     */
    private final List<View> disabledInputs = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        if (profile == null) {
            showProgress();
            profileManager.fetchProfile(authenticationManager.getUserSwid());
        }
    }

    /**
     * The typed data is cleared when the screen is left, but not for a configuration change. The
     * profile is dropped with it, so the form is filled again from a fresh profile on return.
     */
    @Override
    public void onStop() {
        if (getActivity() != null && !getActivity().isChangingConfigurations()) {
            viewCleanerUtil.cleanViews();
            viewCleanerUtil = new ViewCleanerUtil();
            profile = null;
        }
        super.onStop();
    }

    /**
     * Keeps the fetched profile and shows it, or tells the user it could not be loaded.
     */
    protected void processFetchProfileResponse(ProfileManager.ProfileDataEvent event) {
        hideProgress();
        if (event.isSuccess() && event.payload != null) {
            profile = event.payload;
            populatePersonalInformation();
        } else {
            showProfileErrorLoadingBanner();
        }
    }

    /**
     * Fills the screen from profile, which is set when this is called.
     */
    public abstract void populatePersonalInformation();

    /**
     * Registers with viewCleanerUtil the views to clean when the view is destroyed.
     */
    public void registerViewsToClean() {
    }

    /**
     * Turns off every enabled input of the screen while a request runs.
     */
    protected void disableInputFields() {
        if (getView() != null) {
            collectEnabledInputs(getView());
            for (View input : disabledInputs) {
                input.setEnabled(false);
            }
        }
    }

    /**
     * Turns back on the inputs that disableInputFields turned off.
     */
    protected void enableInputFields() {
        for (View input : disabledInputs) {
            input.setEnabled(true);
        }
        disabledInputs.clear();
    }

    private void collectEnabledInputs(View view) {
        if (view instanceof AbstractFloatLabelTextField || view instanceof EditText || view instanceof CompoundButton) {
            if (view.isEnabled() && !disabledInputs.contains(view)) {
                disabledInputs.add(view);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectEnabledInputs(group.getChildAt(i));
            }
        }
    }
}
