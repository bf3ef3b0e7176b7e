package com.evtetec.wdpro.profile_ui.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.ui.activities.base.SnowballHeaderActionsListener;
import com.evtetec.wdpro.support.accessibility.AccessibilityListener;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.Loader;

/**
 * Base of the profile screens. It gives them the profile manager, sets the host's header title
 * and reaches the host's accessibility actions. The host activity must implement
 * AccessibilityListener, and its application ProfileUIComponentProvider.
 */
public abstract class ProfileBaseFragment extends BaseFragment {

    protected ProfileManager profileManager;

    protected AccessibilityListener accessibilityListener;

    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileManager = ((ProfileUIComponentProvider) getActivity().getApplication()).getProfileUiComponent()
                .getProfileManager();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        try {
            accessibilityListener = (AccessibilityListener) activity;
        } catch (ClassCastException exception) {
            throw new ClassCastException(activity.toString() + " must implement AccessibilityListener");
        }
        // Hosts use either the support header listener or the profile one; both get the title.
        String title = getString(getHeaderTitle());
        if (activity instanceof com.evtetec.wdpro.support.widget.SnowballHeaderActionsListener) {
            ((com.evtetec.wdpro.support.widget.SnowballHeaderActionsListener) activity).setScreenTitle(title);
        } else if (activity instanceof SnowballHeaderActionsListener) {
            ((SnowballHeaderActionsListener) activity).setScreenTitle(title);
        }
        accessibilityListener.setScreenTitleContentDescription(title);
    }

    @Override
    public void onDestroyView() {
        hideProgress();
        super.onDestroyView();
    }

    /**
     * The string resource of the screen title shown in the host's header.
     */
    protected abstract int getHeaderTitle();

    /**
     * Shows a blocking loading dialog until hideProgress is called. A second call while it shows
     * does nothing.
     */
    protected void showProgress() {
        if (progressDialog == null && getActivity() != null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.profile_loading_message));
            progressDialog.show();
        }
    }

    protected void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Replaces the given view with the loader while a request runs.
     */
    protected void showProgressLoader(final View viewToHide, final Loader loader) {
        viewToHide.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the given view back in place of the loader.
     */
    protected void hideProgressLoader(final View viewToShow, final Loader loader) {
        loader.setVisibility(View.GONE);
        viewToShow.setVisibility(View.VISIBLE);
    }

    /**
     * The message for the first broken password rule, in the order the rules are listed, or 0
     * when none of them is reported.
     */
    protected static int getPasswordRuleMessage(boolean usingProfileInformation, boolean missingExpectedChars,
            boolean tooCommon, boolean likePhoneNumber, boolean wrongSize, boolean sameAsOtherField) {
        int message = 0;
        if (wrongSize) {
            message = R.string.password_error_size;
        } else if (missingExpectedChars) {
            message = R.string.password_error_missing_chars;
        } else if (tooCommon) {
            message = R.string.password_error_too_common;
        } else if (usingProfileInformation) {
            message = R.string.password_error_profile_information;
        } else if (likePhoneNumber) {
            message = R.string.password_error_like_phone_number;
        } else if (sameAsOtherField) {
            message = R.string.password_error_same_as_other_field;
        }
        return message;
    }

    /**
     * Shows an error banner the user can dismiss.
     */
    protected void showErrorBanner(int message, String tag) {
        Banner.Builder banner = Banner.from(getString(message), tag, getActivity());
        banner.bannerType = Banner.BannerType.ERROR;
        banner.isCancelable = true;
        banner.show();
    }

    /**
     * Tells the user the profile could not be loaded. Retry asks for it again; dismissing the
     * banner closes the screen.
     */
    protected void showProfileErrorLoadingBanner() {
        if (getActivity() == null) {
            return;
        }
        Banner.Builder builder = Banner.from(getString(R.string.banner_profile_loading_error),
                "PROFILE_LOADING_ERROR", getActivity());
        builder.isCancelable = true;
        builder.withRetry().addListener(new ErrorBannerFragment.ErrorBannerListener() {
            @Override
            public void onErrorBannerRetry(String tag) {
                showProgress();
                profileManager.fetchProfile(authenticationManager.getUserSwid());
            }

            @Override
            public void onErrorBannerDismiss(String tag) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }).show();
    }
}
