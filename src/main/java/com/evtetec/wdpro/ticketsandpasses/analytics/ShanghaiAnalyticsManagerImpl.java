/*
 * Returns only the selected entitlement's context data for the Shanghai market. The entitlement
 * list, the renewal and upgrade counts and both notification flags are ignored, so no
 * affiliations, entitlements, renewal or upgrade keys are added. The base class's feedAnalytics
 * still sends this map under the landing state.
 */
package com.evtetec.wdpro.ticketsandpasses.analytics;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.utils.TicketsAndPassesAnalyticsUtils;

import java.util.List;
import java.util.Map;

/**
 * Shanghai implementation. Only the context data of the selected entitlement is tracked.
 */
public final class ShanghaiAnalyticsManagerImpl extends BaseAnalyticsManager implements AnalyticsManager {

	@Override
	public final Map<String, Object> getAnalyticsDataForAllEntitlements(AnalyticsHelper analyticsHelper,
			List<Entitlement> entitlementsList, Entitlement selectedEntitlement, Time time,
			Boolean isPremierAccessEntitlementSelected, int passesEligibleToRenew, int passesEligibleToUpgrade,
			boolean displayedRenewalNotification, boolean displayedUpgradeNotification) {
		return TicketsAndPassesAnalyticsUtils.getAnalyticsContextData(analyticsHelper, selectedEntitlement, time,
				isPremierAccessEntitlementSelected);
	}
}
