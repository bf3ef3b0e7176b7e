/*
 * Declares the dining feature's injection surface: seven getters that hand out the time source,
 * configuration, itinerary cache manager and four managers, plus six inject overloads that each
 * take one activity or fragment.
 */
package com.evtetec.wdpro.dine.di;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dine.activity.DineBookActivity;
import com.evtetec.wdpro.dine.activity.DineLandingActivity;
import com.evtetec.wdpro.dine.activity.DineReservationActivity;
import com.evtetec.wdpro.dine.fragment.DineReservationUnableActionFragment;
import com.evtetec.wdpro.dine.fragment.DineRestaurantDetailFragment;
import com.evtetec.wdpro.dine.fragment.DineSearchFragment;
import com.evtetec.wdpro.dine.host.DineItineraryCacheManager;
import com.evtetec.wdpro.dine.host.DiningConfiguration;
import com.evtetec.wdpro.dine.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.service.manager.DineFacilityManager;
import com.evtetec.wdpro.dine.service.manager.FriendManager;
import com.evtetec.wdpro.dine.service.manager.ProfileManager;

import javax.inject.Singleton;

@Singleton
public interface DiningComponent {

	Time getTime();

	DiningConfiguration getDiningConfiguration();

	/**
	 * These four getters return the same interface types that the DineBookingModule factories
	 * produce, each of which is checked non-null there.
	 */
	DineBookingManager getDineBookingManager();

	ProfileManager getProfileManager();

	DineFacilityManager getDineFacilityManager();

	FriendManager getFriendManager();

	DineItineraryCacheManager getDineItineraryCacheManager();

	/**
	 * Overloads are chosen by the argument's static type, so a subclass instance passed as its
	 * parent type resolves to the parent's overload.
	 */
	void inject(DineSearchFragment dineSearchFragment);

	void inject(DineLandingActivity dineLandingActivity);

	void inject(DineReservationActivity dineReservationActivity);

	void inject(DineBookActivity dineBookActivity);

	void inject(DineRestaurantDetailFragment dineRestaurantDetailFragment);

	void inject(DineReservationUnableActionFragment dineReservationUnableActionFragment);
}
