/*
 * Builds the landing-page analytics map for the DLR market. It starts from the selected
 * entitlement's context data and adds the pipe-joined entitlements and affiliation counts taken
 * from the whole list. Renewal and upgrade properties are added only when the matching
 * notification was shown. The base class's feedAnalytics calls this and sends the result under the
 * landing state.
 */
package com.evtetec.wdpro.ticketsandpasses.analytics;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.utils.TicketsAndPassesAnalyticsUtils;

import java.util.List;
import java.util.Map;

/**
 * DLR analytic manager.
 */
public final class DLRAnalyticsManagerImpl extends BaseAnalyticsManager implements AnalyticsManager {

	@Override
	public final Map<String, Object> getAnalyticsDataForAllEntitlements(AnalyticsHelper analyticsHelper,
			List<Entitlement> entitlementsList, Entitlement selectedEntitlement, Time time,
			Boolean isPremierAccessEntitlementSelected, int passesEligibleToRenew, int passesEligibleToUpgrade,
			boolean displayedRenewalNotification, boolean displayedUpgradeNotification) {

		Map<String, Object> spicedContextData = TicketsAndPassesAnalyticsUtils.getAnalyticsContextData(analyticsHelper,
				selectedEntitlement, time, isPremierAccessEntitlementSelected);

		// Only the two summary keys are read from this map; the rest of it is discarded.
		Map<String, Object> data = getPartialContextDataAllEntitlements(analyticsHelper, entitlementsList);

		// copy over affiliations and entitlements from the partial data
		spicedContextData.put("affiliations", data.get("affiliations"));
		spicedContextData.put("entitlements", data.get("entitlements"));

		// The renewable count is added only when the renewal notification was displayed; an annual
		// pass selection also gets pass-specific fields.
		if (displayedRenewalNotification) {
			addRenewalsAnalyticsProperties(spicedContextData, selectedEntitlement, passesEligibleToRenew);
		}

		// The same rule applies here, with ticket-specific fields added for a ticket selection.
		if (displayedUpgradeNotification) {
			addUpgradesAnalyticsProperties(spicedContextData, selectedEntitlement, passesEligibleToUpgrade);
		}

		return spicedContextData;
	}
}
