/*
 * Declares how itinerary screens obtain a NavigationEntry for each destination: detail screens for
 * dining, FastPass, personal-schedule, non-bookable and resort items, and entries for linking or
 * booking dining, FastPass and hotels. The four item-detail methods other than resort also receive
 * the calling Fragment, and all others take only a Context.
 */
package com.evtetec.wdpro.my_plans_ui.navigation;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.fastpass.FastPassItem;
import com.evtetec.wdpro.service.model.non_bookable.NonBookableItem;
import com.evtetec.wdpro.service.model.non_bookable.PersonalScheduleItem;
import com.evtetec.wdpro.service.model.resort.ResortItem;

/**
 * Navigation Factory that will return proper {@link NavigationEntry} objects depending on the desired type.
 */

public interface ItineraryNavigationProvider {

	/**
	 * Interface fields are implicitly public static final, so every implementation and caller
	 * shares this one constant.
	 */
	String CANCELLED_ITEM_ID = "CANCELLED_ITEM_ID";

	NavigationEntry getDiningDetailNavigationEntry(Context context, DiningItem diningItem, Fragment fragment);

	NavigationEntry getFastPassDetailNavigationEntry(Context context, FastPassItem fastPassItem, Fragment fragment);

	NavigationEntry getPersonalScheduleDetailNavigationEntry(Context context, PersonalScheduleItem personalScheduleItem, Fragment fragment);

	NavigationEntry getNonBookableDetailNavigationEntry(Context context, NonBookableItem nonBookableItem, Fragment fragment);

	/**
	 * Unlike the other detail methods, this one takes no Fragment.
	 */
	NavigationEntry getResortDetailNavigationEntry(Context context, ResortItem resortItem);

	/**
	 * The link and book entries take no item, only a Context.
	 */
	NavigationEntry getLinkDiningNavigationEntry(Context context);

	NavigationEntry getReserveDiningNavigationEntry(Context context);

	NavigationEntry getLinkFastPassNavigationEntry(Context context);

	NavigationEntry getLinkHotelNavigationEntry(Context context);

	NavigationEntry getBookHotelNavigationEntry(Context context);
}
