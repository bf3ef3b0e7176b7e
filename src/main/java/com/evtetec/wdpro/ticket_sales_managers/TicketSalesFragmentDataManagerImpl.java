/*
 * Loads the data for a ticket selection screen in two independent steps and returns it in one
 * event. It first fetches the remote configuration and then fetches the ticket products, and a
 * failure in the first step never stops the second. The product category picks between two service
 * URLs and two response types. The shared helper fetch builds the GET request from the request
 * parameters and decodes the body. Errors are logged and stored in the event instead of being
 * thrown, except an error raised before either try block.
 */
package com.evtetec.wdpro.ticket_sales_managers;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.ticket_sales_base_lib.TicketSalesFragmentDataEvent;
import com.evtetec.wdpro.ticket_sales_base_lib.business.TicketSalesFragmentDataRequestParameters;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.TicketProductServiceResponse;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.TicketProductType;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.product.assemblerapi.ProductAssemblerApiClient;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_lib.business.httpclient.ConversationIdInterceptor;
import com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model.DatedTicketAssemblerResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model.TicketAssemblerResponse;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.DatedTicketProductServiceResponseImpl;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClient;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link TicketSalesFragmentDataManager}: dated tickets are read from the LexVAS
 * url, every other category from the product service url, with the store, destination, category,
 * affiliation and product types as parameters.
 */
public class TicketSalesFragmentDataManagerImpl implements TicketSalesFragmentDataManager {

    /**
     * Sent only when the formatter turns params.sellableOnDate into a non-empty string, and then
     * it carries that formatted date.
     */
    private static final String SYSTEM_DATE_OVERRIDE_HEADER = "X-Disney-Internal-SystemDateOverride";

    private final RemoteConfigApiClient remoteConfigApiClient;
    private final ProductAssemblerApiClient productAssemblerApiClient;
    private final CrashHelper crashHelper;

    public TicketSalesFragmentDataManagerImpl(final RemoteConfigApiClient remoteConfigApiClient,
                                              final ProductAssemblerApiClient productAssemblerApiClient,
                                              final CrashHelper crashHelper) {
        this.remoteConfigApiClient = remoteConfigApiClient;
        this.productAssemblerApiClient = productAssemblerApiClient;
        this.crashHelper = crashHelper;
    }

    @Override
    public TicketSalesFragmentDataEvent loadTicketSalesFragmentData(final TicketSalesFragmentDataRequestParameters params) {
        // Created before any network call, so the event carries params.requestId even when both
        // fetches fail. A null params throws here, outside both try blocks, and reaches the
        // caller.
        final TicketSalesFragmentDataEvent event = new TicketSalesFragmentDataEvent(params.requestId);
        try {
            // When this fails, remoteConfig is left unassigned and the method goes on to load the
            // products.
            event.remoteConfig = remoteConfigApiClient.fetchConfiguration();
        } catch (Exception e) {
            // The screen falls back to the stored configuration.
            crashHelper.logHandledException(e);
            DLog.e(e, "Could not fetch the remote configuration");
        }
        try {
            // Maps the parameter's store enum to WebStoreId by constant name. A name with no
            // matching WebStoreId constant throws IllegalArgumentException, which the catch below
            // turns into the event's exception.
            final WebStoreId webStoreId = WebStoreId.valueOf(params.webStoreId.name());
            final TicketProductServiceResponse products;
            // Only THEME_PARK_DATED_TICKETS takes the dated path; every other category, including
            // any added later, uses the product service URL.
            if (params.productCategoryDetails.productCategoryType == ProductCategoryType.THEME_PARK_DATED_TICKETS) {
                final DatedTicketAssemblerResponse datedResponse = fetch(
                        productAssemblerApiClient.ticketSalesEnvironment.getTicketSalesLexVASUrl(),
                        DatedTicketAssemblerResponse.class, params,
                        new Decoder.GsonDecoder(DatedTicketAssemblerResponse.getGsonBuilder(webStoreId, params.sessionId)));
                // A null decoded payload stays null instead of being wrapped, so the null check
                // below treats it like a missing response on the other path.
                products = datedResponse == null ? null : new DatedTicketProductServiceResponseImpl(datedResponse);
            } else {
                products = fetch(productAssemblerApiClient.ticketSalesEnvironment.getTicketSalesProductServiceUrl(),
                        TicketAssemblerResponse.class, params,
                        new Decoder.GsonDecoder(TicketAssemblerResponse.getGsonBuilder(webStoreId, params.sessionId,
                                params.sellableOnDate)));
            }
            // Turns an empty body into a failure, so the event never reports success with null
            // products.
            if (products == null) {
                throw new IOException("No products in the response");
            }
            event.setResult(products);
        } catch (Exception e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Could not load the ticket products");
            event.setException(e);
        }
        return event;
    }

    /**
     * Builds a guest-authenticated JSON GET with the storeId, category and affiliation parameters,
     * then adds the optional parameters, interceptor and header. It decodes the body with the
     * given decoder and returns the payload, which may be null.
     */
    private <T> T fetch(final String url, final Class<T> responseClass, final TicketSalesFragmentDataRequestParameters params,
                        final Decoder decoder) throws IOException {
        // For ids "A" and "B" this gives productTypes=A,B; an empty list leaves the parameter off.
        // A null productIds list throws NullPointerException, which the caller's catch reports.
        final List<String> productIds = new ArrayList<>();
        for (TicketProductType.ProductId productId : params.productCategoryDetails.productIds) {
            productIds.add(productId.id);
        }
        final HttpApiClient.RequestBuilder<T> request = productAssemblerApiClient.httpApiClient.get(url, responseClass)
                .withGuestAuthentication()
                .withParam("storeId", params.webStoreId.webStoreId)
                .withParam("category", params.productCategoryDetails.productCategoryType.id)
                .withParam("affiliation", params.affiliationType.id)
                .acceptsJson()
                .withResponseDecoder(decoder);
        // destinationId is optional and is sent only when present.
        if (params.destinationId != null) {
            request.withParam("destinationId", params.destinationId.id);
        }
        if (!productIds.isEmpty()) {
            request.withParam("productTypes", Joiner.on(',').join(productIds));
        }
        // A null or empty session id adds no conversation-id interceptor.
        if (!Strings.isNullOrEmpty(params.sessionId)) {
            request.withRequestInterceptor(new ConversationIdInterceptor(params.sessionId));
        }
        // The shared dateFormatter decides the string; when it yields null or empty, the header is
        // omitted.
        final String sellableOnDate = productAssemblerApiClient.dateFormatter
                .getZuluDateStringForServiceRequest(params.sellableOnDate);
        if (!Strings.isNullOrEmpty(sellableOnDate)) {
            request.withHeader(SYSTEM_DATE_OVERRIDE_HEADER, sellableOnDate);
        }
        // Exceptions from execute propagate to the caller's catch, which records them on the
        // event.
        return request.execute().payload;
    }
}
