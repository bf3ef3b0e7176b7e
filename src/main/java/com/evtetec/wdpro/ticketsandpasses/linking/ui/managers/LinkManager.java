package com.evtetec.wdpro.ticketsandpasses.linking.ui.managers;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.ticketsandpasses.linking.data.EntitlementInfoDataEvent;
import com.evtetec.wdpro.ticketsandpasses.linking.data.GuestData;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkEntitlementDataEvent;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.wdpro.ticketsandpasses.linking.data.ResponseEvent;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketTransferResponse;

/**
 * Manager to handle link tickets
 * 
 *
 */
public interface LinkManager {

    /**
     * Failures come back inside the returned data event rather than as thrown exceptions, so
     * callers must check it.
     */
    @UIEvent
    LinkEntitlementDataEvent linkEntitlement(LinkingEntitlement linkingEntitlement, GuestData guestData);

    /**
     * this method retrieves entitlement information based on authenticated user
     * 
     * @param swid
     *            user's swid
     * @param entitlementId
     *            entitlement's id that is being verified to detect the type
     * @return {@link EntitlementInfoDataEvent} a data event that contains the entitlement information
     */
    @UIEvent
    EntitlementInfoDataEvent getEntitlementInfo(String swid, String entitlementId);

    /**
     * this method allows to unlink an entitlement
     * 
     * @param entitlementId
     *            entitlement's id
     * @param swid
     *            user's swid
     */
    @UIEvent
    UnlinkingEvent unlinkEntitlement(String entitlementId, String swid);

    /**
     * this method checks the connectivity for the Link Service
     * 
     * @return true if there is connection for the Link service otherwise false
     */
    boolean isServiceReachable();
    
    /**
    * This method allows to transfer the ticket
    * 
    * @param loggedUserSwid 
    *             swid of the logged in user
    * @param entitlementId 
    *             Indentifies an entitlement to be transferred.   
    * @param toGuestIdentifier 
    *             scoped Identifier of the guest receiving the entitlement. 
    * @param ownedGuestId 
    *             the ID of the owner  
    * @return
    *             the status of an entitlement transfer operation.      
    */
    @UIEvent 
    TicketTransferEvent reassignEntitlement(String loggedUserSwid, String entitlementId, String toGuestIdentifier, String ownedGuestId);
    
    /**
     * In SFLinkManagerImpl transferFailureReason is set only when the service answers with a typed
     * TicketTransferResponse error; otherwise it stays null.
     */
    public final class TicketTransferEvent extends ResponseEvent<TicketTransferResponse> {
        public TicketTransferResponse.TransferFailureReason transferFailureReason;
    }
    
    /**
     * Carries no payload, only success or error.
     */
    public final class UnlinkingEvent  extends ResponseEvent<Void> {
    }
}
