/*
 * Serializable entitlement record for the ticket model with ids, category, guest, renewal and
 * status fields; its Optional fields have no default, so they stay null until assigned.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.tms;

import com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model.Category;
import com.google.common.base.Optional;

import java.io.Serializable;

public final class EntitlementData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productInstanceId;
	public String productTypeId;
	public String visualId;
	public Category category;
	public Optional<AssignedGuest> assignedGuest;
	public Optional<String> primaryGuest;
	private Optional<Object> nickname;
	private boolean renewable;
	private Status status;
	private Optional<String> validEndDate;

	/**
	 * Same constants as the evas EntitlementData.Status but a separate type.
	 */
	public enum Status {
		ACTIVE,
		REDEEMED,
		PENDING_PAYMENT,
		PENDING_TICKET,
		EXPIRED,
		FILTERED
	}

}
