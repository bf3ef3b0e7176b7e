/*
 * Base for the linking screens, tying each fragment to its host activity through the lifecycle.
 * onAttach takes the linking listener and the confirm panel configuration from the activity, and
 * onCreate takes the LinkManager and the injected configuration from the application's component.
 * onActivityCreated reads the fast-pass flag, the shared loader view and an optional header
 * listener, and onDetach drops the activity-backed references again. The loader and a single error
 * banner are managed here, and onPause hides both. showProgress and hideProgress need
 * onActivityCreated to have run first, because catapultLoader is null until then.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.support.activities.confirm_panel.ConfirmPanelConfiguration;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.Loader;
import com.evtetec.wdpro.support.widget.SnowballHeaderActionsListener;
import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingConfiguration;
import com.evtetec.wdpro.ticketsandpasses.linking.R;
import com.evtetec.wdpro.ticketsandpasses.linking.di.EntitlementLinkingComponent;
import com.evtetec.wdpro.ticketsandpasses.linking.di.EntitlementLinkingComponentProvider;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.activities.EntitlementLinkingActivity;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.listeners.OnTicketsAndPassesLinkingListener;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.LinkManager;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

/**
 * Base interaction with {@link com.evtetec.wdpro.ticketsandpasses.linking.ui.activities.EntitlementLinkingActivity}
 */
public abstract class EntitlementLinkingBaseFragment extends BaseFragment {

    /**
     * One tag serves both for building the banner and for showing it through the fragment manager.
     */
    protected static final String ERROR_BANNER_TAG = "BannerAlertDialog";

    protected static final Boolean DISABLE_REFRESH_OPTION = false;

    protected OnTicketsAndPassesLinkingListener listener;

    protected LinkManager linkManager;

    protected SnowballHeaderActionsListener snowballHeaderActionsListener;

    /**
     * Copied from the host activity in onActivityCreated, so it reads false before then.
     */
    protected boolean isFastPassEnabled;

    /**
     * Filled in during onCreate by the component's inject call.
     */
    @Inject
    protected EntitlementLinkingConfiguration entitlementLinkingConfiguration;

    protected ConfirmPanelConfiguration confirmPanelConfiguration;

    /**
     * Found in the activity's layout, not the fragment's, so every fragment hosted by that
     * activity shares this one view.
     */
    private Loader catapultLoader;

    /**
     * Holds the one banner currently shown, so a new banner or a pause can close it.
     */
    private ErrorBannerFragment bannerDialog;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        try {

            // Both casts sit in one try, so a host lacking either interface fails the attach with
            // a ClassCastException.
            listener = OnTicketsAndPassesLinkingListener.class.cast(activity);
            confirmPanelConfiguration = (ConfirmPanelConfiguration) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application object must implement EntitlementLinkingComponentProvider, or this cast
        // throws.
        EntitlementLinkingComponent linkingComponent =
                ((EntitlementLinkingComponentProvider) getActivity().getApplication())
                        .getTicketsAndPassesLinkingComponent();

        ((EntitlementLinkingComponentProvider) getActivity().getApplication())
                .getTicketsAndPassesLinkingComponent().inject(this);

        linkManager = linkingComponent.getTicketsAndPassesLinkManager();

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A direct cast, so the host must be an EntitlementLinkingActivity, and it would throw
        // here otherwise.
        isFastPassEnabled = ((EntitlementLinkingActivity) getActivity()).isFastPassEnabled;
        catapultLoader = (Loader) getActivity().findViewById(R.id.tickets_and_passes_link_loader);
        // The header listener is optional and stays null when the activity does not implement it.
        if (getActivity() instanceof SnowballHeaderActionsListener) {
            snowballHeaderActionsListener = (SnowballHeaderActionsListener)getActivity();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the subclass's page name together with the concrete class's simple name each
        // time the screen resumes.
        analyticsHelper
                .trackStateWithSTEM(getAnalyticsPageName(), this.getClass().getSimpleName(), analyticsHelper.getDefaultContext());
    }

    @Override
    public void onPause() {
        // The loader and the banner are cleared before super.onPause so that neither stays on
        // screen after the fragment leaves.
        catapultLoader.setVisibility(View.GONE);
        dismissErrorBanner();

        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the fragment holds no reference to the activity after detaching.
        listener = null;
        snowballHeaderActionsListener = null;
        confirmPanelConfiguration = null;
    }


    protected final void showProgress(final String spinnerText) {
        catapultLoader.setMessage(spinnerText);
        catapultLoader.setVisibility(View.VISIBLE);
    }

    protected final void hideProgress() {
        catapultLoader.setVisibility(View.GONE);
    }

    protected final String getUserSwid() {
        return authenticationManager.getUserSwid();
    }

    /**
     * A null message throws a NullPointerException at once, and a null listener just means no
     * callbacks are added to the banner.
     */
    protected final void showErrorBanner(final String errorMessage,
            final ErrorBannerFragment.ErrorBannerListener listener) {
        Preconditions.checkNotNull(errorMessage, "errorMessage cannot be null!");
        @SuppressWarnings("PMD.AvoidUsingShortType")
        Boolean disableLinkRefreshOption = DISABLE_REFRESH_OPTION;

        // Closing any earlier banner first keeps at most one on screen.
        dismissErrorBanner();

        Banner.Builder errorBuilder = new Banner.Builder(errorMessage, ERROR_BANNER_TAG, getActivity());

        // Cancelable, so the user can dismiss it without a callback firing.
        errorBuilder.isCancelable = true;

        if (listener != null) {
            errorBuilder.addListener(listener);
        }

        if (disableLinkRefreshOption) {
            errorBuilder.withRetry();
        }

        // The reference is kept so that dismissErrorBanner can close this banner later.
        bannerDialog = ErrorBannerFragment.getInstance(errorBuilder);
        FragmentManager fm = getActivity().getSupportFragmentManager();

        bannerDialog.show(fm, ERROR_BANNER_TAG);
    }

    private void dismissErrorBanner() {
        if (bannerDialog != null) {
            bannerDialog.dismissInternal(true);
            // Clearing the field makes a second call to dismissErrorBanner do nothing.
            bannerDialog = null;
        }
    }

    /**
     * Subclasses supply the page name that onResume sends to analytics.
     */
    @Override
    public abstract String getAnalyticsPageName();
}
