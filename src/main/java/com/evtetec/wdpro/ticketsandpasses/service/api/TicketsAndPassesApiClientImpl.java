/*
 * Implements the API client on top of OAuthApiClient. Each method builds one request against a URL
 * from TicketsAndPassesEnvironment, adds authentication, headers, path segments and query
 * parameters, executes it and unwraps the payload. The five session calls share the tickerator
 * session URL and send the site in the x-disney-internal-site header. assignEntitlement is the
 * only method that inspects the status code, and it never returns null.
 */
package com.evtetec.wdpro.ticketsandpasses.service.api;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.Encoder;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.ticketsandpasses.service.model.DatedTicketOrders;
import com.evtetec.wdpro.ticketsandpasses.service.model.EntitlementData;
import com.evtetec.wdpro.ticketsandpasses.service.model.SessionCommitResponse;
import com.evtetec.wdpro.ticketsandpasses.service.model.TickeratorSession;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketTransfer;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketTransferResponse;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesAssignEntitlement;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesEnvironment;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;
import com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model.ProductTypeRequest;
import com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model.ProductTypesResponse;
import com.google.common.base.Preconditions;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.inject.Inject;

public final class TicketsAndPassesApiClientImpl implements TicketsAndPassesApiClient {

  /**
   * Same value as the destinationId of DisneyThemePark.WDW.
   */
  public static final String WDW_DESTINATION_ID_NUMBER = "80007798";
  public static final String SITE = "x-disney-internal-site";
  public static final String SWID = "swid";

  /**
   * Format template: the first %s is a base URL and the second is the guest's xid value; only
   * active entitlements are requested.
   */
  public static final String EXPAND_SERVICE_URL_BASE = "%s/admission-entitlements" +
      "?guest-id-type=xid&guest-id-value=%s&status=active";
  /**
   * The first %s is a base URL and the second a URL to expand. The expand list names the linked
   * resources to inline, and fields trims each entitlement to the listed attributes.
   */
  public static final String EXPAND_SERVICE_URL_PARAMS = "%s/expand?url=%s" +
      "&expand=admissionEntitlements(.(self,wdproProduct(ticket),daysRemaining,guest(self))),packageAdmissionEntitlements(.(self,ticketProduct(self),wdproTicketCode(ticket),daysRemaining,guest(self)))" +
      "&fields=admissionEntitlements(.(links(ticketProduct),errors,entitlementId,validityStartDate,validityEndDate,lastDateUsed,transferable,ticketStatus,guest(title,firstName,lastName,dateOfBirth,guestType,guestIdentifiers),wdproProduct(errors,id,name,options,category(id)),daysRemaining(entitlementDetails(.(ParkInfo(.(TotalNumberOfDaysRemaining,ParkType)))))))," +
      "packageAdmissionEntitlements(.(errors,entitlementId,barCodeNumber,type,startDate,endDate,guest(firstName,lastName,guestIdentifiers),wdproTicketCode(errors,id,name,ticket(errors,category),options)))&ignoreMissingLinks=true";
  /**
   * Filled in order with base URL, ticket code, start date and end date.
   */
  public static final String BLOCKOUT_FETCH_URL = "%s/ticket-blockout-dates?ticket_idtype=ticket_code" +
      "&ticketid_value=%s" +
      "&start_date=%s" +
      "&end_date=%s";

  /**
   * VAS values
   */
  private static final String VAS_PATH = "ticket-view-assembler-service/v1/product-calendars";
  /* LexVas values */
  private static final String LEXVAS_PATH = "lexicon-view-assembler-service/product-calendars";
  /**
   * Query parameter names for fetchProductTypes, each filled from the ProductTypeRequest field of
   * the same name.
   */
  private static final String PARAM_PRICE_GRID_TYPE = "priceGridType";
  private static final String PARAM_AFFILIATIONS = "affiliations";
  private static final String PARAM_DESTINATION_ID = "destinationId";
  private static final String PARAM_VIEW = "view";
  private static final String PARAM_STORE_ID = "storeId";
  private static final String PARAM_SPECIAL_OFFER = "specialOffer";
  private static final String SEG_ENTITLEMENT_COUNT = "entitlementCount";

    /**
     * validateEntitlement and retrieveSession send the session ID as a query parameter;
     * validateEntitlement also sends the entitlement ID this way.
     */
    private static final String PARAM_SESSION_ID = "sessionId";
    private static final String PARAM_ENTITLEMENT_ID = "entitlementId";
    private static final String PARAM_GUEST_ID_TYPE = "guestIdType";
    private static final String PARAM_GUEST_ID = "guestId";

