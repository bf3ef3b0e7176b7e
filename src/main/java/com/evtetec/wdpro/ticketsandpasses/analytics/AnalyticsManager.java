package com.evtetec.wdpro.ticketsandpasses.analytics;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;

import java.util.List;

/**
 * Tracks the tickets and passes landing state for one market.
 */
public interface AnalyticsManager {

	/**
	 * Tracks the landing state with the context data of the given entitlements.
	 *
	 * @param analyticsHelper helper that sends the state
	 * @param mEntitlementsList all entitlements shown
	 * @param selectedEntitlement the entitlement on screen
	 * @param time the time source
	 * @param hasPremierAccess whether today is a blockout day for the selected entitlement
	 * @param passesEligibleToRenew number of passes that can be renewed
	 * @param passesEligibleToUpgrade number of tickets that can be upgraded
	 * @param displayedRenewalNotification whether the renewal notification was shown
	 * @param displayedUpgradeNotification whether the upgrade notification was shown
	 */
	void feedAnalytics(AnalyticsHelper analyticsHelper, List<Entitlement> mEntitlementsList,
			Entitlement selectedEntitlement, Time time, Boolean hasPremierAccess, int passesEligibleToRenew,
			int passesEligibleToUpgrade, boolean displayedRenewalNotification, boolean displayedUpgradeNotification);
}
