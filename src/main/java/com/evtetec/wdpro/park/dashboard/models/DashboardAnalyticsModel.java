/*
 * Extends AnalyticsModel so that every context map it returns carries one extra entry: the
 * dashboard link category. Instances are made through create(provider), then withAction(...), then
 * build(). The builder keeps the provider and the model stores it. Because the model reads the
 * provider anew on each getAnalyticsContext() call, a model built once reports whatever category
 * is current when it is tracked.
 */
package com.evtetec.wdpro.park.dashboard.models;

import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;

import java.util.Map;

/**
 * Analytics model of a dashboard row: its context also holds the dashboard's "link.category",
 * read when the context is asked for.
 */
public final class DashboardAnalyticsModel extends AnalyticsModel {

    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    /**
     * This constructor is package-private, so outside this package the builder is the only way to
     * make a model.
     */
    DashboardAnalyticsModel(final Builder builder) {
        super(builder);
        this.dashboardLinkCategoryProvider = builder.dashboardLinkCategoryProvider;
    }

    /**
     * Starts a model whose action is set through {@link Builder#withAction(String)}.
     */
    public static Builder create(final DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        return new Builder(dashboardLinkCategoryProvider);
    }

    @Override
    public Map<String, Object> getAnalyticsContext() {
        // The category entry is added to the map returned by the parent; if that map already holds
        // the same key, its value is replaced.
        Map<String, Object> analyticsContext = super.getAnalyticsContext();
        // Both the key and the value come from the provider at this moment, not from when the
        // model was built.
        Map.Entry<String, String> linkCategory = dashboardLinkCategoryProvider.getLinkCategory();
        analyticsContext.put(linkCategory.getKey(), linkCategory.getValue());
        return analyticsContext;
    }

    /**
     * Builder of {@link DashboardAnalyticsModel}.
     */
    public static final class Builder extends AnalyticsModel.Builder {

        final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

        Builder(final DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
            super(null);
            this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
        }

        public Builder withAction(final String action) {
            // action is a field inherited from AnalyticsModel.Builder; returning this lets the
            // calls chain, as in create(provider).withAction("Refresh").build().
            this.action = action;
            return this;
        }

        @Override
        public DashboardAnalyticsModel build() {
            return new DashboardAnalyticsModel(this);
        }
    }
}
