package com.evtetec.wdpro.park.dashboard;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.AboutAndPrivacyDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.AnchorPointDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.CTADelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.FacilityCardDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.LoaderDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.LoginDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.ProfileInfoDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.RefreshDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.SubtitleDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.TitleDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.WelcomeToDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.wdpro.park.dashboard.models.FacilityCardItem;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.support.recyclerview.ClickableDelegateDecorator;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

/**
 * Dagger module for the dashboard.
 */
public final class DashboardModule {

    /**
     * Name of the dashboard adapters.
     */
    public static final String DASHBOARD_ADAPTERS = "dash_adapters";

    /**
     * Provides the spotlight adapter, a clickable facility card adapter with analytics.
     *
     * @param context
     *         the context
     * @param facilityCardDelegateAdapter
     *         the facility card adapter to decorate
     * @param dashboardLinkCategoryProvider
     *         the link category provider for analytics
     *
     * @return the spotlight adapter
     */
    public DelegateAdapter provideSpotlightAdapter(final Context context,
            final FacilityCardDelegateAdapter facilityCardDelegateAdapter,
            final DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        // Wraps the facility card adapter so that clicks navigate and send analytics.
        ClickableDelegateDecorator.Builder builder = new ClickableDelegateDecorator.Builder(facilityCardDelegateAdapter);
        // Click navigation is built from this module and the given context.
        builder.clickNavigationEntryProvider = new SpotlightClickNavigationEntryProvider(this, context);
        builder.recyclerViewAnalyticsModelProvider = new RecyclerViewAnalyticsModelProvider() {
            @Override
            public AnalyticsModel getCardAnalyticsModel(final RecyclerViewType type) {
                // Assumes every row in this adapter is a FacilityCardItem; any other row type
                // throws ClassCastException.
                FacilityFinderItem finderItem = ((FacilityCardItem) type).facility;
                // The part of the facility id before the first ';', if any
                String oneSourceId = !Strings.isNullOrEmpty(finderItem.facility.getId())
                        && finderItem.facility.getId().contains(";")
                        ? finderItem.facility.getId().split(";")[0] : "";
                // Example: id "a;b" sends oneSourceId "a"; an id with no ';', or a null or empty
                // id, sends "". The assetid entry carries the facility name, not its id.
                return DashboardAnalyticsModel.create(dashboardLinkCategoryProvider).withAction("PromoTap")
                        .withContextEntries(Maps.immutableEntry("assetid", finderItem.facility.getName()),
                                Maps.immutableEntry("oneSourceId", oneSourceId)).build();
            }
        };
        // Each call builds a new decorator; nothing is shared between calls.
        return builder.build();
    }

    /**
     * Provides the adapter of the section title rows (15001).
     */
    public DelegateAdapter provideTitleSectionAdapter(final TitleDelegateAdapter titleDelegateAdapter) {
        return titleDelegateAdapter;
    }

    /**
     * Provides the adapter of the section subtitle rows (15002).
     */
    public DelegateAdapter provideSubtitleAdapter(final SubtitleDelegateAdapter subtitleDelegateAdapter) {
        return subtitleDelegateAdapter;
    }

    /**
     * Provides the adapter of the call to action rows (15009).
     */
    public DelegateAdapter provideCTASectionAdapter(final CTADelegateAdapter cTADelegateAdapter) {
        return cTADelegateAdapter;
    }

    /**
     * Provides the adapter of the about and privacy footer rows (15010).
     */
    public DelegateAdapter provideAboutAndPrivacyAdapter(final AboutAndPrivacyDelegateAdapter aboutAndPrivacyDelegateAdapter) {
        return aboutAndPrivacyDelegateAdapter;
    }

    /**
     * Provides the adapter of the profile header rows (15011).
     */
    public DelegateAdapter provideProfileInfoAdapter(final ProfileInfoDelegateAdapter profileInfoDelegateAdapter) {
        return profileInfoDelegateAdapter;
    }

    /**
     * Provides the adapter of the section loader rows (15000).
     */
    public DelegateAdapter provideLoaderAdapter(final LoaderDelegateAdapter loaderDelegateAdapter) {
        return loaderDelegateAdapter;
    }

    /**
     * Provides the adapter of the sign in form rows (15015).
     */
    public DelegateAdapter provideLoginAdapter(final LoginDelegateAdapter loginDelegateAdapter) {
        return loginDelegateAdapter;
    }

    /**
     * Provides the adapter of the welcome rows (15017).
     */
    public DelegateAdapter provideWelcomeToAdapter(final WelcomeToDelegateAdapter welcomeToDelegateAdapter) {
        return welcomeToDelegateAdapter;
    }

    /**
     * Provides the adapter of the anchor point rows (15019).
     */
    public DelegateAdapter provideAnchorPointDelegateAdapter(final AnchorPointDelegateAdapter anchorPointDelegateAdapter) {
        return anchorPointDelegateAdapter;
    }

    /**
     * Provides the adapter of the section refresh rows (15020).
     */
    public DelegateAdapter provideRefreshSectionAdapter(final RefreshDelegateAdapter refreshDelegateAdapter) {
        return refreshDelegateAdapter;
    }
}
