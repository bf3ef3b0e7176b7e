/*
 * Records analytics for the add-guest step of choosing a FastPass party. It reuses the FastPass
 * base tracking and adds one state call for the add-guest page, and a single shared instance is
 * injected with the analytics helper.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.add_guest;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.FastPassBaseAnalytics;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class FastPassAddAGuestAnalytics extends FastPassBaseAnalytics {

        /**
         * state constants
         */
        private static final String PAGE_NAME = "tools/fastpassplus/book/chooseparty/addguest";

        /**
         * action constants
         */
        private static final String VALUE_ADD_GUEST_SAVE_ACTION = "AddGuest_Save";

    @Inject
    public FastPassAddAGuestAnalytics(final AnalyticsHelper analyticsHelper) {
          super(analyticsHelper);
    }

    /**
     * The argument becomes the second value of the STEM state call, which is sent with the plain
     * default context rather than the FastPass one.
     */
    public final void trackState(String addAGuestNoGuestsFragment) {
        analyticsHelper.trackStateWithSTEM(
                PAGE_NAME,
                addAGuestNoGuestsFragment,
                analyticsHelper.getDefaultContext());
  }
}
