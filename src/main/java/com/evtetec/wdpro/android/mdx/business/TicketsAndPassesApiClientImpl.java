package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.android.mdx.application.WDWEnvironment;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassEntitlementCount;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.GuestEntitlementCount;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketAgeMismatch;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.park.settings.Settings;

import java.io.IOException;

import javax.inject.Inject;

/**
 * An IllegalStateException from a request is logged and reported, and the method returns null. An
 * IOException propagates to the caller.
 */
public final class TicketsAndPassesApiClientImpl implements TicketsAndPassesApiClient {

    private static final String PARAM_GUEST_ID_TYPE = "guestIdType";
    private static final String PARAM_GUEST_ID = "guestId";

    private static final String SEG_ENTITLEMENT_COUNT = "entitlementCount";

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
        // The environment is cast once, here. If Settings holds an environment that is not a
        // WDWEnvironment, construction fails with ClassCastException.
        this.wdwEnvironment = (WDWEnvironment) settings.getEnvironment();
        this.crashHelper = crashHelper;
    }

    @Override
    public TicketPassEntitlementCount getEntitlementCount(final String guestIdType, final String guestId,
            final String userSwid, int entitledAge) throws IOException {
        // Stays null when the response is null, its payload is null, or an IllegalStateException
        // is caught.
        TicketPassEntitlementCount result = null;
        try {
            // GET to ticketSessionUrl with "entitlementCount" appended, guestIdType and guestId as
            // query parameters, guest authentication, and the user's swid as a header.
            final Response<GuestEntitlementCount> response = client.get(wdwEnvironment.ticketSessionUrl,
                    GuestEntitlementCount.class).withGuestAuthentication().withHeader("swid", userSwid)
                    .appendPath(SEG_ENTITLEMENT_COUNT).withParam(PARAM_GUEST_ID_TYPE, guestIdType)
                    .withParam(PARAM_GUEST_ID, guestId).setJsonContentType().acceptsJson().execute();

            GuestEntitlementCount responsePayload = response == null ? null : response.payload;

            if (responsePayload != null) {
                // entitledAge is never sent to the server; it is only carried into the result
                // object.
                result = new TicketPassEntitlementCount(responsePayload, guestIdType, guestId, entitledAge);
            }

        } catch (IllegalStateException tpe) {
            crashHelper.logHandledException(tpe);
            DLog.e("Exception in createSession : %s", tpe.getMessage());
        }

        return result;
    }

    @Override
    public Response<TicketAgeMismatch> requestTicketAgeGroup(final String urlToExecute) throws IOException {
        // Null is returned only when an IllegalStateException is caught. An IOException
        // propagates.
        Response<TicketAgeMismatch> response = null;
        try {
            response = client.get(urlToExecute, TicketAgeMismatch.class).withGuestAuthentication()
                    .setJsonContentType().execute();
        } catch (IllegalStateException ise) {
            DLog.e("Exception in requesting age : %s", ise.getMessage());
            // The reported exception carries the original cause but not the original message.
            crashHelper.logHandledException(new IllegalStateException(ise.getCause()));
        }
        return response;
    }
}
