/*
 * Wraps an OAuth HTTP client to reach three services: an entitlement view service for single
 * entitlements and entitlement lists, a ticket management service for linking and unlinking
 * guests, and a service base URL for the dirty-word check. The injected environment supplies those
 * base URLs. Each method checks its arguments with Guava preconditions, reads its base URL, and
 * builds a request with guest authentication, path segments, query parameters and JSON headers
 * before executing it. The class keeps no mutable state; its two injected fields are only read.
 */
package com.evtetec.wdpro.ticketsandpasses.service.api.tms;

import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesEnvironment;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.evtetec.wdpro.ticketsandpasses.service.model.tms.DirtyWordCheck;
import com.evtetec.wdpro.ticketsandpasses.service.model.tms.EntitlementResponse;
import com.evtetec.wdpro.ticketsandpasses.service.model.tms.GuestShareRequestContext;
import com.evtetec.wdpro.ticketsandpasses.service.model.tms.GuestShareResponseContext;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.inject.Inject;

/**
 * TicketsAndPassesTmsApiClient implementation.
 */
public final class TicketsAndPassesTmsApiClientImpl implements TicketsAndPassesTmsApiClient {

    /**
     * Header name added to the list request only when its env2 flag is true; its value is the
     * constant on the next line.
     */
    private static final String ENV2_REDIRECT_HEADER_KEY = "X-Disney-Internal-SFServiceHost";
    private static final String ENV2_REDIRECT_HEADER_VALUE = "https://env2.nge.api.go.com";

    /**
     * Sent as the hideBarcode query parameter on every list request, as the literal string rather
     * than a boolean.
     */
    private static final String HIDEBARCODE_VALUE = "true";

    private static final String PARAM_STOREID = "storeId";
    private static final String PARAM_DESTINATION = "destination";
    private static final String PARAM_HIDEBARCODE = "hideBarcode";
    private static final String PARAM_FIELDS = "fields";
    private static final String PARAM_TEXT = "text";
    /**
     * Field filter for getEntitlement, sent as a single comma-separated value of the fields
     * parameter.
     */
    private static final String FIELDS_ENTITLEMENT_FILTER = "productInstance.names,entitlement";

    /**
     * Builds and executes every request; each call opts into guest authentication on the builder.
     */
    private final OAuthApiClient oAuthApiClient;
    /**
     * Base URLs are read from here on every call rather than cached in this class.
     */
    private final TicketsAndPassesEnvironment environment;

    /**
     * The injected constructor, called by the generated factory; it stores both references without
     * null checks, so a null client fails only when the first request is built.
     */
    @Inject
    public TicketsAndPassesTmsApiClientImpl(OAuthApiClient oAuthApiClient, TicketsAndPassesEnvironment environment) {
        this.oAuthApiClient = oAuthApiClient;
        this.environment = environment;
    }

    /**
     * Fetches the entitlements data.
     *
     * @param visualId the visual id of the entitlement
     * @return an EntitlementResponse
     * @throws IOException
     */
    @Override
    public EntitlementResponse getEntitlement(String visualId) throws IOException {
        // Throws IllegalArgumentException for a null or empty id before any URL is read or any
        // request is sent.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(visualId), "visualId is null or empty");

        String url = environment.getEntitlementViewAssemblyServiceUrl();

        // Path is the encoded prefix entitlements/ followed by the id as its own segment, so id
        // 123 targets the entitlement view URL plus entitlements/123 with the fields filter. The
        // payload is returned as is, with no null check, unlike the list call.
        return oAuthApiClient.get(url, EntitlementResponse.class)
                .withGuestAuthentication()
                .appendEncodedPath("entitlements/")
                .appendPath(visualId)
                .withParam(PARAM_FIELDS, FIELDS_ENTITLEMENT_FILTER)
                .setJsonContentType()
                .acceptsJson()
                .execute().payload;
    }

    /**
     * POSTs the context as a JSON body to entitlements/{visualId}/guests on the ticket management
     * URL and returns the payload without a null check.
     */
    @Override
    public GuestShareResponseContext linkEntitlement(String visualId, GuestShareRequestContext guestShareRequestContext) throws IOException {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(visualId), "visualId is null or empty");
        // A null context throws NullPointerException with the message "guestContext is null".
        Preconditions.checkNotNull(guestShareRequestContext, "guestContext is null");

        final String url = environment.getTicketManagementServiceUrl();

