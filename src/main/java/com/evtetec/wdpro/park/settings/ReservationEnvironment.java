/*
 * Extends the base environment with the URLs used by booking, ticket sales, PhotoPass and ticket
 * management services, plus a destination time zone id. The only constructor lets the base copy
 * constructor copy the shared fields and set the new locale, then copies every reservation field
 * from the source, so a copy of a plain ReservationEnvironment differs only in locale. No other
 * constructor is declared, so Java code can build an instance only from an existing one. Most
 * getters return their field unchanged. getDefaultTimezone converts the stored id into a TimeZone,
 * and getTicketTransferServiceUrl always returns null.
 */
package com.evtetec.wdpro.park.settings;

import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.service.model.dining.BookingEnvironment;
import com.evtetec.wdpro.ticket_sales_base_lib.business.PhotoPassPlusEnvironment;
import com.evtetec.wdpro.ticket_sales_base_lib.business.TicketSalesEnvironment;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesEnvironment;

import java.util.TimeZone;

/**
 * Environment details for booking, ticket sales and tickets and passes services.
 */
public class ReservationEnvironment extends Environment implements BookingEnvironment, PhotoPassPlusEnvironment, TicketSalesEnvironment, TicketsAndPassesEnvironment {

    private String ticketSalesMonthlyContractUrl;

    private String tickeratorSessionServiceUrl;

    private String bookingServiceUrl;

    private String productFinderUrl;

    private String ticketSalesProductServiceUrl;

    private String ticketSalesCreateOrderUrl;

    private String ticketSalesExpressCheckoutUrl;

    private String ticketSalesCancelOrderUrl;

    private String ticketSalesRemoteConfigUrl;

    private String mobileWebPhotoPassUrl;

    private String ticketSalesDatedTicketProductsServiceUrl;

    private String ticketSalesTosFreezeOrderUrl;

    private String ticketSalesTosCreateOrderUrl;

    private String ticketSalesTosGetOrderUrl;

    private String ticketSalesPaymentMiddleWareNewTransactionUrl;

    private String ticketManagementServiceUrl;

    private String lexVasServiceUrl;

    private String ticketSalesLexVASUrl;

    private String entitlementViewAssemblyServiceUrl;

    /**
     * Time zone id of the destination, as in the environment list (for example America/New_York).
     */
    private String defaultTimezone;


    public ReservationEnvironment(ReservationEnvironment environment, DisneyLocale locale) {
        // super must run first. It copies the shared fields, several of them through overridable
        // getters, and stores the new locale.
        super(environment, locale);
        // These fields are read directly from the source rather than through getters, so getters
        // overridden in a subclass of the source do not change the copied values.
        this.ticketSalesMonthlyContractUrl = environment.ticketSalesMonthlyContractUrl;
        this.tickeratorSessionServiceUrl = environment.tickeratorSessionServiceUrl;
        this.bookingServiceUrl = environment.bookingServiceUrl;
        this.productFinderUrl = environment.productFinderUrl;
        this.ticketSalesProductServiceUrl = environment.ticketSalesProductServiceUrl;
        this.ticketSalesCreateOrderUrl = environment.ticketSalesCreateOrderUrl;
        this.ticketSalesExpressCheckoutUrl = environment.ticketSalesExpressCheckoutUrl;
        this.ticketSalesCancelOrderUrl = environment.ticketSalesCancelOrderUrl;
        this.ticketSalesRemoteConfigUrl = environment.ticketSalesRemoteConfigUrl;
        this.mobileWebPhotoPassUrl = environment.mobileWebPhotoPassUrl;
        this.ticketSalesDatedTicketProductsServiceUrl = environment.ticketSalesDatedTicketProductsServiceUrl;
        this.ticketSalesTosFreezeOrderUrl = environment.ticketSalesTosFreezeOrderUrl;
        this.ticketSalesTosCreateOrderUrl = environment.ticketSalesTosCreateOrderUrl;
        this.ticketSalesTosGetOrderUrl = environment.ticketSalesTosGetOrderUrl;
        this.ticketSalesPaymentMiddleWareNewTransactionUrl = environment.ticketSalesPaymentMiddleWareNewTransactionUrl;
        this.ticketManagementServiceUrl = environment.ticketManagementServiceUrl;
        this.lexVasServiceUrl = environment.lexVasServiceUrl;
        this.ticketSalesLexVASUrl = environment.ticketSalesLexVASUrl;
        this.entitlementViewAssemblyServiceUrl = environment.entitlementViewAssemblyServiceUrl;
        this.defaultTimezone = environment.defaultTimezone;
    }

    /**
     * The destination's time zone; the device's when the environment names none.
     */
    @Override
    public TimeZone getDefaultTimezone() {
        // A set id goes through TimeZone.getTimeZone, which returns GMT for an unrecognized id
        // instead of failing. For example, "America/New_York" yields that zone, while a misspelt
        // id silently yields GMT.
        return defaultTimezone != null ? TimeZone.getTimeZone(defaultTimezone) : TimeZone.getDefault();
    }

    @Override
    public final String getTicketSalesProductServiceUrl() {
        return ticketSalesProductServiceUrl;
    }

    @Override
    public final String getTicketSalesCreateOrderUrl() {
        return ticketSalesCreateOrderUrl;
    }

    @Override
    public final String getTicketSalesExpressCheckoutUrl() {
        return ticketSalesExpressCheckoutUrl;
    }

    @Override
    public final String getTicketSalesCancelOrderUrl() {
        return ticketSalesCancelOrderUrl;
    }

    @Override
    public final String getMobileWebPhotoPassPlusUrl() {
        // The interface's PhotoPassPlus URL is served from the mobileWebPhotoPassUrl field.
        return mobileWebPhotoPassUrl;
    }

    @Override
    public final String getTickeratorSessionUrl() {
        return tickeratorSessionServiceUrl;
    }

    @Override
    public final String getTicketManagementServiceUrl() {
        return ticketManagementServiceUrl;
    }

    @Override
    public final String getEntitlementViewAssemblyServiceUrl() {
        return entitlementViewAssemblyServiceUrl;
    }

    @Override
    public final String getLexVasServiceUrl() {
        return lexVasServiceUrl;
    }

    @Override
    public String getTicketTransferServiceUrl() {
        // No field backs this URL, so it is null whatever the environment holds.
        return null;
    }

    @Override
    public final String getTicketSalesLexVASUrl() {
        return ticketSalesLexVASUrl;
    }

    @Override
    public final String getTicketSalesMonthlyContractUrl() {
        return ticketSalesMonthlyContractUrl;
    }
}
