/*
 * Implements LinkManager on top of a TMS API client. It fetches an entitlement by id and turns its
 * category into an annual-pass or ticket model inside an EntitlementInfoDataEvent, links an
 * entitlement to a guest profile as primary or shared, and unlinks one. Failures come back inside
 * the returned events rather than being thrown: HTTP status codes map to FailureReason values, and
 * IO and JSON parse errors are caught. getEntitlementInfo stores the last fetched response in a
 * field, and linkEntitlement copies that field into its success event. A link therefore carries
 * whatever the most recent fetch on the same instance returned. Reachability is read from the
 * monitor's most recent event.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.ui.managers;

import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.ticketsandpasses.linking.data.EntitlementInfoDataEvent;
import com.evtetec.wdpro.ticketsandpasses.linking.data.GuestData;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkEntitlementDataEvent;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkingAnnualPass;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkingTicket;
import com.evtetec.wdpro.ticketsandpasses.service.FailureReason;
import com.evtetec.wdpro.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.model.Name;
import com.evtetec.wdpro.ticketsandpasses.service.model.tms.AssignedGuest;
import com.evtetec.wdpro.ticketsandpasses.service.model.tms.EntitlementResponse;
import com.evtetec.wdpro.ticketsandpasses.service.model.tms.GuestShareRequestContext;
import com.evtetec.wdpro.ticketsandpasses.service.model.tms.GuestShareResponseContext;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import javax.inject.Inject;

public final class TMSLinkManagerImpl implements LinkManager {

    private final TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient;
    private final ReachabilityMonitor reachabilityMonitor;

    /**
     * Set by each getEntitlementInfo call that reaches the client and returns, even when the
     * result is null. If the client throws, the assignment never happens and the previous value
     * stays. linkEntitlement reads this field, so the two calls share state across the instance.
     */
    private EntitlementResponse entitlementResponse;

    /**
     * Matched against entitlement.category.id in getEntitlementInfo. AnnualPass builds a
     * LinkingAnnualPass. ThemePark, CityPass and SpecialEvent all build a LinkingTicket.
     */
    private static final String CATEGORY_THEME_PARK_TICKET = "ThemePark";
    private static final String CATEGORY_ANNUAL_PASS = "AnnualPass";
    private static final String CATEGORY_CITY_PASS = "CityPass";
    private static final String CATEGORY_SPECIAL_EVENT = "SpecialEvent";

    /**
     * Keys into productInstance.names. When the mobile-name key exists it is preferred over the
     * standard name.
     */
    private static final String NAME_KEY_STANDARD_NAME = "standardName";
    private static final String NAME_KEY_WDPRO_MOBILE_NAME = "wdproMobileName";

    /**
     * Looked up only when the mobile-name key is present, and placed before and after the mobile
     * name in ticket titles.
     */
    private static final String TICKET_KEY_WDPRO_MOBILE_CAPTION = "wdproMobileCaption";
    private static final String TICKET_KEY_WDPRO_MOBILE_SUB_CAPTION = "wdproMobileSubCaption";

    @Inject
    public TMSLinkManagerImpl(final TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient,
                              final ReachabilityMonitor reachabilityMonitor) {
        this.ticketsAndPassesTmsApiClient = ticketsAndPassesTmsApiClient;
        this.reachabilityMonitor = reachabilityMonitor;
    }

    @Override
    public EntitlementInfoDataEvent getEntitlementInfo(final String swid, final String entitlementXid) {
        EntitlementInfoDataEvent entitlementInfoDataEvent;

        try {
            entitlementResponse = this.ticketsAndPassesTmsApiClient.getEntitlement(entitlementXid);

            if (entitlementResponse != null) {

                // Defaults to an empty string because switching on a null String throws
                // NullPointerException. A missing category therefore falls to the default branch
                // and yields SERVICE_ERROR.
                String entitlementId = "";

                if (entitlementResponse.entitlement != null && entitlementResponse.entitlement.category != null
                        && entitlementResponse.entitlement.category.id != null) {
                    entitlementId = entitlementResponse.entitlement.category.id;
                }

                final EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder eventBuilder = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder();
                switch (entitlementId) {
                    case CATEGORY_ANNUAL_PASS: {
                        String entitlementName = "";
                        String firstName = "";
                        String lastName = "";
                        String primaryGuest = "";
                        if (entitlementResponse.productInstance != null && entitlementResponse.productInstance.names != null) {
                            entitlementName = getEntitlementName(entitlementResponse.productInstance.names, CATEGORY_ANNUAL_PASS);
                        }
                        // entitlement is dereferenced without a null check here; this is only
                        // reached after a category id matched, which already required entitlement
                        // to be non-null.
                        if (entitlementResponse.entitlement.primaryGuest.isPresent()
                                && !entitlementResponse.entitlement.primaryGuest.get().isEmpty()) {
                            primaryGuest = entitlementResponse.entitlement.primaryGuest.get();
                        }
                        if (entitlementResponse.entitlement.assignedGuest.isPresent()) {
                            final AssignedGuest assignedGuest = entitlementResponse.entitlement.assignedGuest.get();
                            if (assignedGuest.firstName.isPresent()) {
                                firstName = assignedGuest.firstName.get();
                            }
                            if (assignedGuest.lastName.isPresent()) {
                                lastName = assignedGuest.lastName.get();
                            }
                        }
                        // A missing product type id becomes an empty string rather than null.
                        final String productTypeId = entitlementResponse.entitlement.productTypeId != null
                                ? entitlementResponse.entitlement.productTypeId : "";
                        eventBuilder.entitlement = new LinkingAnnualPass(entitlementXid, entitlementName, primaryGuest,
                                productTypeId, firstName, lastName);
                        break;
                    }
                    case CATEGORY_THEME_PARK_TICKET:
                    case CATEGORY_CITY_PASS:
                    case CATEGORY_SPECIAL_EVENT: {
                        // Every ticket-like category passes CATEGORY_THEME_PARK_TICKET, so all of
                        // them take the caption, name and sub-caption path in getEntitlementName.
                        final String entitlementName = entitlementResponse.productInstance != null
                                && entitlementResponse.productInstance.names != null
                                ? getEntitlementName(entitlementResponse.productInstance.names, CATEGORY_THEME_PARK_TICKET) : "";
                        final String primaryGuest = entitlementResponse.entitlement.primaryGuest.isPresent()
                                && !entitlementResponse.entitlement.primaryGuest.get().isEmpty()
                                ? entitlementResponse.entitlement.primaryGuest.get() : "";
                        final String productTypeId = entitlementResponse.entitlement.productTypeId != null
                                ? entitlementResponse.entitlement.productTypeId : "";
                        eventBuilder.entitlement = new LinkingTicket(entitlementXid, entitlementName, primaryGuest, productTypeId);
                        break;
                    }
                    // An unrecognised or empty category produces an event with a failedReason and
                    // no entitlement.
                    default:
                        eventBuilder.failedReason = FailureReason.SERVICE_ERROR;
                    break;
                }

                entitlementInfoDataEvent = eventBuilder.build();
            } else {
                final EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder eventBuilder = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder();
                eventBuilder.failedReason = FailureReason.SERVICE_ERROR;
                entitlementInfoDataEvent = eventBuilder.build();
            }
        } catch (UnSuccessStatusException throwable) {
            // 403 maps to TOO_MANY_FAILED_ATTEMPTS and 404 to INVALID_INPUT. Any other status maps
            // to SERVICE_ERROR, and only that branch logs.
            switch (throwable.statusCode) {
                case HttpURLConnection.HTTP_FORBIDDEN:
                    final EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder forbiddenEventBuilder = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder();
                    forbiddenEventBuilder.failedReason = FailureReason.TOO_MANY_FAILED_ATTEMPTS;
                    entitlementInfoDataEvent = forbiddenEventBuilder.build();
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    final EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder notFoundEventBuilder = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder();
                    notFoundEventBuilder.failedReason = FailureReason.INVALID_INPUT;
                    entitlementInfoDataEvent = notFoundEventBuilder.build();
                    break;
                default:
                    final EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder errorEventBuilder = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder();
                    errorEventBuilder.failedReason = FailureReason.SERVICE_ERROR;
                    entitlementInfoDataEvent = errorEventBuilder.build();
                    DLog.e(throwable, "Error getting Entitlement Information");
                    break;
            }
        } catch (IOException throwable) {
            // IO and parse failures set errorInfo instead of failedReason, so callers tell
            // transport problems apart from service answers by which field is filled.
            final EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder ioErrorEventBuilder = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder();
            ioErrorEventBuilder.errorInfo = throwable;
            entitlementInfoDataEvent = ioErrorEventBuilder.build();
            DLog.e(throwable, "Error getting Entitlement Information");
        } catch (JsonParseException e) {
            final EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder entitlementInfoDataEventBuilder = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder();
            entitlementInfoDataEventBuilder.errorInfo = e;
            entitlementInfoDataEvent = entitlementInfoDataEventBuilder.build();
            DLog.e(e, "Error parsing Entitlement Information Json response");
        }

        return entitlementInfoDataEvent;
    }

    @Override
    public TicketTransferEvent reassignEntitlement(String loggedUserSwid, String entitlementXid, String selectedGuestSwid, String assignedGuestSwid) {
        return null;
    }

    @Override
    public LinkManager.UnlinkingEvent unlinkEntitlement(final String entitlementXid, final String profileId) {
        // success is set only after the client call returns without throwing. An IOException is
        // stored on the event instead of propagating; unchecked exceptions still escape.
        UnlinkingEvent event = new UnlinkingEvent();
        try {
            this.ticketsAndPassesTmsApiClient.unlinkEntitlement(entitlementXid, profileId);
            event.success = true;
        } catch (IOException e) {
            event.setException(e);
        }

        return event;
    }

    @Override
    public LinkEntitlementDataEvent linkEntitlement(final LinkingEntitlement entitlement, final GuestData guestData) {

        // guestData must be non-null, since it is dereferenced before the try block.
        final String swid = guestData.swid;
        LinkEntitlementDataEvent linkEntitlementDataEvent;

        try {
            final GuestShareRequestContext.Builder guestShareRequestContextBuilder;
            // Only primary links can carry a nickname, and only for a LinkingTicket with a
            // non-empty nickname. Shared links always send just the guest type and profile id.
            if (guestData.isLinkAsPrimary) {
                guestShareRequestContextBuilder = new GuestShareRequestContext.Builder();
                guestShareRequestContextBuilder.guestType = GuestShareRequestContext.GuestType.PRIMARY;
                guestShareRequestContextBuilder.profileId = swid;

                if (entitlement instanceof LinkingTicket && !Strings.isNullOrEmpty(guestData.ticketNickname)) {
                    // The nickname is screened before any link request. A flagged nickname returns
                    // DIRTY_NICKNAME at once, and the link call is skipped. Exceptions from this
                    // check are handled by the same catch blocks as the link call.
                    if (this.ticketsAndPassesTmsApiClient.checkDirtyWordsNickname(guestData.ticketNickname).dirtyWordFound) {
                        return new LinkEntitlementDataEvent(FailureReason.DIRTY_NICKNAME);
                    }
                    guestShareRequestContextBuilder.nickname = guestData.ticketNickname;
                }
            } else {
                guestShareRequestContextBuilder = new GuestShareRequestContext.Builder();
                guestShareRequestContextBuilder.guestType = GuestShareRequestContext.GuestType.SHARED;
                guestShareRequestContextBuilder.profileId = swid;
            }

            final GuestShareResponseContext guestShareResponseContext = this.ticketsAndPassesTmsApiClient.linkEntitlement(entitlement.getEntitlementId(),
                    new GuestShareRequestContext(guestShareRequestContextBuilder));

            // Success requires the service to echo back the same profile id that was sent. If swid
            // is null, equals returns false and the result is SERVICE_ERROR.
            if (guestShareResponseContext != null && guestShareResponseContext.profileId != null && guestShareResponseContext.profileId.equals(swid)) {
                linkEntitlementDataEvent = new LinkEntitlementDataEvent();
                // Attaches the response stored by the last getEntitlementInfo call. That value is
                // null if no fetch has run on this instance.
                linkEntitlementDataEvent.entitlementResponse = entitlementResponse;
            } else {
                linkEntitlementDataEvent = new LinkEntitlementDataEvent(FailureReason.SERVICE_ERROR);
            }
        } catch (UnSuccessStatusException throwable) {
            // 400 maps to ALREADY_LINKED and 409 to SHARES_LIMIT_REACHED. Every other status maps
            // to SERVICE_ERROR.
            switch (throwable.statusCode) {
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    linkEntitlementDataEvent = new LinkEntitlementDataEvent(FailureReason.ALREADY_LINKED);
                    break;
                case HttpURLConnection.HTTP_CONFLICT:
                    linkEntitlementDataEvent = new LinkEntitlementDataEvent(FailureReason.SHARES_LIMIT_REACHED);
                    break;
                default:
                    linkEntitlementDataEvent = new LinkEntitlementDataEvent(FailureReason.SERVICE_ERROR);
                    break;
            }
        } catch (IOException throwable) {
            // IO failures are reported as SERVICE_ERROR without logging, unlike parse failures
            // below.
            linkEntitlementDataEvent = new LinkEntitlementDataEvent(FailureReason.SERVICE_ERROR);
        } catch (JsonParseException throwable) {
            DLog.e("Exception parsing GuestShareResponseContext Json response");
            linkEntitlementDataEvent = new LinkEntitlementDataEvent(FailureReason.JSON_PARSER_ERROR);
        }

        return linkEntitlementDataEvent;
    }

    /**
     * The second argument is a category id. AnnualPass picks a single name; any other value,
     * including CityPass, takes the ticket path.
     */
    private static String getEntitlementName(final Map<String, Name> nameMap, final String entitlementId) {
        String returnedEntitlementName;

        switch (entitlementId) {
            case CATEGORY_ANNUAL_PASS: {
                Name name;
                // containsKey decides the key, not the value. A key mapped to null still wins and
                // ends up as an empty string through the single-argument overload.
                if (nameMap.containsKey(NAME_KEY_WDPRO_MOBILE_NAME)) {
                    name = nameMap.get(NAME_KEY_WDPRO_MOBILE_NAME);
                } else {
                    name = nameMap.get(NAME_KEY_STANDARD_NAME);
                }
                returnedEntitlementName = getEntitlementName(name);
                break;
            }
            case CATEGORY_THEME_PARK_TICKET:
            default:
                String entitlementCaption;
                String entitlementName;
                String entitlementSubCaption;

                // The caption and sub-caption are only consulted when a mobile name exists;
                // otherwise the standard name alone is used.
                if (nameMap.containsKey(NAME_KEY_WDPRO_MOBILE_NAME)) {
                    final Name captionName = nameMap.get(TICKET_KEY_WDPRO_MOBILE_CAPTION);
                    final Name titleName = nameMap.get(NAME_KEY_WDPRO_MOBILE_NAME);
                    final Name subCaptionName = nameMap.get(TICKET_KEY_WDPRO_MOBILE_SUB_CAPTION);

                    entitlementCaption = getEntitlementName(captionName);
                    entitlementName = getEntitlementName(titleName);
                    entitlementSubCaption = getEntitlementName(subCaptionName);

                    // Missing parts arrive as empty strings, not null, so skipNulls does not drop
                    // them; trim removes the resulting edge spaces. Example: caption "1-Day", name
                    // "Park Ticket" and no sub-caption join to "1-Day Park Ticket " and trim to
                    // "1-Day Park Ticket". A missing middle name instead leaves a double space
                    // inside the result.
                    returnedEntitlementName = Joiner.on(" ").skipNulls().join(entitlementCaption, entitlementName, entitlementSubCaption).trim();
                } else {
                    final Name name = nameMap.get(NAME_KEY_STANDARD_NAME);
                    returnedEntitlementName = getEntitlementName(name);
                }
                break;
        }

        return returnedEntitlementName;
    }

    private static String getEntitlementName(final Name name) {
        // A missing Name becomes an empty string rather than null.
        return name != null ? name.getText() : "";
    }

    @Override
    public boolean isServiceReachable() {
        // Reads the monitor's stored last event directly; no new reachability check is triggered
        // here.
        ReachabilityMonitor.NetworkReachabilityEvent previousReachabilityEvent = reachabilityMonitor.previousEvent;

        // Treated as reachable until a reachability event has been received
        return previousReachabilityEvent != null ? previousReachabilityEvent.reachable : true;
    }
}
