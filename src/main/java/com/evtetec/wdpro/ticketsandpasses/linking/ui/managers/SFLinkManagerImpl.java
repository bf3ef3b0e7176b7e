/*
 * Talks to the tickets-and-passes service to look up, link and transfer entitlements, turning each
 * outcome into a UI event object instead of throwing checked exceptions. getEntitlementInfo opens
 * a session, validates the entitlement, reads the session contents and classifies them as a card,
 * a band or a plain ticket. It stores that session in a field, and linkEntitlement reuses the
 * stored session id to assign and then commit, so linking relies on a prior getEntitlementInfo
 * call on the same instance. reassignEntitlement is independent of that session and sends one
 * transfer request. Session, validate, retrieve, assign and commit calls all pass the configured
 * theme park key.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.ui.managers;

import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingConfiguration;
import com.evtetec.wdpro.ticketsandpasses.linking.data.EntitlementInfoDataEvent;
import com.evtetec.wdpro.ticketsandpasses.linking.data.GuestData;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkEntitlementDataEvent;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkingHardMedia;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkingTicket;
import com.evtetec.wdpro.ticketsandpasses.service.FailureReason;
import com.evtetec.wdpro.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.model.EntitlementData;
import com.evtetec.wdpro.ticketsandpasses.service.model.LinkedTicket;
import com.evtetec.wdpro.ticketsandpasses.service.model.TickeratorSession;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketTransfer;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketTransferResponse;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

/**
 * {@link LinkManager} implementation
 * 
 *
 */
public final class SFLinkManagerImpl implements LinkManager {

    /**
     * Ticket type that keeps an entitlement on the plain-ticket path even when its code starts
     * with a card or band prefix.
     */
    private static final String REGULAR_TICKET = "ParkAdmission";

    /**
     * Passed to assignEntitlement as the identifier type that accompanies guestData.guestXid.
     */
    private static final String XID = "xid";

    /**
     * First letter of an upper-cased ticket code that, with a ticket type other than
     * REGULAR_TICKET, marks the entitlement as band hard media.
     */
    private static final String MAGICBAND_PREFIX = "B";

    /**
     * First letter of an upper-cased ticket code that, with a ticket type other than
     * REGULAR_TICKET, marks the entitlement as card hard media.
     */
    private static final String MAGICCARD_PREFIX = "C";

    private final TicketsAndPassesApiClient ticketsAndPassesApiClient;

    /**
     * Supplies the theme park whose key accompanies each session, validate, retrieve, assign and
     * commit call.
     */
    private EntitlementLinkingConfiguration ticketsAndPassesConfiguration;

    private final ReachabilityMonitor reachabilityMonitor;

    /**
     * Replaced by each getEntitlementInfo call and read later by linkEntitlement through
     * getTickeratorSessionId; before the first lookup it is null, so linking without a prior
     * lookup passes a null session id.
     */
    private TickeratorSession tickeratorSession;

    @Inject
    public SFLinkManagerImpl(final TicketsAndPassesApiClient ticketsAndPassesApiClient,
            final EntitlementLinkingConfiguration ticketsAndPassesConfiguration,
            final ReachabilityMonitor reachabilityMonitor) {
        this.ticketsAndPassesApiClient = ticketsAndPassesApiClient;
        this.ticketsAndPassesConfiguration = ticketsAndPassesConfiguration;
        this.reachabilityMonitor = reachabilityMonitor;
    }

