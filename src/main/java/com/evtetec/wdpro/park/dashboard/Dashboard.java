package com.evtetec.wdpro.park.dashboard;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard model.
 */
public final class Dashboard {

    public final List<RecyclerViewType> dashboardSections;

    private Dashboard(final Builder builder) {
        // The builder's list is shared, not copied, so sections added to the builder after build()
        // also appear here.
        dashboardSections = builder.dashboardSections;
    }

    /**
     * The Dashboard Builder.
     */
    public static final class Builder {

        List<RecyclerViewType> dashboardSections = new ArrayList<>();

        /**
         * With section builder.
         *
         * @param viewType
         *         the dashboard section
         *
         * @return the builder
         */
        public Builder withSection(final RecyclerViewType viewType) {
            // Sections keep the order they were added in; duplicates and nulls are not rejected.
            dashboardSections.add(viewType);
            return this;
        }

        /**
         * Build the dashboard.
         *
         * @return the dashboard
         */
        public Dashboard build() {
            return new Dashboard(this);
        }
    }

}
