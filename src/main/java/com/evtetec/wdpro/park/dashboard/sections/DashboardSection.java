/*
 * Immutable dashboard section assembled by its nested Builder, which the private constructor
 * copies from. At construction the section builds its leading rows: a TitleItem when the title is
 * non-empty, then the subtitle row when one is given. A RefreshItem pointing back to the section
 * is created only when both a refresh analytics model and a refresh command are set. The rest of
 * the state is passed straight through the interface getters.
 */
package com.evtetec.wdpro.park.dashboard.sections;

import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.park.dashboard.DashboardCommand;
import com.evtetec.wdpro.park.dashboard.commons.AnalyticsCardGroupingTracker;
import com.evtetec.wdpro.park.dashboard.commons.AnalyticsStateCardGroupingTracker;
import com.evtetec.wdpro.park.dashboard.models.RefreshItem;
import com.evtetec.wdpro.park.dashboard.models.TitleItem;
import com.evtetec.wdpro.support.views.CTAProvider;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of the dashboard, built from its title, subtitle, command and analytics settings.
 */
public final class DashboardSection implements DashboardSectionConfiguration {

    private final String title;
    private final boolean removeSectionTitleLine;

    private final CTAProvider callToActionsProvider;

    private final RecyclerViewType subtitleItem;

    private final String analyticsId;

    private final List<AnalyticsCardGroupingTracker> analyticsCardGroupings;

    private final List<AnalyticsStateCardGroupingTracker> analyticsStateCardGroupings;

    /**
     * Replaced in the constructor by the list holding the title and subtitle rows.
     */
    private List<RecyclerViewType> rows = new ArrayList<RecyclerViewType>();
    
    private DashboardCommand command;
    
    private boolean shouldHideEmptySection;

    private RefreshItem refreshItem;

    private DashboardSection(Builder builder) {
        title = builder.title;
        removeSectionTitleLine = builder.removeSectionTitleLine;
        callToActionsProvider = builder.callToActionsProvider;
        subtitleItem = builder.subtitleItem;
        analyticsId = builder.analyticsId;
        command = builder.command;
        analyticsCardGroupings = builder.analyticsCardGroupings;
        analyticsStateCardGroupings = builder.analyticsStateCardGroupings;

        // Row order is fixed: title first, subtitle second. For example, withTitle("Today") plus a
        // subtitle yields [TitleItem, subtitle], a null or empty title yields [subtitle] only, and
        // neither yields an empty list.
        List<RecyclerViewType> items = new ArrayList<RecyclerViewType>();
        if (!Strings.isNullOrEmpty(title)) {
            items.add(new TitleItem(title, removeSectionTitleLine));
        }
        if (subtitleItem != null) {
            items.add(subtitleItem);
        }

        // getRows hands out this same list instance, not a copy.
        rows = items;
        
        shouldHideEmptySection = builder.shouldHideEmptySection;

        // If only one of the two refresh values is set, refreshItem stays null and
        // getRefreshSection returns null.
        if (builder.refreshAnalyticsModel != null && builder.refreshCommand != null) {
            refreshItem = new RefreshItem(builder.refreshAnalyticsModel, builder.refreshCommand, this);
        }
    }
    

    /**
     * Whether the section should be hidden when its rows are empty.
     */
    @Override
    public boolean shouldHideEmptySection () {
        return shouldHideEmptySection;
    }

    @Override
    public final List<RecyclerViewType> getRows() {
        return rows;
    }

    @Override
    public final DashboardCommand getCommand() {
        return command;
    }

    @Override
    public final String getAnalyticsCardId() {
        return analyticsId;
    }

    @Override
    public final List<AnalyticsCardGroupingTracker> getAnalyticsCardGroupings() {
        return analyticsCardGroupings;
    }

    @Override
    public final List<AnalyticsStateCardGroupingTracker> getAnalyticsStateCardGroupings() {
        return analyticsStateCardGroupings;
    }

    @Override
    public int getViewType() {
        return 15014;
    }

    @Override
    public RecyclerViewType getRefreshSection() {
        return refreshItem;
    }

    @Override
    public final CTAProvider getCallToActionsProvider() {
        return callToActionsProvider;
    }

    /**
     * The analytics lists are handed to the section by reference, so calling
     * withAnalyticsStateCardGrouping on this builder after build() also changes that section's
     * list.
     */
    public static final class Builder {

        String title;
        boolean removeSectionTitleLine;

        public CTAProvider callToActionsProvider;

        public RecyclerViewType subtitleItem;

        public String analyticsId;

        public List<AnalyticsCardGroupingTracker> analyticsCardGroupings = new ArrayList<>();

        List<AnalyticsStateCardGroupingTracker> analyticsStateCardGroupings = new ArrayList<>();

        public DashboardCommand command;
        
        public boolean shouldHideEmptySection;

        public AnalyticsModel refreshAnalyticsModel;

        public DashboardCommand refreshCommand;

        /**
         * Each call also resets removeSectionTitleLine to false, so any earlier value set on that
         * field is lost.
         */
        public Builder withTitle(String title) {
            this.title = title;
            this.removeSectionTitleLine = false;
            return this;
        }

        public Builder withAnalyticsStateCardGrouping(AnalyticsStateCardGroupingTracker analyticsTracker) {
            analyticsStateCardGroupings.add(analyticsTracker);
            return this;
        }

        /**
         * Each call creates a new section with freshly built rows.
         */
        public DashboardSection build() {
            return new DashboardSection(this);
        }

    }

}
