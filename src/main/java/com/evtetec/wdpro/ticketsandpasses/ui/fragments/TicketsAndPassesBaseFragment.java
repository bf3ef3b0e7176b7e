package com.evtetec.wdpro.ticketsandpasses.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.sticky.StickyEventListener;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.Loader;
import com.evtetec.wdpro.ticketsandpasses.analytics.AnalyticsManager;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesComponent;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesComponentProvider;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.BlockoutManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.EntitlementsManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.OfflineContentManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.TicketsAndPassesLinkManager;
import com.google.common.base.Preconditions;

/**
 * Base for the tickets-and-passes screens. It pulls shared managers from the application's
 * component and owns one loader and at most one error banner.
 */
public abstract class TicketsAndPassesBaseFragment extends BaseFragment implements StickyEventListener {

    protected static final String EMPTY_TITLE_MESSAGE = "";

    /**
     * Used as the 'tag' of the {@link ErrorBannerFragment}
     */
    protected static final String ERROR_BANNER_TAG = "BannerAlertDialog";

    /**
     * Used as default value indicating the use of a retry option
     */
    protected static final Boolean ENABLE_REFRESH_OPTION = true;

    /**
     * Used as default value indicating the NO use of a retry option
     */
    protected static final Boolean DISABLE_REFRESH_OPTION = false;

    protected BlockoutManager blockoutManager;

    protected TicketsAndPassesLinkManager ticketsAndPassesLinkManager;

    protected EntitlementsManager entitlementsManager;

    /**
     * {@link AnalyticsManager}
     */
    protected AnalyticsManager analyticsManager;

    protected Time time;

    protected OfflineContentManager offlineContentManager;

    private Loader catapultLoader;

    private ErrorBannerFragment bannerDialog;

    @Override
    public abstract String getAnalyticsPageName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application must implement TicketsAndPassesComponentProvider, or this cast throws
        // ClassCastException. getActivity() is non-null here because onCreate runs after attach.
        TicketsAndPassesComponentProvider provider = TicketsAndPassesComponentProvider.class.cast(getActivity()
                .getApplication());
        TicketsAndPassesComponent ticketsAndPassesComponent = provider.getTicketsAndPassesComponent();

        time = ticketsAndPassesComponent.getTime();
        ticketsAndPassesLinkManager = ticketsAndPassesComponent.getTicketsAndPassesLinkManager();
        offlineContentManager = ticketsAndPassesComponent.getOfflineContentManager();
        blockoutManager = ticketsAndPassesComponent.getBlockoutManager();
        entitlementsManager = ticketsAndPassesComponent.getEntitlementsManager();
        analyticsManager = ticketsAndPassesComponent.getAnalyticsManager();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loader is looked up in the host activity's layout, not this fragment's view.
        // showProgress, hideProgress and onPause need it, so they must not run before this point.
        catapultLoader = (Loader) getActivity().findViewById(R.id.tickets_and_passes_link_loader);
    }

    @Override
    public void onResume() {
        super.onResume();
        // tracking Page / State
        analyticsHelper.trackStateWithSTEM(getAnalyticsPageName(), getClass().getSimpleName(),
                analyticsHelper.getDefaultContext());
    }

    @Override
    public void onPause() {
        // Ensure loader hidden. Avoid spinner re-appearing on back-stack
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

    /**
     * Creates and shows an {@link ErrorBannerFragment} using the provided arguments as the banner
     * content
     *
     * @param errorMessage The error message text, it can be empty but it never be null
     * @param listener     The banner's listener invoked on every event, like retry and dismiss
     * @param retry        Allows to set a retry option on the banner. Default value = {@link #DISABLE_REFRESH_OPTION}
     */
    protected final void showErrorBanner(final String errorMessage, final ErrorBannerFragment.ErrorBannerListener
            listener, final Boolean retry) {
        // A null message throws NullPointerException here, before any banner is dismissed. An
        // empty string is allowed.
        Preconditions.checkNotNull(errorMessage, "errorMessage cannot be null!");

        // A null retry counts as no retry, so unboxing in the check below cannot throw.
        Boolean showRetry = retry == null ? DISABLE_REFRESH_OPTION : retry;

        // Any previous banner is closed first, so bannerDialog only ever tracks the one on screen.
        dismissErrorBanner();
        Banner.Builder builder = new Banner.Builder(errorMessage, ERROR_BANNER_TAG, getActivity());
        builder.isCancelable = true;

        if (listener != null) {
            builder.addListener(listener);
        }

        if (showRetry) {
            builder.withRetry();
        }

        bannerDialog = ErrorBannerFragment.getInstance(builder);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        bannerDialog.show(fm, ERROR_BANNER_TAG);
    }

    /**
     * Dismisses a currently shown {@link ErrorBannerFragment}, do nothing if none.
     */
    protected final void dismissErrorBanner() {
        if (bannerDialog != null) {
            bannerDialog.dismissInternal(true);
            // Cleared so that a repeated dismiss, for example in onPause after the user closed it,
            // does nothing.
            bannerDialog = null;
        }
    }
}