  /**
   * Path segment strings
   */
    private static final String SEG_COMMIT = "commit";
    private static final String SEG_ASSIGN = "assign";
  private static final String SEG_VALIDATE = "validate";

  private static final String PARAM_VALUE = "value";
  private static final String PARAM_TYPE = "type";
  private static final String PARAM_SYSTEM_DATE_OVERRIDE = "X-Disney-Internal-SystemDateOverride";
  private static final String PARAM_HIDE_BARCODE = "hideBarcode";

  private final OAuthApiClient oAuthApiClient;
  private final BulkHttpApiClient bulkHttpApiClient;
  private final TicketsAndPassesEnvironment environment;

  /**
   * Constructs an instance of TicketsAndPassesApiClientImpl.
   */
  @Inject
  public TicketsAndPassesApiClientImpl(final OAuthApiClient oAuthApiClient,
                                       final BulkHttpApiClient bulkHttpApiClient,
                                       final TicketsAndPassesEnvironment environment) {
    // Only these two are checked; bulkHttpApiClient is stored as given, even if null.
    Preconditions.checkNotNull(oAuthApiClient);
    Preconditions.checkNotNull(environment);
    this.oAuthApiClient = oAuthApiClient;
    this.bulkHttpApiClient = bulkHttpApiClient;
    this.environment = environment;
  }

  @Override
  public final TickeratorSession createSession(final String userSwid, final String site) throws IOException {

    // A null swid throws NullPointerException and an empty one IllegalArgumentException. site is
    // not checked and is sent as given.
    Preconditions.checkArgument(!userSwid.isEmpty());

    // POST with no body; the swid and site travel only as headers, and the payload field is
    // returned directly.
    return oAuthApiClient.post(environment.getTickeratorSessionUrl(), TickeratorSession.class)
        .withGuestAuthentication()
        .withHeader(SWID, userSwid)
        .withHeader(SITE, site)
        .setJsonContentType()
        .acceptsJson()
        .execute()
        .payload;
  }

  @Override
  public final TicketsAndPassesValidateEntitlement validateEntitlement(final String sessionId, final String entitlementId, final String site) throws IOException {
    // Empty IDs are rejected here; both IDs then go as query parameters on GET <session
    // URL>/validate.
    Preconditions.checkArgument(!sessionId.isEmpty());
    Preconditions.checkArgument(!entitlementId.isEmpty());

    return oAuthApiClient.get(environment.getTickeratorSessionUrl(), TicketsAndPassesValidateEntitlement.class)
            .withGuestAuthentication()
            .withHeader(SITE, site)
            .appendPath(SEG_VALIDATE)
            .withParam(PARAM_SESSION_ID, sessionId)
            .withParam(PARAM_ENTITLEMENT_ID, entitlementId)
            .setJsonContentType()
            .acceptsJson()
            .execute()
            .payload;

  }

  @Override
  public final EntitlementData retrieveSession(final String sessionId, final String site) throws IOException {

    Preconditions.checkArgument(!sessionId.isEmpty());

    // The response is parsed into the Entitlements wrapper because the data sits under an
    // entitlements JSON key; only that inner object is returned.
    return oAuthApiClient.get(environment.getTickeratorSessionUrl(), Entitlements.class)
            .withGuestAuthentication()
            .withParam(PARAM_SESSION_ID, sessionId)
            .withHeader(SITE, site)
            .setJsonContentType()
            .acceptsJson()
            .execute()
            .payload.entitlement;
  }

  @Override
  public final TicketsAndPassesAssignEntitlement assignEntitlement(String sessionId, final String guestIdType, final String guestId, final String entitlementId, final String site) throws IOException {

    // Only null is rejected, whereas validate and retrieve also reject an empty session ID.
    Preconditions.checkNotNull(sessionId);

    // Guest ID type, guest ID and entitlement ID travel in the POST body; the session ID goes in
    // the path.
    AssignEntitlementGuest body = new AssignEntitlementGuest(guestIdType, guestId, entitlementId);

    Response<TicketsAndPassesAssignEntitlement> response = oAuthApiClient.post(environment.getTickeratorSessionUrl(), TicketsAndPassesAssignEntitlement.class)
            .withGuestAuthentication()
            .withHeader(SITE, site)
            .appendPath(SEG_ASSIGN)
            .appendPath(sessionId)
            .withBody(body)
            .setJsonContentType()
            .acceptsJson()
            .execute();

    // A 204 returns an empty TicketsAndPassesAssignEntitlement as success, and any other status
    // with a parsed payload returns that payload as a failure. With no payload, a failure object
    // is built that carries the status. For example, a 500 with no body gives
    // "TicketPassAssignEntitlement in response was null, status: 500".
    if (response != null) {
      TicketsAndPassesAssignEntitlement payload = response.payload;

      // Checked before the payload, because a 204 carries no body; its null payload would
      // otherwise fall into the failure branch.
      if (response.statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
        DLog.i("the entitlement assignment has been successful!");
        payload = new TicketsAndPassesAssignEntitlement();
      }

      else if (payload != null) {
        DLog.w("the entitlement assignment has failed!");
      }

      else {
        DLog.w("the entitlement assignment has failed: TicketPassAssignEntitlement in response was null!");
        payload = new TicketsAndPassesAssignEntitlement("Assignment Failed", "TicketPassAssignEntitlement in response was null, status: " + response.statusCode);
      }

      return payload;
    }

    // Reached only when execute returned null, so callers still receive a non-null failure object.
    DLog.w("the entitlement assignment has failed: response was null!");
    return new TicketsAndPassesAssignEntitlement("Assignment Failed", "response was null");
  }


