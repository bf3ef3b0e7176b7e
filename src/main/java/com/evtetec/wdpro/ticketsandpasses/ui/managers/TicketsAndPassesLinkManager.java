/*
 * Declares the operations for assigning, reassigning and validating entitlements and for looking
 * up an entitlement's owner, together with the event types some of them return. Three methods
 * report through return values that carry results or errors. lookupEntitlementOwner instead throws
 * IOException or ServiceException directly to its caller.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.ticketsandpasses.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.data.ResponseEvent;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.AnnualPass;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.GuestName;
import com.evtetec.wdpro.ticketsandpasses.exceptions.ServiceException;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketTransferResponse;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesAssignEntitlement;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;

import java.io.IOException;

public interface TicketsAndPassesLinkManager {

	@UIEvent
	public TicketsAndPassesAssignEntitlement assignEntitlement(String swid, Entitlement parentEntitlement, String guestSwid, String otherGuestId);

	@UIEvent
	public TicketTransferEvent reassignEntitlement(String swid, String ownerGuestSwid, Entitlement entitlement, String toOwnerGuestXid, String fromOwnerGuestXid);

	@UIEvent
	public EntitlementInfoDataEvent getEntitlementInfo(String userId, String otherUserId, DisneyThemePark parkObj);

	public String lookupEntitlementOwner(String swid, GuestName guestName, AnnualPass annualPass, DisneyThemePark parkObj) throws IOException, ServiceException;

	/**
	 * A validation result event. isSuccess reads only its own errorInfo and will-call flag, and
	 * because its constructors are package-private, only code in this package can create it.
	 */
	public static final class EntitlementInfoDataEvent extends ResponseEvent<Void> {
		public boolean isWillCallOrder;

		public TicketsAndPassesValidateEntitlement validateEntitlement;
		public Entitlement entitlement;
		public String validationSessionId;
		/**
		 * Set only by the Throwable constructor; any non-null value makes isSuccess false.
		 */
		private Throwable errorInfo;

		EntitlementInfoDataEvent() {
		}

		EntitlementInfoDataEvent(final TicketsAndPassesValidateEntitlement validateEntitlement) {
			// Delegates with a null entitlement and session id, so only validateEntitlement is
			// filled.
			this(null, validateEntitlement, null);
		}

		EntitlementInfoDataEvent(final Entitlement entitlement, final TicketsAndPassesValidateEntitlement validateEntitlement, final String validationSessionId) {
			this.entitlement = entitlement;
			this.validateEntitlement = validateEntitlement;
			this.validationSessionId = validationSessionId;
		}

		EntitlementInfoDataEvent(final Throwable errorInfo) {
			this.errorInfo = errorInfo;
		}

		// Creates an event for a will-call order; the argument only distinguishes this constructor
		EntitlementInfoDataEvent(final byte willCallMarker) {
			this.isWillCallOrder = true;
		}

		@Override
		public boolean isSuccess() {
			// True only when there is no error and the order is not will-call, so a will-call
			// event with no error still reports failure.
			return (this.errorInfo == null && !this.isWillCallOrder);
		}
	}
	
	/**
	 * Adds nothing to ResponseEvent; it only fixes the payload type to TicketTransferResponse.
	 */
	public static final class TicketTransferEvent extends ResponseEvent<TicketTransferResponse> {
		
	}
}
