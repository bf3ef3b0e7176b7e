/*
 * Wraps AnalyticsHelper for ticket sales so every tracking call first checks that initHelper has
 * recorded a web store id. initHelper must run before getDefaultContext or any track method, or
 * they throw IllegalStateException. trackAction also applies rules specific to the DLR_MOBILE web
 * store before forwarding.
 */
package com.evtetec.wdpro.base_sales_ui_lib.analytics;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.ticket_sales_base_lib.business.WebStoreId;
import com.google.common.base.Preconditions;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public final class TicketSalesAnalyticsHelper {

    public final AnalyticsHelper analyticsHelper;
    private AtomicBoolean isInitialized;
    private WebStoreId webStoreId;

    @Inject
    public TicketSalesAnalyticsHelper(AnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
        this.isInitialized = new AtomicBoolean(false);
    }

    public final void initHelper(WebStoreId webStoreId) {
        // Only the first successful call sets the id; later calls with another id are ignored. A
        // null id throws before the flag is set, so a later call can still initialise.
        if (!isInitialized.get()) {
            this.webStoreId = Preconditions.checkNotNull(webStoreId, "webStoreId == null");
            isInitialized.set(true);
        }
    }

    public final void analyticsPreconditions() {
        Preconditions.checkState(isInitialized.get(), "analytics helper not initialized");
    }

    public final Map<String, Object> getDefaultContext() {
        analyticsPreconditions();
        return analyticsHelper.getDefaultContext();
    }

    public final void trackStateWithSTEM(String stateName, String activityName, Map<String, Object> analyticsContext) {
        analyticsPreconditions();
        analyticsHelper.trackStateWithSTEM(stateName, activityName, analyticsContext);
    }

    public final void trackAction(String actionName, Map<String, Object> analyticsContext) {
        analyticsPreconditions();

        // For DLR_MOBILE, "Service Error" in any letter case is dropped, and other actions get
        // alert.title set to "" in the caller's map before forwarding.
        if (webStoreId == WebStoreId.DLR_MOBILE) {
            if ("Service Error".equalsIgnoreCase(actionName)) {
                return; // service errors are not tracked for this web store
            }
            analyticsContext.put("alert.title", "");
        }
        analyticsHelper.trackAction(actionName, analyticsContext);
    }

    public final void trackLifetimeValueIncrease(BigDecimal revenue, Map<String, Object> analyticsContext) {
        analyticsPreconditions();
        analyticsHelper.trackLifetimeValueIncrease(revenue, analyticsContext);
    }

    public final void trackTimedActionEnd(String actionName) {
        analyticsPreconditions();
        analyticsHelper.trackTimedActionEnd(actionName);
    }
}
