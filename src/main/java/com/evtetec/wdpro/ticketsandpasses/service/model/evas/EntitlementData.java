/*
 * Serializable record of one entitlement: ids, category, assigned guest, renewal and upgrade data,
 * status and sale flags. Optional fields start absent, and the getters unwrap them into an empty
 * map or null so callers see no Optional.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.evas;

import com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model.Category;
import com.google.common.base.Optional;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class EntitlementData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String productInstanceId;
	public String productTypeId;
	public String visualId;
	public Category category;
	public Optional<AssignedGuest> assignedGuest = Optional.absent();
	public Optional<String> primaryGuest = Optional.absent();
	public Optional<String> defaultRenewableProductId = Optional.absent();
	public Optional<String> validEndDate = Optional.absent();
	public Optional<List<String>> renewalProductIds = Optional.absent();
	public boolean renewable;
	private Owner owner;
	public Status status;
	public String sku;

	private boolean shared;

	private Optional<Map<String, List<UpgradeProduct>>> upgradeProducts = Optional.absent();

	private Optional<String> currentTicketValue = Optional.absent();
	private Optional<Integer> daysRemaining = Optional.absent();
	private Optional<String> renewedDate = Optional.absent();

	public boolean sellable;
	public boolean transferable;
	public boolean skipRenewal;

	/**
	 * Returns the stored map, or a fresh empty HashMap when absent; entries put into that fresh
	 * map are not stored back, so the next call returns another empty map.
	 */
	public Map<String, List<UpgradeProduct>> getUpgradeProducts() {
		return upgradeProducts.or(Maps.<String, List<UpgradeProduct>>newHashMap());
	}

	/**
	 * Returns null unless the guest, its profileId and its identifier type are all present and the
	 * type equals "XID"; e.g. type "XID" with id "a1" yields "a1", while any other type yields
	 * null.
	 */
	public final String getAssignedGuestXid() {
		String assignedGuestXid = null;
		if (assignedGuest.isPresent() && assignedGuest.get().profileId.isPresent() && assignedGuest.get().profileIdentifierType.isPresent()
				&& "XID".equals(assignedGuest.get().profileIdentifierType.orNull())) {
			assignedGuestXid = assignedGuest.get().profileId.get();
		}
		return assignedGuestXid;
	}

	/**
	 * The different statuses of an Entitlement
	 */
	public enum Status {
		ACTIVE,
		REDEEMED,
		PENDING_PAYMENT,
		PENDING_TICKET,
		EXPIRED,
		FILTERED
	}

	/**
	 * Unwraps to null when absent, so callers must null-check before unboxing to int.
	 */
	public Integer getDaysRemaining() {
		return daysRemaining.orNull();
	}

	public String getRenewedDate() {
		return renewedDate.orNull();
	}

}
