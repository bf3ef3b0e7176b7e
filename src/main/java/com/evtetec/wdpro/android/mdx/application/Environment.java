/*
 * Holds the endpoint URLs and identifiers for one backend environment and exposes them through the
 * getters of the seven feature-library environment interfaces it implements, so each library reads
 * its own URLs from one shared object. No constructor or setter in the class assigns a field, so
 * every getter returns null unless the fields are filled reflectively, as Gson does when it
 * deserializes the environments map of MdxConfigHandler.MdxConfigValues. getSite and getBookingUrl
 * read no field: one returns a constant and the other always throws.
 */
package com.evtetec.wdpro.android.mdx.application;

import com.evtetec.wdpro.commons.CommonsEnvironment;
import com.evtetec.wdpro.facility.model.FacilityEnvironment;
import com.evtetec.wdpro.photopass_plus.urls.PhotoPassPlusEnvironment;
import com.evtetec.wdpro.ticket_sales_lib.business.urls.TicketSalesEnvironment;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesEnvironment;
import com.evtetec.wdpro.vendomatic.model.RemoteConfigEnvironment;
import com.evtetec.wdpro.wayfinding.model.WayfindingEnvironment;

/**
 * Final, so a library that receives this object through any one of its interfaces always gets
 * exactly the getter mappings below.
 */
public final class Environment implements CommonsEnvironment, FacilityEnvironment, PhotoPassPlusEnvironment,
        TicketSalesEnvironment, TicketsAndPassesEnvironment, RemoteConfigEnvironment, WayfindingEnvironment {

    /**
     * Returned by getSite. Because it is static, Gson by default neither reads nor writes it, so
     * every loaded environment reports the same site code.
     */
    private static final String SITE_CODE = "wdw";

    private String playstoreUrl;

    private String serviceBaseUrl;

    private String authzServiceUrl;
    private String authzClientid;
    private String profileServiceId;
    private String resetPasswordCampaignId;
    private String resetPasswordSecurityKey;
    private String templateId;
    private String registrationBeaconId;
    private String registrationBeaconKey;
    private String notificationsMessageUrl;
    private String ticketSalesRemoteConfigUrl;
    private String ticketManagementServiceUrl;
    private String baseTicketUrl;
    private String grxUrl;
    private String mobileWebPhotoPassUrl;
    private String mobileWebTicketsUrl;

    private String apimExpandServiceUrl;
    private String assemblyServiceUrl;

    private String ticketTransferServiceUrl;

    private String ticketSalesProductServiceUrl;
    private String ticketSalesCreateOrderUrl;
    private String ticketSalesExpressCheckoutUrl;
    private String ticketSalesCancelOrderUrl;

    private String explorerBaseUrl;
    private String directionsServiceUrl;

    private String ticketAssignServiceUrl;
    private String fastPassServiceUrl;
    private String xBandUrl;
    private String ticketConvertServiceUrl;

    private String tickeratorSessionServiceUrl;

    private String lexVasServiceUrl;
    private String affiliateId;
    private String ticketSalesLexVASUrl;
    private String entitlementViewAssemblyServiceUrl;

    /**
     * There is no separate remote-config field; the remote configuration URL is the ticket-sales
     * remote config value, so changing that one field moves both.
     */
    @Override
    public String getRemoteConfigurationUrl() {
        return ticketSalesRemoteConfigUrl;
    }

    @Override
    public String getServiceBaseUrl() {
        return serviceBaseUrl;
    }

    public String getApimExpandServiceUrl() {
        return apimExpandServiceUrl;
    }

    public String getAssemblyServiceUrl() {
        return assemblyServiceUrl;
    }

    @Override
    public String getTicketTransferServiceUrl() {
        return ticketTransferServiceUrl;
    }

    @Override
    public String getTicketSalesProductServiceUrl() {
        return ticketSalesProductServiceUrl;
    }

    @Override
    public String getTicketSalesCreateOrderUrl() {
        return ticketSalesCreateOrderUrl;
    }

    @Override
    public String getTicketSalesExpressCheckoutUrl() {
        return ticketSalesExpressCheckoutUrl;
    }
    
    @Override
    public String getTicketSalesCancelOrderUrl() {
        return ticketSalesCancelOrderUrl;
    }

    /**
     * Reads mobileWebPhotoPassUrl, whose name lacks the Plus of the getter; Gson matches config
     * keys against the field name, so the key must match the field.
     */
    @Override
    public String getMobileWebPhotoPassPlusUrl() {
        return mobileWebPhotoPassUrl;
    }

    /**
     * Returns the constant whichever environment was selected.
     */
    public String getSite() {
        return SITE_CODE;
    }

    @Override
    public String getExplorersServiceBaseUrl() {
        return explorerBaseUrl;
    }

    @Override
    public String getDirectionsServiceUrl() {
        return directionsServiceUrl;
    }

    @Override
    public String getTickeratorSessionUrl() {
        return tickeratorSessionServiceUrl;
    }
    
    @Override
    public String getTicketManagementServiceUrl() {
        return ticketManagementServiceUrl;
    }

    @Override
    public String getLexVasServiceUrl() {
        return lexVasServiceUrl;
    }

    /**
     * Always throws UnsupportedOperationException, so no code path using this Environment may ask
     * it for a booking URL.
     */
    public String getBookingUrl() {
        throw new UnsupportedOperationException("this url is not necessary for this client app");
    }

    @Override
    public String getTicketSalesLexVASUrl() {
        return ticketSalesLexVASUrl;
    }

    @Override
    public String getEntitlementViewAssemblyServiceUrl() {
        return entitlementViewAssemblyServiceUrl;
    }
}
