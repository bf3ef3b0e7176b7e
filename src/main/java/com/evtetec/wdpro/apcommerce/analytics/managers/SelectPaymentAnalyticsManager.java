/*
 * Reports the payment option screen's state with the number of selected passes, and the
 * review-and-purchase action with the renewal category plus, for monthly payment, the
 * MonthlyPayment list entry.
 */
package com.evtetec.wdpro.apcommerce.analytics.managers;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.apcommerce.analytics.AnalyticsContextData;
import com.evtetec.wdpro.apcommerce.ui.managers.accessors.SelectPaymentOptionDataAccessor;

public final class SelectPaymentAnalyticsManager extends AnalyticsManager {

    private static final String MONTHLY_PAYMENT = "MonthlyPayment";

    public SelectPaymentAnalyticsManager(AnalyticsHelper analyticsHelper, String pageStem, String callingPageName) {
        super(analyticsHelper, pageStem, callingPageName);
    }

    public final void trackState(SelectPaymentOptionDataAccessor selectPaymentOptionDataAccessor) {
        selectPaymentOptionDataAccessor.getSelectedItems();
        // Party size is the count of selected items at the time of the call, 0 when none are
        // selected.
        int passesToRenew = selectPaymentOptionDataAccessor.getSelectedItems().size();
        AnalyticsContextData.Builder builder = new AnalyticsContextData.Builder();
        builder.addEntry(AnalyticsContextData.PARTY_SIZE, passesToRenew);
        builder.addEntries(analyticsHelper.getDefaultContext());
        analyticsHelper.trackStateWithSTEM(getPageStem(), getCallingPageName(), builder.buildMap());
    }

    public final void trackActionReviewAndPurchase(boolean isMonthlyPayment) {
        AnalyticsContextData.Builder builder = new AnalyticsContextData.Builder();
        builder.addEntry(AnalyticsContextData.LINK_CATEGORY_AP_RENEWAL);
        if (isMonthlyPayment) {
            // Added only for monthly payment, so a one-time purchase sends no s.list1 key at all.
            builder.addEntry(AnalyticsContextData.MONTHLY_PAYMENT);
        }
        // Default context added last overrides either entry above if it uses the same key.
        builder.addEntries(analyticsHelper.getDefaultContext());
        analyticsHelper.trackAction("ReviewAndPurchase", builder.buildMap());
    }
}
