/*
 * Shared base for the tickets-and-passes screens. onCreate pulls managers and a Time from the
 * component the Application provides, and onActivityCreated finds the activity's shared loader
 * view. The progress helpers drive that loader view, and the banner helpers keep at most one error
 * banner. Subclasses supply getAnalyticsPageName, which onResume tracks on each resume, while
 * onPause hides the loader and dismisses any banner. The loader helpers rely on onActivityCreated
 * having run, since that is the only place catapultLoader is set.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.Loader;
import com.evtetec.wdpro.ticketsandpasses.analytics.AnalyticsManager;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesComponent;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesComponentProvider;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.EntitlementsManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.OfflineContentManager;
import com.google.common.base.Preconditions;

public abstract class TicketsAndPassesViewBaseFragment extends BaseFragment {

    protected final static String EMPTY_TITLE_MESSAGE = "";
    /**
     * Values for isRefreshOptionVisible; showErrorBanner treats null the same as
     * DISABLE_REFRESH_OPTION.
     */
    protected static final Boolean ENABLE_REFRESH_OPTION = true;
    protected static final Boolean DISABLE_REFRESH_OPTION = false;
    protected static final String ERROR_BANNER_TAG = "BannerAlertDialog";

    protected EntitlementsManager entitlementsManager;
    protected OfflineContentManager offlineContentManager;
    protected AnalyticsManager analyticsManager;
    protected Time time;

    /**
     * The single banner this fragment tracks; showErrorBanner replaces it and dismissErrorBanner
     * clears it.
     */
    private ErrorBannerFragment bannerDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the Application to implement TicketsAndPassesComponentProvider, or the cast
        // throws ClassCastException.
        TicketsAndPassesComponent component =
                ((TicketsAndPassesComponentProvider) getActivity().getApplication()).getTicketsAndPassesComponent();
        offlineContentManager = component.getOfflineContentManager();
        analyticsManager = component.getAnalyticsManager();
        time = component.getTime();
        entitlementsManager = component.getEntitlementsManager();
    }

    private Loader catapultLoader;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looked up in the activity's view tree rather than this fragment's, so fragments of the
        // same activity share one loader view.
        catapultLoader = (Loader) getActivity().findViewById(R.id.tickets_and_passes_link_loader);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Track Analytics
        analyticsHelper.trackStateWithSTEM(getAnalyticsPageName(), getClass().getSimpleName(),
                analyticsHelper.getDefaultContext());
    }

    @Override
    public void onPause() {
        // Hidden before super.onPause so the loader does not stay up after the screen leaves.
        catapultLoader.setVisibility(View.GONE);
        dismissErrorBanner();
        super.onPause();
    }

    protected void showProgress(String spinnerText) {
        catapultLoader.setMessage(spinnerText);
        catapultLoader.setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        catapultLoader.setVisibility(View.GONE);
    }

    protected final String getUserSwid() {
        return authenticationManager.getUserSwid();
    }

    protected final void showErrorBanner(final String errorMessage,
                                         final ErrorBannerFragment.ErrorBannerListener listener,
                                         final Boolean isRefreshOptionVisible) {
        // Passes a null title, so the builder's title is left unset.
        showErrorBanner(null, errorMessage, listener, isRefreshOptionVisible);
    }

    protected final void showErrorBanner(final String errorTitle,
                                         final String errorMessage,
                                         final ErrorBannerFragment.ErrorBannerListener listener,
                                         Boolean isRefreshOptionVisible) {
        // Guava's checkNotNull throws NullPointerException with this message when errorMessage is
        // null.
        Preconditions.checkNotNull(errorMessage, "errorMessage cannot be null!");

        // Callers may pass null (the reassign fragment does); it becomes false.
        if (isRefreshOptionVisible == null) {
            isRefreshOptionVisible = DISABLE_REFRESH_OPTION;
        }

        //force the current error banner dismissal
        dismissErrorBanner();

        final Banner.Builder bannerBuilder =
                new Banner.Builder(errorMessage, ERROR_BANNER_TAG,
                        getActivity());
        bannerBuilder.isCancelable = true;
        if (errorTitle != null) {
            bannerBuilder.title = errorTitle;
        }
        if (listener != null) {
            bannerBuilder.addListener(listener);
        }
        // The Boolean is unboxed here, which is why null is replaced above.
        if (isRefreshOptionVisible) {
            bannerBuilder.withRetry();
        }
        bannerDialog = ErrorBannerFragment.getInstance(bannerBuilder);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        // Shown through the activity's fragment manager, not a child manager, under
        // ERROR_BANNER_TAG.
        bannerDialog.show(fm, ERROR_BANNER_TAG);
    }

    protected final void dismissErrorBanner() {
        if (null != bannerDialog) {
            bannerDialog.dismissInternal(true);
            // Cleared so a repeat call does nothing until another banner is shown.
            bannerDialog = null;
        }
    }

    @Override
    public abstract String getAnalyticsPageName();
}
