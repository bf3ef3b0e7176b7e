/*
 * Sends the ticket and pass requests through the injected OAuth client and turns each JSON payload
 * into the app's ticket model types. Most calls start from the environment's ticket session URL,
 * add guest authentication and the caller's swid as a header, and choose the operation by appended
 * path segments and query parameters. The session calls take the id of the session that
 * createSession opened. Failures reach callers as IOException, with two exceptions:
 * getEntitlementCount and requestTicketAgeGroup log an IllegalStateException and return null, and
 * assignEntitlement returns a refused assignment as an object.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.android.mdx.application.WDWEnvironment;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassAssignEntitlement;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassEntitlementCount;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassOrder;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassSession;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassValidateEntitlement;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketTransferResponse;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.Entitlements;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.GuestEntitlementCount;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketAgeMismatch;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketSession;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketTransfer;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketsandPassesEntitlementData;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.ValidateEntitlement;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.park.settings.Settings;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import javax.inject.Inject;

public final class TicketsAndPassesApiClientImpl implements TicketsAndPassesApiClient {

    /**
     * Keys shared by the entitlement count query and the assign body, so the same names serve as
     * query parameters in one request and as JSON fields in the other.
     */
    private static final String PARAM_GUEST_ID_TYPE = "guestIdType";
    private static final String PARAM_GUEST_ID = "guestId";

    /**
     * Path segments appended to the ticket session URL; commit and collect build the same request
     * in commit() and differ only by this segment.
     */
    private static final String SEG_ENTITLEMENT_COUNT = "entitlementCount";
    private static final String SEG_VALIDATE = "validate";
    private static final String SEG_ASSIGN = "assign";
    private static final String SEG_COMMIT = "commit";
    private static final String SEG_COLLECT = "collect";
    private static final String PARAM_SESSION_ID = "sessionId";
    private static final String PARAM_ENTITLEMENT_ID = "entitlementId";
    private static final String HEADER_SWID = "swid";

    private final OAuthApiClient client;
    private final WDWEnvironment wdwEnvironment;
    private final CrashHelper crashHelper;

    // Cache context variants are not provided by this implementation.
    @Override
    public TicketsAndPassesApiClient noCache() {
        return null;
    }

    @Override
    public TicketsAndPassesApiClient preload() {
        return null;
    }

    @Inject
    public TicketsAndPassesApiClientImpl(OAuthApiClient client, Settings settings, CrashHelper crashHelper) {
        this.client = client;
        // The cast assumes the settings hold a WDWEnvironment; any other environment type fails
        // here with ClassCastException, at construction rather than on the first request.
        this.wdwEnvironment = (WDWEnvironment) settings.getEnvironment();
        this.crashHelper = crashHelper;
    }

    @Override
    public TicketPassEntitlementCount getEntitlementCount(final String guestIdType, final String guestId,
            final String userSwid, int entitledAge) throws IOException {
        // Stays null when the response or its payload is missing or when an IllegalStateException
        // is caught, so callers must treat null as no count.
        TicketPassEntitlementCount result = null;
        try {
            final Response<GuestEntitlementCount> response = client.get(wdwEnvironment.ticketSessionUrl,
                    GuestEntitlementCount.class).withGuestAuthentication().withHeader("swid", userSwid)
                    .appendPath(SEG_ENTITLEMENT_COUNT).withParam(PARAM_GUEST_ID_TYPE, guestIdType)
                    .withParam(PARAM_GUEST_ID, guestId).setJsonContentType().acceptsJson().execute();

            GuestEntitlementCount responsePayload = response == null ? null : response.payload;

            if (responsePayload != null) {
                // The guest type, guest id and entitled age from the call are passed to the model
                // together with the payload, because the payload alone does not carry them.
                result = new TicketPassEntitlementCount(responsePayload, guestIdType, guestId, entitledAge);
            }

        } catch (IllegalStateException tpe) {
            // Only IllegalStateException is caught here; an IOException from execute() still
            // propagates to the caller.
            crashHelper.logHandledException(tpe);
            DLog.e("Exception in createSession : %s", tpe.getMessage());
        }

        return result;
    }

    @Override
    public Response<TicketAgeMismatch> requestTicketAgeGroup(final String urlToExecute) throws IOException {
        Response<TicketAgeMismatch> response = null;
        try {
            // The argument is used as the complete URL, with no base or path added, and unlike
            // most calls here no Accept header is set.
            response = client.get(urlToExecute, TicketAgeMismatch.class).withGuestAuthentication()
                    .setJsonContentType().execute();
        } catch (IllegalStateException ise) {
            DLog.e("Exception in requesting age : %s", ise.getMessage());
            // The logged wrapper carries only the cause of the caught exception, not its message,
            // and the method then returns null.
            crashHelper.logHandledException(new IllegalStateException(ise.getCause()));
        }
        return response;
    }

    @Override
    public TicketPassSession createSession(final String userSwid) throws IOException {
        // An empty swid is rejected with IllegalArgumentException, and a null one fails with
        // NullPointerException on isEmpty(), both before any request is sent.
        Preconditions.checkArgument(!userSwid.isEmpty());
        // POST with no body to the bare session URL; a missing payload gives null instead of a
        // session.
        final TicketSession session = client.post(wdwEnvironment.ticketSessionUrl, TicketSession.class)
                .withGuestAuthentication().withHeader(HEADER_SWID, userSwid)
                .setJsonContentType().acceptsJson().execute().payload;
        return session == null ? null : new TicketPassSession(session);
    }

    @Override
    public Response<TicketsandPassesEntitlementData> getListOfTicketsAndPasses(final String url) throws IOException {
        // The response is returned unwrapped so callers can read its status code and payload
        // themselves.
        return client.get(url, TicketsandPassesEntitlementData.class).withGuestAuthentication()
                .setJsonContentType().acceptsJson().execute();
    }

    @Override
    public TicketPassValidateEntitlement validateTicket(final String sessionId, final String entitlementId,
            final String userSwid) throws IOException {
        // Both ids must be non-empty; the swid is not checked here, unlike in createSession.
        Preconditions.checkArgument(!sessionId.isEmpty());
        Preconditions.checkArgument(!entitlementId.isEmpty());
        // GET on <session URL>/validate with sessionId and entitlementId as query parameters.
        final ValidateEntitlement validation = client.get(wdwEnvironment.ticketSessionUrl, ValidateEntitlement.class)
                .withGuestAuthentication().withHeader(HEADER_SWID, userSwid).appendPath(SEG_VALIDATE)
                .withParam(PARAM_SESSION_ID, sessionId).withParam(PARAM_ENTITLEMENT_ID, entitlementId)
                .setJsonContentType().acceptsJson().execute().payload;
        return validation == null ? null : new TicketPassValidateEntitlement(validation);
    }

    @Override
    public TicketPassOrder retrieveSession(final String sessionId, final String userSwid) throws IOException {
        Preconditions.checkArgument(!sessionId.isEmpty());
        // GET on the session URL itself, with the session id as a query parameter rather than a
        // path segment as in assign and commit.
        final Entitlements entitlements = client.get(wdwEnvironment.ticketSessionUrl, Entitlements.class)
                .withGuestAuthentication().withHeader(HEADER_SWID, userSwid)
                .withParam(PARAM_SESSION_ID, sessionId).setJsonContentType().acceptsJson().execute().payload;
        return entitlements == null ? null : new TicketPassOrder(entitlements);
    }

    @Override
    public TicketPassAssignEntitlement assignEntitlement(final String sessionId, final String guestIdType,
            final String guestId, final String entitlementId, final String userSwid) throws IOException {
        // Only null is rejected here, unlike the isEmpty checks in validateTicket and
        // retrieveSession.
        Preconditions.checkNotNull(sessionId);
        // JSON body naming the guest and the entitlement; a null argument stays in the map as a
        // null value.
        final Map<String, String> body = Maps.newHashMap();
        body.put(PARAM_GUEST_ID_TYPE, guestIdType);
        body.put(PARAM_GUEST_ID, guestId);
        body.put(PARAM_ENTITLEMENT_ID, entitlementId);
        final Response<TicketPassAssignEntitlement> response;
        try {
            // POST to <session URL>/assign/<sessionId>; withErrorPayload lets a non-success reply
            // be decoded as the same type and carried on the UnSuccessStatusException caught
            // below.
            response = client.post(wdwEnvironment.ticketSessionUrl, TicketPassAssignEntitlement.class)
                    .withGuestAuthentication().withHeader(HEADER_SWID, userSwid)
                    .appendPath(SEG_ASSIGN).appendPath(sessionId).withBody(body)
                    .withErrorPayload(TicketPassAssignEntitlement.class)
                    .setJsonContentType().acceptsJson().execute();
        } catch (UnSuccessStatusException e) {
            // A refused assignment comes back with its status and reason in the error body.
            if (e.error instanceof TicketPassAssignEntitlement) {
                return (TicketPassAssignEntitlement) e.error;
            }
            // Any other error body, or none, rethrows the exception unchanged.
            throw e;
        }
        // Only 204, no content, means the entitlement was assigned.
        if (response.getStatusCode() == HttpURLConnection.HTTP_NO_CONTENT) {
            return null;
        }
        // Any other success code counts as a failure. The decoded payload is returned if there is
        // one; otherwise a failure object is built from the status, so for example status 200 with
        // an empty body gives the reason "status 200".
        return response.getPayload() != null ? response.getPayload()
                : new TicketPassAssignEntitlement("Assignment Failed", "status " + response.getStatusCode());
    }

    @Override
    public TicketPassOrder commitSession(final String sessionId, final String userSwid) throws IOException {
        return commit(sessionId, userSwid, SEG_COMMIT);
    }

    @Override
    public TicketPassOrder commitCollectionSession(final String sessionId, final String userSwid) throws IOException {
        return commit(sessionId, userSwid, SEG_COLLECT);
    }

    /**
     * Shared by commitSession and commitCollectionSession: POST with no body to <session
     * URL>/<segment>/<sessionId>, so a commit goes to .../commit/<id> and a collection to
     * .../collect/<id>; the returned entitlements become the order, or null when the payload is
     * missing.
     */
    private TicketPassOrder commit(final String sessionId, final String userSwid, final String segment)
            throws IOException {
        Preconditions.checkNotNull(sessionId);
        final Entitlements entitlements = client.post(wdwEnvironment.ticketSessionUrl, Entitlements.class)
                .withGuestAuthentication().withHeader(HEADER_SWID, userSwid).appendPath(segment)
                .appendPath(sessionId).setJsonContentType().acceptsJson().execute().payload;
        return entitlements == null ? null : new TicketPassOrder(entitlements);
    }

    @Override
    public Response<TicketTransferResponse> requestTicketTransfer(final TicketTransfer transfer) throws IOException {
        // Unlike the session calls, this posts to the environment's ticket transfer service URL
        // with the transfer object as the body and no swid header; error replies are also decoded
        // as TicketTransferResponse, and the whole response is returned.
        Preconditions.checkNotNull(transfer, "The transfer cannot be null");
        return client.post(wdwEnvironment.getTicketTransferServiceUrl(), TicketTransferResponse.class)
                .withGuestAuthentication().withBody(transfer).withErrorPayload(TicketTransferResponse.class)
                .setJsonContentType().acceptsJson().execute();
    }
}
