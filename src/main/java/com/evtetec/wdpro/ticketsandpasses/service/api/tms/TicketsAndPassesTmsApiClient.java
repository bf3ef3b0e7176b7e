package com.evtetec.wdpro.ticketsandpasses.service.api.tms;

import com.evtetec.wdpro.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.evtetec.wdpro.ticketsandpasses.service.model.tms.DirtyWordCheck;
import com.evtetec.wdpro.ticketsandpasses.service.model.tms.EntitlementResponse;
import com.evtetec.wdpro.ticketsandpasses.service.model.tms.GuestShareRequestContext;
import com.evtetec.wdpro.ticketsandpasses.service.model.tms.GuestShareResponseContext;

import java.io.IOException;

/**
 * API of Ticket & Passes microservices.
 */
public interface TicketsAndPassesTmsApiClient {

    /**
     * Returns the {@link ListOfEntitlementsResponse} for the given parameters.
     */
    ListOfEntitlementsResponse getListOfEntitlementsResponse(String ownerId, String storeId, String contextId, String
            destination, boolean env2) throws IOException;


    /**
     * Returns the {@link ListOfEntitlementsResponse} for the given parameters.
     */
    ListOfEntitlementsResponse getListOfEntitlementsResponse(String ownerId, String storeId,
                                                             String contextId, String destination, boolean env2,
                                                             boolean includeRenewalInformation)
            throws IOException;

    /**
     * Returns the entitlement information for the given visual id.
     */
    EntitlementResponse getEntitlement(String visualId) throws IOException;

    /**
     * General method for checking up dirty words nickname
     *
     * @param nickname to check
     * @return DirtyWordCheck with the result of the check
     * @throws IOException in case of failure
     */
    DirtyWordCheck checkDirtyWordsNickname(String nickname) throws IOException;

    /**
     * Links a given entitlement to a guest.
     *
     * @param visualId                 the id of the entitlement to be linked.
     * @param guestShareRequestContext the guest to link the entitlement to.
     * @return the response context of the link operation.
     * @throws IOException any IO exception.
     */
    GuestShareResponseContext linkEntitlement(String visualId, GuestShareRequestContext guestShareRequestContext)
            throws IOException;

    /**
     * Unlinks the given guest from the given entitlement.
     *
     * @param visualId    the id of the entitlement.
     * @param guestId the id of the guest.
     * @throws IOException any IO exception.
     */
    void unlinkEntitlement(String visualId, String guestId) throws IOException;
}