    /**
     * Returns an event carrying errorInfo (null session id, null validation reply, missing session
     * data, IO or JSON failure), a failedReason (entitlement not validated), the built
     * LinkingTicket, or a default-constructed event for will-call types and for sessions holding
     * more than one linked ticket.
     */
    @Override
    public EntitlementInfoDataEvent getEntitlementInfo(final String swid, final String entitlementId) {
        LinkingTicket linkingTicket;
        try {
            // Create Tickerator session for the user
            tickeratorSession = ticketsAndPassesApiClient.createSession(swid, ticketsAndPassesConfiguration
                    .getThemePark().disneyThemeParkKey);
            // The session is already stored in the field here, so even a null id replaces whatever
            // session a later link call would use.
            String tickeratorSessionId = getTickeratorSessionId();
            if (tickeratorSessionId == null) {
                EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder builder = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder();
                builder.errorInfo = new Throwable("tickeratorSession or SessionId cannot be null!");
                return builder.build();
            }
            // Validate the entitlement
            TicketsAndPassesValidateEntitlement ticketsAndPassesValidateEntitlement = ticketsAndPassesApiClient
                    .validateEntitlement(tickeratorSessionId, entitlementId, ticketsAndPassesConfiguration
                            .getThemePark().disneyThemeParkKey);
            // A null validation reply is reported as errorInfo, not as a failedReason.
            if (ticketsAndPassesValidateEntitlement == null) {
                EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder builder = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder();
                builder.errorInfo = new Throwable("Entitlement not Validated! Cause: null response");
                return builder.build();
            } else if (ticketsAndPassesValidateEntitlement.status != null && ticketsAndPassesValidateEntitlement
                    .status == TicketsAndPassesValidateEntitlement.Status.VALIDATED) {
                DLog.i("Entitlement validated");
                // Will-call entitlement types return a default-constructed event without
                // retrieving the session contents.
                if (ticketsAndPassesValidateEntitlement.getEntitlementType() != null &&
                        (ticketsAndPassesValidateEntitlement.getEntitlementType() == TicketsAndPassesValidateEntitlement.EntitlementType.WILLCALLSF ||
                        ticketsAndPassesValidateEntitlement.getEntitlementType() == TicketsAndPassesValidateEntitlement.EntitlementType.WILLCALLATS ||
                        ticketsAndPassesValidateEntitlement.getEntitlementType() == TicketsAndPassesValidateEntitlement.EntitlementType.WILLCALLNS)) {
                    return new EntitlementInfoDataEvent();
                } else  {
                    // After validation is needed to Retrieve Session to get entitlement information
                    // Check if there are multiple Tickets in Tickerator.
                    EntitlementData entitlementData = ticketsAndPassesApiClient.retrieveSession(tickeratorSessionId,
                            ticketsAndPassesConfiguration.getThemePark().disneyThemeParkKey);
                    // A session with more than one linked ticket also returns a default event, so
                    // no single entitlement is picked.
                    if (entitlementData != null && entitlementData.getLinkedTickets().isPresent()
                            && entitlementData.getLinkedTickets().get().size() > 1) {
                        return new EntitlementInfoDataEvent();
                    }
                    if (entitlementData != null) {
                        // Empty defaults keep the prefix checks well defined when the code or
                        // guest id is absent; an empty code always lands in the plain
                        // LinkingTicket branch.
                        String ticketCode = "";
                        String guestId = "";
                        if (entitlementData.getTicketCode().isPresent()) {
                            ticketCode = entitlementData.getTicketCode().get();
                        }
                        if (entitlementData.getGuestId().isPresent()) {
                            guestId = entitlementData.getGuestId().get();
                        }
                        // Example: code "c123" upper-cases to "C123", matches the card prefix and,
                        // with a ticket type other than ParkAdmission (an absent type counts as
                        // other), becomes hard media with the card flag set; "B..." sets the band
                        // flag instead; ParkAdmission or any other code gives a plain
                        // LinkingTicket.
                        if (ticketCode.length() > 0 && ticketCode.toUpperCase().startsWith(MAGICCARD_PREFIX) &&
                                !entitlementData.getTicketType().equals(Optional.of(REGULAR_TICKET))) {
                            // Card and band descriptions come from the first linked ticket, not
                            // from the session's own ticket description.
                            linkingTicket = new LinkingHardMedia(entitlementData.entitlementId,
                                    getEntitlementDesc(entitlementData), guestId, ticketCode, true, false);
                        } else  if (ticketCode.length() > 0 && ticketCode.toUpperCase().startsWith(MAGICBAND_PREFIX) &&
                                !entitlementData.getTicketType().equals(Optional.of(REGULAR_TICKET))) {
                            linkingTicket = new LinkingHardMedia(entitlementData.entitlementId,
                                    getEntitlementDesc(entitlementData), guestId, ticketCode, false, true);
                        } else {
                            // Plain tickets use the session's ticket description, or "" when it is
                            // absent.
                            linkingTicket = new LinkingTicket(entitlementData.entitlementId,
                                    entitlementData.getTicketDesc().isPresent() ?
                                            entitlementData.getTicketDesc().get(): "", guestId, ticketCode);
                        }
                    } else {
                        EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder builder = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder();
                        builder.errorInfo = new Throwable("Entitlement Information is not completed");
                        return builder.build();
                    }
                }
            } else if (ticketsAndPassesValidateEntitlement.reason.isPresent()) {
                // A non-validated status with a server reason returns that reason; without one,
                // the next branch reports FailureReason.NONE.
                DLog.i("Entitlement not valid, status: " + ticketsAndPassesValidateEntitlement.status + " is not: "
                        + TicketsAndPassesValidateEntitlement.Status.VALIDATED);
                EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder builder = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder();
                builder.failedReason = ticketsAndPassesValidateEntitlement.reason.get();
                return builder.build();
            } else {
                EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder builder = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder();
                builder.failedReason = FailureReason.NONE;
                return builder.build();
            }
        } catch (IOException e) {
            // Network and parse failures come back as errorInfo on the event rather than being
            // rethrown.
            DLog.e(e, "Error getting Entitlement Information");
            EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder builder = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder();
            builder.errorInfo = e;
            return builder.build();
        } catch (JsonParseException e) {
            DLog.e(e, "Error parsing Entitlement Information Json response");
            EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder builder = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder();
            builder.errorInfo = e;
            return builder.build();
        }
        // Reached only after one of the three branches above has assigned linkingTicket.
        EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder builder = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder();
        builder.entitlement = linkingTicket;
        return builder.build();
    }

