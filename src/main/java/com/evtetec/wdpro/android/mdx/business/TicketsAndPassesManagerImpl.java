/*
 * Runs the ticket and pass requests for the UI and wraps each outcome in an event: a result on
 * success, success=false when nothing usable came back, or the caught IOException.
 * getTicketsAndPasses sends one bulk request holding an expand-service GET for each guest xid and
 * loads the friend list. It maps the entitlement payloads into grouped tickets and stores the
 * active and past maps in the session's shared data before returning. The other two calls delegate
 * to the ticket API client; the age lookup first builds a product-finder URL from the service base
 * URL.
 */
package com.evtetec.wdpro.android.mdx.business;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.application.SharedData;
import com.evtetec.wdpro.android.mdx.application.WDWEnvironment;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketsAndPasses;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.EntitlementMapper;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassEntitlementCount;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.EntitlementDTO;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketAgeMismatch;
import com.evtetec.wdpro.service.util.URLUtils;
import com.evtetec.wdpro.commons.CommonsEnvironment;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.BulkResponse;
import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.park.settings.Settings;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public final class TicketsAndPassesManagerImpl implements TicketsAndPassesManager {

    /**
     * Option type whose first value is read as the age group.
     */
    private static final String AGE_GROUP = "ageGroup";
    private final WDWEnvironment wdwEnvironment;
    private final MdxSession session;
    private final TicketsAndPassesApiClient apiClient;
    private final AuthenticationManager authenticationManager;
    private final BulkHttpApiClient bulkClient;
    private final CommonsEnvironment commonsEnvironment;
    private final FriendApiClient friendApiClient;

    /**
     * Index of the option value taken as the age group, the first element of the list.
     */
    private static final int DEFAULT_VALUE = 0;

    // Cache context variants are not provided by this implementation.
    @Override
    public TicketsAndPassesManager noCache() {
        return null;
    }

    @Override
    public TicketsAndPassesManager preload() {
        return null;
    }
    
    @Inject
    public TicketsAndPassesManagerImpl(MdxSession session, Settings settings, TicketsAndPassesApiClient apiClient,
            BulkHttpApiClient bulkClient, CommonsEnvironment commonsEnvironment, FriendApiClient friendApiClient,
            AuthenticationManager authenticationManager) {
        this.session = session;
        // Assumes the settings hold a WDWEnvironment and fails with ClassCastException otherwise.
        wdwEnvironment = (WDWEnvironment) settings.getEnvironment();
        this.apiClient = apiClient;
        this.bulkClient = bulkClient;
        this.commonsEnvironment = commonsEnvironment;
        this.friendApiClient = friendApiClient;
        this.authenticationManager = authenticationManager;

    }

    @Override
    public TicketsCallCompleteEvent getTicketsAndPasses(final List<String> guestIds) {
        TicketsCallCompleteEvent event = new TicketsCallCompleteEvent();
        // One builder for a single bulk call, with one GET added per non-empty xid; a null or
        // empty list still executes a bulk request with no entries.
        final BulkHttpApiClient.BulkRequestBuilder bulkRequestBuilder =
                bulkClient.createBulkRequestWithGuestAuthentication();
        if (guestIds != null && !guestIds.isEmpty()) {
            for (String xid : guestIds) {
                // Null or empty ids are skipped instead of producing a request.
                if (!TextUtils.isEmpty(xid)) {
                    final String baseTicketUrl = wdwEnvironment.baseTicketUrl;
                    final String endPoint = "%s/assembly/admission-entitlements?guest-id-type=xid&guest-id-value=%s";
                    // Hyphens in the xid are written as %2D before the inner URL is encoded, so
                    // for example the xid ab-12 gives guest-id-value=ab%2D12.
                    final String urlWithParams = String.format(Locale.US, endPoint, baseTicketUrl,
                            xid.replace("-", "%2D"));
                    // Wraps the entitlement URL as the url parameter of an expand-service request:
                    // expand names the linked resources to inline (ticket product, days remaining,
                    // guest), and fields limits the returned JSON to the listed properties.
                    final String expandUrl = String
                            .format(
                                    Locale.US,
                                    "%s/expand-service/expand?url=%s&expand=admissionEntitlements(.(self,"
                                            + "wdproTicketProduct(ticket),"
                                            + "daysRemaining,guest(self))),packageAdmissionEntitlements(.(self,"
                                            + "ticketProduct(self),"
                                            + "wdproTicketCode(ticket),daysRemaining,guest(self)))"
                                            + "&fields=admissionEntitlements(.(links(ticketProduct),"
                                            + "errors,entitlementId,validityStartDate,validityEndDate,transferable,"
                                            + "ticketStatus,guest(title,firstName,lastName,dateOfBirth,guestType,"
                                            + "guestIdentifiers),wdproTicketProduct(errors,id,name,"
                                            + "options,ticket(errors,category),productTypeId),"
                                            + "daysRemaining(entitlementDetails(.(lastUsageData(lastUsageDate),"
                                            + "ParkInfo(.(TotalNumberOfDaysRemaining))))))),"
                                            + "packageAdmissionEntitlements(.(errors,entitlementId,"
                                            + "barCodeNumber,type,startDate,endDate,guest(guestIdentifiers),"
                                            + "ticketProduct(ticket(prices(price(.(atsCode))))),"
                                            + "wdproTicketCode(errors,name,ticket(errors,category),options)))"
                                            + "&ignoreMissingLinks=true", baseTicketUrl,
                                    URLUtils.urlEncode(urlWithParams));
                    // Each GET is decoded as EntitlementDTO, which the filter below relies on when
                    // it casts payloads.
                    bulkRequestBuilder.addGetRequest(expandUrl, EntitlementDTO.class).setJsonContentType()
                            .acceptsJson();
                }
            }
        }

        try {
            // Runs every queued GET in one call; an IOException here or from retrieveFriends is
            // caught below and set on the event.
            final Response<BulkHttpApiClient.BulkRequestResponses> responseRecieved = bulkRequestBuilder.execute();

            // The friend list is passed to the mapper together with the authentication manager;
            // the mapper's output is split into own, family and friend lists.
            final FriendEntries friendsRelationship = friendApiClient.retrieveFriends();

            final List<BulkResponse> responseList = responseRecieved.payload.responses;
            // With no responses the event is returned untouched, with neither a result nor an
            // exception set.
            if (responseList != null && !responseList.isEmpty()) {
                // Keeps only the responses whose payload has admission or package entitlements and
                // unwraps them; ImmutableList.copyOf takes a snapshot, so the lazy FluentIterable
                // is evaluated once.
                final List<EntitlementDTO> dtos = ImmutableList.copyOf(FluentIterable.from(responseList)
                        .filter(new Predicate<BulkResponse>() {
                            @Override
                            public boolean apply(final BulkResponse input) {
                                boolean result = false;
                                if (input != null && input.getPayload() != null) {
                                    // The cast holds because every request in the bulk call was
                                    // added with EntitlementDTO as its type.
                                    EntitlementDTO entitlementDTO = (EntitlementDTO) input.getPayload();
                                    result = (entitlementDTO.admissionEntitlements != null
                                            || entitlementDTO.packageAdmissionEntitlements != null);
                                }
                                return result;
                            }

                        }).transform(new Function<BulkResponse, EntitlementDTO>() {
                            @Override
                            public EntitlementDTO apply(final BulkResponse bulkResponse) {
                                return (EntitlementDTO) bulkResponse.getPayload();
                            }
                        }));

                EntitlementMapper entitlementMapper = new EntitlementMapper(dtos, friendsRelationship,
                        authenticationManager);

                TicketsAndPasses ticketsAndPasses = entitlementMapper.map();

                // The lists are grouped under fixed string keys in the session's shared data, so
                // any code reading TICKETS_ACTIVE_MAP or TICKETS_PAST_MAP must use these same
                // keys.
                Map<String, List<Ticket>> activeTickets = Maps.newHashMap();
                Map<String, List<Ticket>> pastTickets = Maps.newHashMap();

                activeTickets.put("myActive", ticketsAndPasses.myTickets);
                activeTickets.put("familyActive", ticketsAndPasses.myFamilyTickets);
                activeTickets.put("friendActive", ticketsAndPasses.myFriendTickets);

                pastTickets.put("myPast", ticketsAndPasses.myPastTickets);
                pastTickets.put("familyPast", ticketsAndPasses.myFamilyPastTickets);
                pastTickets.put("friendPast", ticketsAndPasses.myFriendPastTickets);

                session.setSharedData(SharedData.TICKETS_ACTIVE_MAP, activeTickets);
                session.setSharedData(SharedData.TICKETS_PAST_MAP, pastTickets);

                // The event gets the result of a second map() call, not the ticketsAndPasses
                // object whose lists were just stored.
                event.setResult(entitlementMapper.map());

            }

        } catch (IOException e) {
            DLog.e(e, "I/O Exception getting list of tickets and passes (Package Entitlements)");
            event.setException(e);
        }

        return event;
    }

    @Override
    public GetEntitlementCountEvent getEntitlementCount(final String guestIdType, final String guestId,
            final String userSwid, int entitledAge) {
        GetEntitlementCountEvent event = new GetEntitlementCountEvent();
        try {

            // A null from the client covers both a missing payload and an IllegalStateException
            // caught there; either is reported as success=false with no exception.
            final TicketPassEntitlementCount result = apiClient.getEntitlementCount(guestIdType, guestId, userSwid,
                    entitledAge);

            if (result == null) {
                event.success = false;
            } else {
                event.setResult(result);
            }

        } catch (IOException e) {
            // The IOException is logged and set on the event instead of being thrown.
            DLog.e(e, "I/O error getting entitlement count for %s %s ", guestIdType, guestId);
            event.setException(e);
        }
        return event;
    }
    
    @Override
    public TicketAgeMismatchEvent ticketAgeMismatch(final String atsId) {
        final TicketAgeMismatchEvent event = new TicketAgeMismatchEvent();
        try {
            // The ATS id fills the %s of the product-finder query as given, so for example id 123
            // gives <service base>/product-service/product-finder?type=ats&value=123.
            final String baseUrl = commonsEnvironment.getServiceBaseUrl()
                    + "/product-service/product-finder?type=ats&value=%s";
            final String urlToExecute = String.format(baseUrl, atsId);
            // requestTicketAgeGroup returns the whole response; the options of its payload are
            // scanned for the first ageGroup entry.
            final List<TicketAgeMismatch.Option> optionList =
                    apiClient.requestTicketAgeGroup(urlToExecute).payload.getOptions();
            if (optionList != null && !optionList.isEmpty()) {
                for (TicketAgeMismatch.Option option : optionList) {
                    // An option matches when its type is ageGroup and its value list is non-empty;
                    // its first value becomes the result and the loop stops.
                    if (option != null && option.getOptionValue() != null && AGE_GROUP.equals(option.getOptionType())
                            && !option.getOptionValue().isEmpty()) {
                        final String ageGroup = option.getOptionValue().get(DEFAULT_VALUE);
                        event.setResult(ageGroup);
                        break;
                    }

                    // Runs for each option checked before a match, so an option list with no
                    // ageGroup entry ends with success=false and no result.
                    event.success = false;
                }
            } else {
                // A missing or empty option list is also reported as success=false.
                event.success = false;
            }
        } catch (IOException e) {
            DLog.e(e, "Error retrieving age group for ticket : ", e.getCause());
            event.setException(e);
        }
        return event;
    }
}
