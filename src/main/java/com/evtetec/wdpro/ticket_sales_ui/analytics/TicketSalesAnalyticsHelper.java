/*
 * Wraps an AnalyticsHelper so that each tracking or context call first checks that initHelper has
 * run, then forwards to the wrapped helper unchanged. initHelper must be called once with a
 * non-null WebStoreId before any other method. The stored store id changes one call only:
 * trackAction drops or alters actions for DLR_MOBILE.
 */
package com.evtetec.wdpro.ticket_sales_ui.analytics;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.google.common.base.Preconditions;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Analytics helper for TicketSales.
 */
public final class TicketSalesAnalyticsHelper {
    private final AnalyticsHelper analyticsHelper;
    private AtomicBoolean isInitialized;
    private WebStoreId webStoreId;

    public TicketSalesAnalyticsHelper(final AnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
        isInitialized = new AtomicBoolean(false);
    }

    /**
     * Only the first successful call stores the id, and later calls with a different id are
     * ignored. A null id throws NullPointerException and leaves the helper uninitialized, so a
     * later call can still succeed.
     */
    public void initHelper(final WebStoreId webStoreId) {
        if (!isInitialized.get()) {
            this.webStoreId = Preconditions.checkNotNull(webStoreId, "webStoreId == null");
            isInitialized.set(true);
        }
    }

    /**
     * Throws IllegalStateException when initHelper has not yet stored a store id, so calls fail
     * fast instead of being forwarded.
     */
    private void analyticsPreconditions() {
        Preconditions.checkState(isInitialized.get(), "analytics helper not initialized");
    }

    public Map<String, Object> getDefaultContext() {
        analyticsPreconditions();
        return analyticsHelper.getDefaultContext();
    }

    public void trackStateWithSTEM(final String state, final String title, final Map<String, Object> context) {
        analyticsPreconditions();
        analyticsHelper.trackStateWithSTEM(state, title, context);
    }

    public void trackAction(final String string, final Map<String, Object> context) {
        analyticsPreconditions();
        // For DLR_MOBILE, "Service Error" in any letter case is not tracked at all, and every
        // other action gets "alert.title" set to empty in the caller's map. The context must
        // therefore be non-null and mutable for this store. Other store ids pass the action
        // through untouched.
        if (webStoreId == WebStoreId.DLR_MOBILE) {
            if ("Service Error".equalsIgnoreCase(string)) {
                return;
            }
            context.put("alert.title", "");
        }
        analyticsHelper.trackAction(string, context);
    }

    public void trackLifetimeValueIncrease(final BigDecimal value, final Map<String, Object> context) {
        analyticsPreconditions();
        analyticsHelper.trackLifetimeValueIncrease(value, context);
    }

    public void trackTimedActionStart(String actionName, Map<String, Object> context) {
        analyticsPreconditions();
        analyticsHelper.trackTimedActionStart(actionName, context);
    }

    public void trackTimedActionEnd(String actionName) {
        analyticsPreconditions();
        analyticsHelper.trackTimedActionEnd(actionName);
    }
}
