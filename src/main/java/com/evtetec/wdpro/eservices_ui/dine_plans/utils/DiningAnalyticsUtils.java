/*
 * Holds analytics key strings plus an injected analytics helper and date helper, and offers a
 * static lookup that walks a reservation's accommodations to find a dining plan name.
 * DiningAnalyticsUtils_Factory builds instances through the injected constructor, while the static
 * lookup needs no instance.
 */
package com.evtetec.wdpro.eservices_ui.dine_plans.utils;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.service.model.resort.Accommodation;
import com.evtetec.wdpro.service.model.resort.DiningPlan;

import java.util.List;

import javax.inject.Inject;

/**
 * Utility class to provide common methods for Dining Use Case.
 */
public final class DiningAnalyticsUtils {

    private static final String PLAN_TYPE = "plantype";
    private static final String RESERVATION_ANALYTICS_STATE = "content/myplans/detail/resort/dineplan";

    private static final String LINK_CATEGORY_KEY = "Link.category";
    private static final String LINK_CATEGORY_DINING_PLAN_DETAIL = "ResortDetailDinePlan";


    public DateTimeUtils dateTimeUtils;

    /**
     * Package-private, so instances come from the factory in this package, which passes in both
     * helpers.
     */
    @Inject
    DiningAnalyticsUtils( AnalyticsHelper analyticsHelper, DateTimeUtils dateTimeUtils) {

        this.analyticsHelper = analyticsHelper;
        this.dateTimeUtils = dateTimeUtils;
    }

    public final AnalyticsHelper analyticsHelper;

    private static final String DAYS_TO_RESERVATION = "Booking.window";
    private static final String DAYS_LEFT_OF_RESERVATION =  "daysleft";
    private static final String BACK_ACTION= "Back";
    private static final String DISMISS_ACTION= "Dismiss";

    /**
     * Returns the name of the first non-null dining plan found in the accommodations, or null if none.
     */
    public static String getDiningPlanInfoFromReservation( List<Accommodation> accommodations ) {
        // Stays null and is returned when the list is null or empty, or no accommodation has a
        // non-null plan.
        String pdf = null;
        if ( null != accommodations && !accommodations.isEmpty() ) {
            for ( Accommodation accommodation : accommodations ) {
                // Skips an accommodation whose entitlement or plan list is missing, instead of
                // failing on it.
                if ( null != accommodation &&
                        null != accommodation.getPackageEntitlement() &&
                        null != accommodation.getPackageEntitlement().getDiningPlans()) {
                    for ( DiningPlan plan :  accommodation.getPackageEntitlement().getDiningPlans() ) {
                        if ( null != plan ) {
                            // Returns at the first non-null plan even if its name is null, so
                            // later plans are not checked.
                            return plan.getName();
                        }
                    }
                }
            }
        }
        return pdf;
    }


}
