package com.evtetec.wdpro.ticket_sales_booking_lib.business.product.assemblerapi;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.ticket_sales_base_lib.business.TicketSalesEnvironment;
import com.evtetec.wdpro.ticket_sales_lib.business.utils.ServiceDateFormatter;

import java.util.Locale;
import java.util.TimeZone;

/**
 * What the product assembler calls go through: the http client, the environment's urls and the
 * formatter of the service dates.
 */
public final class ProductAssemblerApiClient {
    public final OAuthApiClient httpApiClient;
    public final ServiceDateFormatter dateFormatter;
    public final TicketSalesEnvironment ticketSalesEnvironment;

    /**
     * Service dates are always formatted in UTC ("Zulu") with a US locale, so formatted dates do not
     * depend on the device's time zone or language.
     */
    public ProductAssemblerApiClient(final OAuthApiClient httpApiClient,
                                     final TicketSalesEnvironment ticketSalesEnvironment) {
        this.httpApiClient = httpApiClient;
        this.ticketSalesEnvironment = ticketSalesEnvironment;
        this.dateFormatter = new ServiceDateFormatter(new Time(TimeZone.getTimeZone("Zulu"), Locale.US));
    }
}
