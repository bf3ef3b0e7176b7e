/*
 * Declares what the dining dependency graph offers: getters for four managers and the destination
 * time zone, which DineBaseActivity reads in onCreate, and inject methods that fill the fields of
 * the listed activities and fragments.
 */
package com.evtetec.wdpro.dine.ui;

import com.evtetec.wdpro.dine.ui.activities.DineBookActivity;
import com.evtetec.wdpro.dine.ui.activities.DineLandingActivity;
import com.evtetec.wdpro.dine.ui.activities.DineReservationActivity;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineAuthenticationManager;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineFacilityManager;
import com.evtetec.wdpro.dine.ui.commons.service.manager.ProfileManager;
import com.evtetec.wdpro.dine.ui.reservation.booking.DineSearchFragment;
import com.evtetec.wdpro.dine.ui.reservation.details.DineReservationUnableActionFragment;
import com.evtetec.wdpro.dine.ui.restaurant.menu.DineRestaurantDetailFragment;

import java.util.TimeZone;

public interface DiningComponent {

    ProfileManager getProfileManager();
    DineFacilityManager getDineFacilityManager();
    DineBookingManager getDineBookingManager();
    DineAuthenticationManager getDineAuthenticationManager();
    TimeZone getDestinationTimeZone();

    /**
     * The overload is picked by the argument's compile-time type, so each screen class needs its
     * own inject method here.
     */
    void inject(DineBookActivity dineBookActivity);

    void inject(DineLandingActivity dineLandingActivity);

    void inject(DineReservationActivity dinereservationActivity);

    void inject(DineSearchFragment dineSearchFragment);

    void inject(DineReservationUnableActionFragment dineReservationUnableActionFragment);

    void inject(DineRestaurantDetailFragment dineRestaurantDetailFragment);
}