        return oAuthApiClient.post(url, GuestShareResponseContext.class)
                .withGuestAuthentication()
                .appendEncodedPath("entitlements/")
                .appendPath(visualId)
                .appendPath("guests")
                .setJsonContentType()
                .acceptsJson()
                .withBody(guestShareRequestContext)
                .execute().payload;
    }

    /**
     * Sends DELETE to entitlements/{visualId}/guests/{guestId} on the ticket management URL;
     * Object.class is the payload type because the response is discarded, so failures surface only
     * as exceptions from execute.
     */
    @Override
    public void unlinkEntitlement(String visualId, String guestId) throws IOException {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(visualId), "visualId is null or empty");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(guestId), "guestId is null or empty");

        String url = environment.getTicketManagementServiceUrl();

        oAuthApiClient.delete(url, Object.class).withGuestAuthentication()
                .setJsonContentType()
                .appendEncodedPath("entitlements/")
                .appendPath(visualId)
                .appendPath("guests")
                .appendPath(guestId)
                .execute();
    }

    /**
     * Delegates with includeRenewalInformation set to true, so the five-argument form always asks
     * for renewal information.
     */
    @Override
    public ListOfEntitlementsResponse getListOfEntitlementsResponse(String ownerId, String storeId,
                                                                    String contextId, String destination,
                                                                    boolean env2) throws IOException {
        return this.getListOfEntitlementsResponse(ownerId, storeId, contextId, destination, env2, true);
    }

    /**
     * Fetches the {@link ListOfEntitlementsResponse} data.
     *
     * @param ownerId the profileId of the user
     * @param env2    flag to redirect to env2 api
     * @return the {@link ListOfEntitlementsResponse}
     * @throws IOException
     */
    @Override
    public ListOfEntitlementsResponse getListOfEntitlementsResponse(String ownerId, String storeId,
                                                                    String contextId, String destination,
                                                                    boolean env2, boolean includeRenewalInformation)
            throws IOException {

        // These three checks carry no message; contextId is not checked and goes straight to
        // withParam.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(ownerId));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(storeId));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(destination));

        String url = environment.getEntitlementViewAssemblyServiceUrl();
        // Kept as a builder rather than executed inline, so the env2 header can be added before
        // execute. For owner abc the path becomes entitlements/v2/B2C/abc/tickets, with
        // hideBarcode=true, storeId, destination, contextId and includeRenewalInformation as query
        // parameters.
        HttpApiClient.RequestBuilder<ListOfEntitlementsResponse> request =
                oAuthApiClient.get(url, ListOfEntitlementsResponse.class)
                        .withGuestAuthentication()
                        .appendEncodedPath("entitlements/v2/B2C")
                        .appendPath(ownerId)
                        .appendPath("tickets")
                        .withParam(PARAM_HIDEBARCODE, HIDEBARCODE_VALUE)
                        .withParam(PARAM_STOREID, storeId)
                        .withParam(PARAM_DESTINATION, destination)
                        .withParam("contextId", contextId)
                        .withParam("includeRenewalInformation", Boolean.toString(includeRenewalInformation))
                        .setJsonContentType()
                        .acceptsJson();
        if (env2) {
            request.withHeader(ENV2_REDIRECT_HEADER_KEY, ENV2_REDIRECT_HEADER_VALUE);
        }

        Response<ListOfEntitlementsResponse> response = request.execute();

        final ListOfEntitlementsResponse body = response.payload;

        // A response without a payload becomes an IOException naming the HTTP status, so this
        // method never returns null.
        if (body == null) {
            throw new IOException(String.format("HTTP response has status %s but body is empty", response.statusCode));
        }

        return body;
    }

    /**
     * General method for checking up dirty words. Doesn't differentiate between
     * the causes of dirty word - nickname, name, etc.
     *
     * @param nickname to check
     * @return DirtyWordCheck with the result of the check
     * @throws IOException in case of failure
     */
    @Override
    public DirtyWordCheck checkDirtyWordsNickname(String nickname) throws IOException {
        // A null or empty nickname throws IllegalArgumentException before any request.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(nickname));

        String url = environment.getServiceBaseUrl();
        // Declared outside the try so the status code is still reachable for the empty-body error
        // after it.
        Response<DirtyWordCheck> response = null;

        DirtyWordCheck body = null;

        try {
            // Path is lists-service/dirty-words/default/check under the service base URL, with the
            // nickname sent as the text query parameter.
            response = oAuthApiClient.get(url, DirtyWordCheck.class).withGuestAuthentication()
                    .appendPath("lists-service")
                    .appendPath("dirty-words")
                    .appendPath("default")
                    .appendPath("check")
                    .withParam(PARAM_TEXT, nickname)
                    .setJsonContentType()
                    .acceptsJson()
                    .execute();
            body = response.payload;
        } catch (Exception e) {
            // A plain IOException keeps the cause: the caller reads an UnSuccessStatusException's
            // status as the link's own (400 already linked, 409 shares limit).
            throw new IOException(e);
        }

        // body is still null when the call returned no payload. That case ends in an IOException.
        if (body == null) {
            // Reaching this line means execute returned, since every exception in the try is
            // rethrown, so response is non-null here.
            throw new IOException(String.format("HTTP response has status %s but body is empty",
                    response.statusCode));
        }

        return body;
    }
}