    /**
     * Get desc of MagicCard or MagicBand
     * @param entitlementData
     * @return desc
     */
    private static String getEntitlementDesc(final EntitlementData entitlementData) {
        // Stays "" when the linked-ticket list is absent or empty, or when its first element or
        // that element's description is null.
        String desc = "";
        if (entitlementData.getLinkedTickets().isPresent()) {
            List<LinkedTicket> linkedTicketList =  entitlementData.getLinkedTickets().get();
            if (!linkedTicketList.isEmpty()) {
                if (linkedTicketList.get(0) != null && linkedTicketList.get(0).ticketDesc != null) {
                    desc = linkedTicketList.get(0).ticketDesc;
                }
            }
        }
        return desc;
    }

    /**
     * Assigns the entitlement to the guest within the lookup session, then commits the session;
     * success returns a default event and each failure carries a FailureReason.
     */
    @Override
    public LinkEntitlementDataEvent linkEntitlement(final LinkingEntitlement linkingEntitlement,
            final GuestData guestData) {
        try {
            String entitlementId = linkingEntitlement.getEntitlementId();
            if (ticketsAndPassesApiClient.assignEntitlement(
                    getTickeratorSessionId(), XID, guestData.guestXid, entitlementId,
                    ticketsAndPassesConfiguration.getThemePark().disneyThemeParkKey).success) {
                LinkEntitlementDataEvent linkEntitlementDataEvent = new LinkEntitlementDataEvent();
                DLog.i("committing the session after the entitlement assignment has been successful!");
                // The commit runs only after a successful assignment, and its reply's entitlement
                // id is compared with the requested one to confirm the assignment was committed.
                EntitlementData commitSession = ticketsAndPassesApiClient.commitSession(getTickeratorSessionId(),
                        ticketsAndPassesConfiguration.getThemePark().disneyThemeParkKey);
                if (!entitlementId.equals(commitSession.entitlementId)) {
                    DLog.w("the assignment failed to commit!");
                    // A mismatched id replaces the success event with SERVICE_ERROR.
                    linkEntitlementDataEvent = new LinkEntitlementDataEvent(FailureReason.SERVICE_ERROR);
                }
                return linkEntitlementDataEvent;
            } else {
                return new LinkEntitlementDataEvent(FailureReason.SERVICE_ERROR);
            }
        } catch (IOException service) {
            // IO failures are logged and fall through to the SERVICE_ERROR return at the end,
            // while JSON failures return JSON_PARSER_ERROR directly.
            DLog.e("Exception in assignEntitlement : %s", service.getMessage());
        } catch (JsonParseException parserException) {
            DLog.e("Exception parsing assignEntitlement Json response");
            return new LinkEntitlementDataEvent(FailureReason.JSON_PARSER_ERROR);
        }
        return new LinkEntitlementDataEvent(FailureReason.SERVICE_ERROR);
    }

