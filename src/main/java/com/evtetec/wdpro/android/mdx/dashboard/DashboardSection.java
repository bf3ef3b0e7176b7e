/*
 * Implements `DashboardConfig` as a dashboard section assembled through `Builder`. The constructor
 * computes the row list once, in this order: title item, subtitle item, then one item that groups
 * all call-to-actions. The command and analytics id are passed through unchanged from the builder.
 * The listener starts as null and can be replaced at any time through `setListener`, which is how
 * clients receive results from the command.
 */
package com.evtetec.wdpro.android.mdx.dashboard;

import com.evtetec.wdpro.android.mdx.dashboard.model.AnalyticsTrackModel;
import com.evtetec.wdpro.android.mdx.dashboard.model.ClickToActionItem;
import com.evtetec.wdpro.android.mdx.dashboard.model.DashboardCallToAction;
import com.evtetec.wdpro.android.mdx.dashboard.model.TitleItem;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.support.views.CallToAction;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public final class DashboardSection implements DashboardConfig {
    private final String title;
    private final boolean removeSectionTitleLine;
    private final RecyclerViewType subtitleItem;
    /**
     * This initial value is replaced in the constructor by the computed row list.
     */
    private List<RecyclerViewType> rows = new ArrayList<>();
    private List<DashboardCallToAction> callToActions = new ArrayList<>();

    private final int id;
    private final String analyticsId;
    private final DashboardCommand command;
    private DashboardConfigListener listener;

    private DashboardSection(Builder builder) {
        this.title = builder.title;
        this.subtitleItem = builder.subtitleItem;
        // The builder's list is stored as is, without a copy.
        this.callToActions = builder.callToActions;
        this.removeSectionTitleLine = builder.removeSectionTitleLine;
        List<RecyclerViewType> rowItems = new ArrayList<>();
        // A null or empty title adds no `TitleItem`, so the subtitle or call-to-action item
        // becomes the first row.
        if (!Strings.isNullOrEmpty(this.title)) {
            rowItems.add(new TitleItem(this.title, removeSectionTitleLine));
        }
        if (subtitleItem != null) {
            rowItems.add(subtitleItem);
        }
        // Example: a title of "Parks", no subtitle and two call-to-actions give the rows
        // `[TitleItem, ClickToActionItem]`. Both actions share that single `ClickToActionItem`.
        if (!callToActions.isEmpty()) {
            rowItems.add(new ClickToActionItem(callToActions));
        }
        rows = rowItems;

        this.id = builder.id;
        this.analyticsId = builder.analyticsId;
        this.command = builder.command;
    }

    @Override
    public String getAnalyticsId() {
        return analyticsId;
    }

    @Override
    public List<RecyclerViewType> getRows() {
        // Returns the same list instance built in the constructor, not a copy.
        return rows;
    }

    @Override
    public DashboardCommand getCommand() {
        return command;
    }

    @Override
    public void setListener(DashboardConfigListener listener) {
        this.listener = listener;
    }

    @Override
    public DashboardConfigListener getListener() {
        return this.listener;
    }

    /**
     * Builder's class for the {@link DashboardConfig} model.
     */
    public static final class Builder {

        String title;
        boolean removeSectionTitleLine;
        public RecyclerViewType subtitleItem;
        List<DashboardCallToAction> callToActions = new ArrayList<>();

        public int id;
        public String analyticsId;
        public DashboardCommand command;

        public Builder withTitle(String title) {
            this.title = title;
            // Each call resets the line flag to false. No method in this builder sets it to true.
            this.removeSectionTitleLine = false;
            return this;
        }

        /**
         * Each call appends, so actions keep the order in which they were added.
         */
        public Builder addCallToAction(CallToAction callToAction, AnalyticsTrackModel analyticsTrackModel) {
            this.callToActions.add(new DashboardCallToAction(callToAction, analyticsTrackModel));
            return this;
        }

        public DashboardSection build() {
            return new DashboardSection(this);
        }
    }

}
