package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassAssignEntitlement;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassEntitlementCount;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassOrder;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassSession;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassValidateEntitlement;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketTransferResponse;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketAgeMismatch;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketTransfer;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketsandPassesEntitlementData;
import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.Cacheable;

import java.io.IOException;

/**
 * api client interface to call the ticket and pass call
 */
public interface TicketsAndPassesApiClient extends CacheContextModifier<TicketsAndPassesApiClient> {

    /**
     * Both calls are tagged with the same cache region name, "ticketsAndPasses_reservations".
     */
    @Cacheable(region = "ticketsAndPasses_reservations")
    TicketPassEntitlementCount getEntitlementCount(String guestIdType, String guestId, String userSwid, int entitledAge)
            throws IOException;

    /**
     * The argument is the full request URL. The manager builds it from an ATS id before calling.
     */
    @Cacheable(region = "ticketsAndPasses_reservations")
    Response<TicketAgeMismatch> requestTicketAgeGroup(String atsId) throws IOException;

    /**
     * Opens a ticket session for the guest; its id is what the other session calls take.
     */
    TicketPassSession createSession(String userSwid) throws IOException;

    /**
     * The argument is the full request URL of the guests' entitlements.
     */
    Response<TicketsandPassesEntitlementData> getListOfTicketsAndPasses(String url) throws IOException;

    TicketPassValidateEntitlement validateTicket(String sessionId, String entitlementId, String userSwid)
            throws IOException;

    TicketPassOrder retrieveSession(String sessionId, String userSwid) throws IOException;

    /**
     * @return null when the entitlement was assigned, else the status and reason of the failure
     */
    TicketPassAssignEntitlement assignEntitlement(String sessionId, String guestIdType, String guestId,
            String entitlementId, String userSwid) throws IOException;

    TicketPassOrder commitSession(String sessionId, String userSwid) throws IOException;

    /**
     * Commits a will-call session, whose tickets are collected at the gate.
     */
    TicketPassOrder commitCollectionSession(String sessionId, String userSwid) throws IOException;

    Response<TicketTransferResponse> requestTicketTransfer(TicketTransfer transfer) throws IOException;
}