    @Override
    public boolean isServiceReachable() {
        // Uses the monitor's last reachability event; before any event has been seen it reports
        // the service as reachable.
        ReachabilityMonitor.NetworkReachabilityEvent previousEvent = reachabilityMonitor.previousEvent;
        return previousEvent != null ? previousEvent.reachable : true;
    }

    @Override
    public UnlinkingEvent unlinkEntitlement(final String entitlementId, final String swid) {
        throw new UnsupportedOperationException();
    }

    /**
     * This is the ticket transfer call which transfers
     * ticket from one guest to other
     *
     * @param loggedUserSwid
     * @param entitlementId
     * @param toGuestIdentifier
     * @param ownedGuestId
     * @return TicketTransferEvent
     */
    @Override
    public TicketTransferEvent reassignEntitlement(final String loggedUserSwid,
                                                   final String entitlementId,
                                                   final String toGuestIdentifier,
                                                   final String ownedGuestId) {

        // Each path through the try and its two catches sets success or an exception on this event
        // and returns it.
        TicketTransferEvent ticketTransferEvent = new TicketTransferEvent();

        try {
            TicketTransfer.Builder builder = new TicketTransfer.Builder();
            builder.entitlementId = entitlementId;
            builder.guestIdentifier = loggedUserSwid;
            builder.toGuestId = toGuestIdentifier;
            // ownedGuestId is copied only when given; otherwise the builder keeps its own default.
            if (ownedGuestId != null) {
                builder.ownedGuestId = ownedGuestId;
            }

            TicketTransfer ticketTransfer = new TicketTransfer(builder);

            Response<TicketTransferResponse> response = ticketsAndPassesApiClient.requestTicketTransfer(ticketTransfer);

            // Success needs a non-null response, a payload and TRANSFERRED status; any other
            // status or a missing reply yields success false with no failure reason set.
            if (response != null && response.payload != null && response.payload.status == TicketTransferResponse.TransferStatus.TRANSFERRED) {
                Preconditions.checkNotNull(response, "The response cannot be null on a success event.");
                ticketTransferEvent.payload = response.payload;
                ticketTransferEvent.success = true;
            } else {
                ticketTransferEvent.success = false;
            }

        } catch (UnSuccessStatusException e) {

            // An error body of type TicketTransferResponse supplies the transfer failure reason;
            // any other error body is stored as the event's exception instead.
            if (e.error instanceof TicketTransferResponse) {
                ticketTransferEvent.transferFailureReason = ((TicketTransferResponse) e.error).reason;
                ticketTransferEvent.success = false;
                DLog.e("UnSuccessStatusException Exception in ticket transfer with reason returned : %s", ((TicketTransferResponse) e.error).reason);
            } else {
                ticketTransferEvent.setException(e);
            }
        } catch (IOException e) {
            // IO failures are stored on the event and logged, not rethrown.
            ticketTransferEvent.setException(e);
            DLog.e("IO Exception in ticket transfer : %s", e.getMessage());
        }
        return ticketTransferEvent;
    }

    /**
     * @return the tickeratorSessionId or null
     */
    private String getTickeratorSessionId() {
        // Stays null when no session has been created yet or the service returned a session
        // without an id.
        String tickeratorSessionId = null;
        if (tickeratorSession != null && tickeratorSession.sessionId != null) {
            tickeratorSessionId = tickeratorSession.sessionId;
        }
        return tickeratorSessionId;
    }
}