  @Override
  public final EntitlementData commitSession(final String sessionId, final String site) throws IOException {

    // As with assign, only a null session ID is rejected.
    Preconditions.checkNotNull(sessionId);

    // POSTs to <session URL>/commit/<sessionId> with no body and returns the entitlements field of
    // the parsed SessionCommitResponse.
    return oAuthApiClient.post(environment.getTickeratorSessionUrl(), SessionCommitResponse.class)
            .withGuestAuthentication()
            .withHeader(SITE, site)
            .appendPath(SEG_COMMIT)
            .appendPath(sessionId)
            .setJsonContentType()
            .acceptsJson()
            .execute()
            .payload.entitlements;
  }

  @Override
  public final Response<TicketTransferResponse> requestTicketTransfer(TicketTransfer ticketTransferRequest) throws IOException {

    // Throws NullPointerException with this message before any request is built.
    Preconditions.checkNotNull(ticketTransferRequest, "The ticketTransferRequest object cannot be null");

    // Serialises the body with a Gson encoder and parses error responses into
    // TicketTransferResponse as well. The Response is returned unopened, so the caller tells
    // success from failure by status.
    return oAuthApiClient.post(environment.getTicketTransferServiceUrl(), TicketTransferResponse.class)
            .withGuestAuthentication()
            .withRequestEncoder(new Encoder.GsonEncoder())
            .withBody(ticketTransferRequest)
            .withErrorPayload(TicketTransferResponse.class)
            .acceptsJson()
            .setJsonContentType()
            .execute();
  }

  @Override
  public final DatedTicketOrders fetchDatedTicketOrders(String swid) throws IOException {
    Preconditions.checkNotNull(swid, "swid can not be null");

    // Requests <ticket management URL>/owners/B2C/<swid>/tickets?hideBarcode=true; the literal
    // hideBarcode matches PARAM_HIDE_BARCODE.
    return oAuthApiClient.get(environment.getTicketManagementServiceUrl(), DatedTicketOrders.class)
            .withGuestAuthentication()
            .appendEncodedPath("owners/B2C")
            .appendPath(swid)
            .appendEncodedPath("tickets")
            .withParam("hideBarcode", "true")
            .acceptsJson()
            .setJsonContentType()
            .execute()
            .payload;

  }

  @Override
  public final ProductTypesResponse fetchProductTypes(final ProductTypeRequest request) throws IOException {

    // The only call here that uses public rather than guest authentication. request must be
    // non-null, because its fields are read without a check.
    return oAuthApiClient.get(environment.getLexVasServiceUrl(), ProductTypesResponse.class)
            .withPublicAuthentication()
            .appendEncodedPath("product-types")
            .withParam(PARAM_PRICE_GRID_TYPE, request.priceGridType)
            .withParam(PARAM_AFFILIATIONS, request.affiliations)
            .withParam(PARAM_DESTINATION_ID, request.destinationId)
            .withParam(PARAM_VIEW, request.view)
            .withParam(PARAM_STORE_ID, request.storeId)
            .withParam(PARAM_SPECIAL_OFFER, request.specialOffer)
            .setJsonContentType()
            .acceptsJson()
            .execute()
            .payload;
  }

  /**
   * Body object for assignEntitlement, holding the three IDs that the request sends.
   */
  private static final class AssignEntitlementGuest {

    String guestIdType;
    String guestId;
    String entitlementId;

    public AssignEntitlementGuest(String guestIdType, String guestId, String entitlementId) {
      this.guestIdType = guestIdType;
      this.guestId = guestId;
      this.entitlementId = entitlementId;
    }
  }

  /**
   * Wrapper for the retrieveSession response: the JSON key entitlements maps to the singular field
   * entitlement, which is all the caller receives.
   */
  public static class Entitlements {
    @SerializedName("entitlements")
    EntitlementData entitlement;
  }
}
