package com.evtetec.wdpro.park.dashboard;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.park.dashboard.models.ClickToActionItem;
import com.evtetec.wdpro.park.dashboard.models.LoaderItem;
import com.evtetec.wdpro.park.dashboard.models.RefreshItem;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.wdpro.support.views.CTAProvider;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * A view model for a dashboard section.
 */
public final class DashboardSectionViewModel {

    /**
     * Dashboard loader type.
     */
    public enum LoaderType {
        /**
         * Inner loader.
         */
        INNER,
        /**
         * Normal loader.
         */
        NORMAL
    }

    /**
     * The Dashboard Section Configuration model.
     */
    public DashboardSectionConfiguration dashboardSectionConfig;

    /**
     * Boolean that indicates if we hide this section.
     */
    public boolean hidden;

    /**
     * Controls for this section.
     */
    public List<RecyclerViewType> dynamicRowsControls;

    /**
     * Dynamic rows that are replaced and refreshed in this section.
     */
    public List<RecyclerViewType> dynamicRows;

    /**
     * Only used to keep a reference of the initial dynamic rows. It is only filled once, in the constructor.
     */
    public List<RecyclerViewType> initialRows;

    /**
     * Loader to put when retrieving data need to display an UI.
     */
    public LoaderItem loader;

    /**
     * Constructor.
     *
     * @param dashboardSectionConfig
     *         the dashboard Section Configuration
     */
    public DashboardSectionViewModel(final DashboardSectionConfiguration dashboardSectionConfig) {
        super();
        // All three lists start empty and non-null, so callers never need a null check.
        dynamicRowsControls = new ArrayList<>();
        dynamicRows = new ArrayList<>();
        initialRows = new ArrayList<>();
        this.dashboardSectionConfig = dashboardSectionConfig;
        loader = new LoaderItem();
        // getRows() must not return null, or addAll throws NullPointerException.
        initialRows.addAll(dashboardSectionConfig.getRows());

        CTAProvider ctaProvider = dashboardSectionConfig.getCallToActionsProvider();
        // The CTA row is added only when a provider exists with at least one CTA, and it always
        // goes after the configured rows.
        if (ctaProvider != null && !CollectionsUtils.isNullOrEmpty(ctaProvider.getCTAs())) {
            initialRows.add(new ClickToActionItem(ctaProvider.getCTAs()));
        }

        // instanceof is false for null, so a missing or different refresh section leaves the
        // controls list empty.
        if (this.dashboardSectionConfig.getRefreshSection() instanceof RefreshItem) {
            ((RefreshItem) this.dashboardSectionConfig.getRefreshSection()).isDisplayingLoader = false;
            // Replaces the empty list with a one-element list holding the refresh item.
            dynamicRowsControls = Lists.newArrayList(this.dashboardSectionConfig.getRefreshSection());
        }
    }

    /**
     * True when the section configuration provides a command.
     */
    public boolean hasCommand() {
        return dashboardSectionConfig.getCommand() != null;
    }

}
