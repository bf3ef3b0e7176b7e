/*
 * Dagger factory that builds a TicketSalesAnalyticsHelper from the injected AnalyticsHelper
 * provider. Each get() call creates a new helper, so the factory itself keeps no single shared
 * instance.
 */
package com.evtetec.wdpro.base_sales_ui_lib.analytics;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketSalesAnalyticsHelper_Factory implements Factory {
    private final Provider<AnalyticsHelper> analyticsHelperProvider;

    @Override
    public final Object get() {
        return new TicketSalesAnalyticsHelper(analyticsHelperProvider.get());
    }

    private TicketSalesAnalyticsHelper_Factory(Provider<AnalyticsHelper> analyticsHelperProvider) {
        // The null check runs only when Java assertions are enabled.
        assert analyticsHelperProvider != null;
        this.analyticsHelperProvider = analyticsHelperProvider;
    }

    public static Factory<TicketSalesAnalyticsHelper> create(Provider<AnalyticsHelper> analyticsHelperProvider) {
        return new TicketSalesAnalyticsHelper_Factory(analyticsHelperProvider);
    }
}
