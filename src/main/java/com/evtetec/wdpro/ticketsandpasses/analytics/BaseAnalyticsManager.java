package com.evtetec.wdpro.ticketsandpasses.analytics;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.AnnualPassEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.TicketEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.utils.TicketsAndPassesAnalyticsUtils;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base implementation for some of the common code among different markets.
 */
public abstract class BaseAnalyticsManager implements AnalyticsManager {

	/**
	 * Final so every market tracks the same state name, with the concrete class's simple name as
	 * tracker name; subclasses only shape the data map.
	 */
	@Override
	public final void feedAnalytics(AnalyticsHelper analyticsHelper, List<Entitlement> mEntitlementsList,
			Entitlement selectedEntitlement, Time time, Boolean hasPremierAccess, int passesEligibleToRenew,
			int passesEligibleToUpgrade, boolean displayedRenewalNotification, boolean displayedUpgradeNotification) {

		Map<String, Object> data = getAnalyticsDataForAllEntitlements(analyticsHelper, mEntitlementsList,
				selectedEntitlement, time, hasPremierAccess, passesEligibleToRenew, passesEligibleToUpgrade,
				displayedRenewalNotification, displayedUpgradeNotification);

		analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/landing", this.getClass().getSimpleName(), data);

	}

	/**
	 * Returns a partial map with some of the common properties between markets.
	 *
	 * @param analyticsHelper
	 * @param entitlementList
	 */
	protected static Map<String, Object> getPartialContextDataAllEntitlements(AnalyticsHelper analyticsHelper,
			List<Entitlement> entitlementList) {

		// Counts annual passes per affiliation type. HashMap order is unspecified, so the
		// affiliation segments may come out in any order.
		Map<String, Integer> affiliationCounter = new HashMap<String, Integer>();
		// Stays null until the first entitlement, so "|" goes only between entries. Every
		// entitlement adds a separator, including types below that append no name.
		StringBuilder entitlementString = null;

		StringBuilder affiliationString = null;

		for (Entitlement entitlement : entitlementList) {
			// Start with default value based on type, and then carry over the entitlement name. This will be used
			// for the context data properties afterwards.

			if (entitlementString == null) {
				entitlementString = new StringBuilder();
			} else {
				entitlementString.append("|");
			}

			// calculates the string entitlements and affiliations based on their entitlement type.
			if (entitlement.getType() == Entitlement.Type.ANNUAL_PASS) {
				AnnualPassEntitlement annualPassEntitlement = AnnualPassEntitlement.class.cast(entitlement);
				entitlementString.append(annualPassEntitlement.passType);

				String affiliationType = annualPassEntitlement.affiliationType;

				// A null or empty affiliation is counted under "None".
				if (Strings.isNullOrEmpty(affiliationType)) {
					affiliationType = "None";
				}

				// Example: passes with affiliations "A", "A" and none give counts A=2 and None=1,
				// written as "A:2|None:1" in either order.
				Integer count = affiliationCounter.get(affiliationType);

				if (count == null) {
					count = 0;
				}
				++count;
				affiliationCounter.put(affiliationType, count);

			} else if (entitlement.getType() == Entitlement.Type.TICKET) {
				TicketEntitlement ticketEntitlement = TicketEntitlement.class.cast(entitlement);
				entitlementString.append(ticketEntitlement.detailedName);
			}

		}

		for (Map.Entry<String, Integer> entry : affiliationCounter.entrySet()) {

			if (affiliationString == null) {
				affiliationString = new StringBuilder();
			} else {
				affiliationString.append("|");
			}

			affiliationString.append(entry.getKey()).append(":").append(entry.getValue());

		}

		// Also "None" when the list has entitlements but no annual passes.
		if (affiliationString == null) {
			affiliationString = new StringBuilder("None");
		}

		// Only an empty list reaches this.
		if (entitlementString == null) {
			entitlementString = new StringBuilder("None");
		}

		// The helper's default context map is filled and returned; the two keys overwrite any
		// existing values.
		Map<String, Object> data = analyticsHelper.getDefaultContext();
	
		data.put("affiliations",affiliationString.toString());
		data.put("entitlements",entitlementString.toString());

		return data;
	}

	/**
	 * Adds upgrades analytic properties
	 *
	 * @param data
	 * @param selectedEntitlement
	 * @param passesEligibleToUpgrade
	 */
	protected static void addUpgradesAnalyticsProperties(Map<String, Object> data, Entitlement selectedEntitlement,
			int passesEligibleToUpgrade) {
		// The count is always written; ticket details are added only for a TicketEntitlement, so a
		// null selection adds just the count.
		data.put("upgradeable", passesEligibleToUpgrade);
		if (selectedEntitlement instanceof TicketEntitlement) {
			TicketsAndPassesAnalyticsUtils.addUpgradeableAnalyticsData(data, (TicketEntitlement) selectedEntitlement);
		}
	}

	/**
	 * Adds renewals analytic properties
	 *
	 * @param data
	 * @param selectedEntitlement
	 * @param passesEligibleToRenew
	 */
	protected static void addRenewalsAnalyticsProperties(Map<String, Object> data, Entitlement selectedEntitlement,
			int passesEligibleToRenew) {
		// The count is always written; pass details are added only for an AnnualPassEntitlement,
		// so a null selection adds just the count.
		data.put("renewable", passesEligibleToRenew);
		if (selectedEntitlement instanceof AnnualPassEntitlement) {
			TicketsAndPassesAnalyticsUtils.addRenewableAnalyticData(data,
					((AnnualPassEntitlement) selectedEntitlement));
		}
	}

	/**
	 * Specific implementation for each market. Will return the analytics data for all entitlements specific for each
	 * market implementation.
	 *
	 * @param analyticsHelper
	 * @param entitlementsList
	 * @param selectedEntitlement
	 * @param time
	 * @param isPremierAccessEntitlementSelected
	 * @param passesEligibleToRenew
	 * @param passesEligibleToUpgrade
	 * @param displayedRenewalNotification
	 * @param displayedUpgradeNotification
	 */
	protected abstract Map<String, Object> getAnalyticsDataForAllEntitlements(AnalyticsHelper analyticsHelper,
			List<Entitlement> entitlementsList, Entitlement selectedEntitlement, Time time,
			Boolean isPremierAccessEntitlementSelected, int passesEligibleToRenew, int passesEligibleToUpgrade,
			boolean displayedRenewalNotification, boolean displayedUpgradeNotification);

}
