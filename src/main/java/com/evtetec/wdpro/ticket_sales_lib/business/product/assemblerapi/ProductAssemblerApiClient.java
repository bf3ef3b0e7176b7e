/*
 * Bundles what a product assembler API client needs: an OAuth HTTP client, the ticket sales
 * environment and a service date formatter. The public constructor builds the formatter itself,
 * from a Time fixed to the "Zulu" zone and US locale, and passes all three to a private
 * constructor that only assigns the fields.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.ticket_sales_lib.business.urls.TicketSalesEnvironment;
import com.evtetec.wdpro.ticket_sales_lib.business.utils.ServiceDateFormatter;

import java.util.Locale;
import java.util.TimeZone;

public final class ProductAssemblerApiClient {
    public final OAuthApiClient httpApiClient;
    public final ServiceDateFormatter dateFormatter;
    public final TicketSalesEnvironment ticketSalesEnvironment;

    public ProductAssemblerApiClient(final OAuthApiClient httpApiClient,
                                     final TicketSalesEnvironment ticketSalesEnvironment) {
        // "Zulu" is a JDK zone ID for UTC, so formatted service dates do not follow the device's
        // zone. The US locale keeps locale-sensitive formatting independent of the device's
        // language.
        this(httpApiClient,
                ticketSalesEnvironment,
                new ServiceDateFormatter(new Time(TimeZone.getTimeZone("Zulu"), Locale.US)));
    }

    private ProductAssemblerApiClient(final OAuthApiClient httpApiClient,
                                      final TicketSalesEnvironment ticketSalesEnvironment,
                                      final ServiceDateFormatter dateFormatter){
        this.httpApiClient = httpApiClient;
        this.ticketSalesEnvironment = ticketSalesEnvironment;
        this.dateFormatter = dateFormatter;
    }
}
