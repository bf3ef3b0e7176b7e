/*
 * Declares the remote calls of the tickets-and-passes layer. Create, validate, retrieve, assign
 * and commit take a session ID and a site; transfer, dated order lookup and product type lookup
 * stand apart. Every method may throw IOException.
 */
package com.evtetec.wdpro.ticketsandpasses.service.api;

import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.ticketsandpasses.service.model.DatedTicketOrders;
import com.evtetec.wdpro.ticketsandpasses.service.model.EntitlementData;
import com.evtetec.wdpro.ticketsandpasses.service.model.TickeratorSession;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketTransfer;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketTransferResponse;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesAssignEntitlement;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;
import com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model.ProductTypeRequest;
import com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model.ProductTypesResponse;

import java.io.IOException;

public interface TicketsAndPassesApiClient {

    /**
     * Returns the session that the other session methods refer to by ID; the implementation
     * rejects a null or empty userSwid.
     */
    TickeratorSession createSession(String userSwid, String site) throws IOException;

    TicketsAndPassesValidateEntitlement validateEntitlement(String sessionId, String entitlementId, String site) throws IOException;

    EntitlementData retrieveSession(String sessionId, String site) throws IOException;

    TicketsAndPassesAssignEntitlement assignEntitlement(String sessionId, String guestIdType, String guestId, String entitlementId, String site) throws IOException;

    EntitlementData commitSession(String sessionId, String site) throws IOException;

    /**
     * Returns the whole Response rather than just the payload, so callers can read the status code
     * and any error payload.
     */
    Response<TicketTransferResponse> requestTicketTransfer(TicketTransfer ticketTransferRequest) throws IOException;

    DatedTicketOrders fetchDatedTicketOrders(String swid) throws IOException;

    ProductTypesResponse fetchProductTypes(ProductTypeRequest entry) throws IOException;
}
