/*
 * Guava predicate that keeps a StandardParty when any of its standard entitlements has
 * entitlementId.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager;

import com.evtetec.wdpro.service.model.StandardParty;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

/**
 * Keep the parties that contain the given entitlement
 * 
 */
final class PartyHasEntitlementPredicate implements Predicate<StandardParty> {

	private final FastPassManagerImpl manager;

	/**
	 * Package-private so EntitlementIdPredicate can read it.
	 */
	final String entitlementId;

	PartyHasEntitlementPredicate(FastPassManagerImpl manager, String entitlementId) {
		this.manager = manager;
		this.entitlementId = entitlementId;
	}

	@Override
	public final boolean apply(StandardParty standardParty) {
		// firstMatch stops at the first matching entitlement. An empty entitlement list gives
		// absent, and so false.
		return FluentIterable.from(standardParty.getStandardEntitlements()).firstMatch(new EntitlementIdPredicate(this))
				.isPresent();
	}

}
