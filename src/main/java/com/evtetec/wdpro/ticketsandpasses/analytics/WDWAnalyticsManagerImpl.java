/*
 * Builds the WDW landing analytics map from the selected entitlement's context data and the
 * list-wide affiliations and entitlements summaries. It also sets a product string for the
 * selected entitlement. Renewal and upgrade properties follow only when their notifications were
 * displayed. The base class's feedAnalytics calls this and tracks the returned map.
 */
package com.evtetec.wdpro.ticketsandpasses.analytics;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.utils.TicketsAndPassesAnalyticsUtils;

import java.util.List;
import java.util.Map;

/**
 * WDW analytic manager. Analytics will include the product string, renewals and upgrades.
 */
public final class WDWAnalyticsManagerImpl extends BaseAnalyticsManager implements AnalyticsManager {

	@Override
	protected final Map<String, Object> getAnalyticsDataForAllEntitlements(AnalyticsHelper analyticsHelper,
			List<Entitlement> entitlementsList, Entitlement selectedEntitlement, Time time,
			Boolean isPremierAccessEntitlementSelected, int passesEligibleToRenew, int passesEligibleToUpgrade,
			boolean displayedRenewalNotification, boolean displayedUpgradeNotification) {

		Map<String, Object> spicedContextData = TicketsAndPassesAnalyticsUtils.getAnalyticsContextData(analyticsHelper,
				selectedEntitlement, time, isPremierAccessEntitlementSelected);

		// Entitlement names are joined with pipes, so two tickets named A and B give "A|B". Annual
		// pass affiliations are counted as "type:count", and "None" is used for a missing type or
		// an empty list.
		Map<String, Object> partialContextData = getPartialContextDataAllEntitlements(analyticsHelper,
				entitlementsList);
		
		// copy over affiliations and entitlements from the partial data
		spicedContextData.put("affiliations", partialContextData.get("affiliations"));
		spicedContextData.put("entitlements", partialContextData.get("entitlements"));

				// The product string is added every time, whichever notifications were shown.
				spicedContextData.put("&&products",
						TicketsAndPassesAnalyticsUtils.getAnalyticsProductString(selectedEntitlement));

		// The renewable count and any annual pass renewal fields are added only when the renewal
		// notification was displayed.
		if (displayedRenewalNotification) {
			addRenewalsAnalyticsProperties(spicedContextData, selectedEntitlement, passesEligibleToRenew);
		}

		if (displayedUpgradeNotification) {
			addUpgradesAnalyticsProperties(spicedContextData, selectedEntitlement, passesEligibleToUpgrade);
		}

		return spicedContextData;
	}
}
