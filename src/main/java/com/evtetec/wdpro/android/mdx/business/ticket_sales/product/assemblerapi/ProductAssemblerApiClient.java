/*
 * Fetches the ticket products of one category from the product service over HTTP as a guest.
 * getTicketProducts reads the service URL from the selected environment on each call. It sends the
 * web store, category, destination and affiliation as query parameters and decodes the JSON with a
 * decoder bound to the same web store, so the result carries the store it was asked for. Failures
 * reach the caller as IOException.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.product.assemblerapi;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.WebStoreId;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.ProductCategoryType;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.assemblerapi.model.TicketAssemblerResponse;
import com.evtetec.wdpro.android.mdx.models.DestinationId;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.park.settings.ReservationEnvironment;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AffiliationType;

import java.io.IOException;

/**
 * Asks the ticket product service of the selected environment for the products of a category.
 */
public class ProductAssemblerApiClient {

    private static final String AFFILIATION_REQUEST_KEY = "affiliation";

    private final OAuthApiClient httpApiClient;
    private final MdxConfig mdxConfig;

    public ProductAssemblerApiClient(final OAuthApiClient httpApiClient, final MdxConfig mdxConfig) {
        this.httpApiClient = httpApiClient;
        this.mdxConfig = mdxConfig;
    }

    /**
     * Gets the products of the category for the destination, the web store and the affiliation.
     */
    public TicketAssemblerResponse getTicketProducts(final ProductCategoryType productCategoryType,
                                                     final DestinationId destinationId, final WebStoreId webStoreId,
                                                     final AffiliationType affiliationType) throws IOException {
        // The cast needs the selected environment to be a ReservationEnvironment; any other kind
        // throws ClassCastException before a request is made.
        final String url = ((ReservationEnvironment) mdxConfig.getSelectedEnvironment()).getTicketSalesProductServiceUrl();
        // Each argument is read with getId() or .id before the request, so a null argument throws
        // NullPointerException here. The web store is passed both as a parameter and into the
        // decoder, because the response JSON carries only its own store id.
        return httpApiClient.get(url, TicketAssemblerResponse.class)
                .withGuestAuthentication()
                .withParam(WebStoreId.getRequestKey(), webStoreId.getId())
                .withParam(ProductCategoryType.getRequestKey(), productCategoryType.getId())
                .withParam(DestinationId.getRequestKey(), destinationId.getId())
                .withParam(AFFILIATION_REQUEST_KEY, affiliationType.id)
                .acceptsJson()
                .withResponseDecoder(TicketAssemblerResponse.getDecoder(webStoreId))
                .execute()
                .getPayload();
    }
}
