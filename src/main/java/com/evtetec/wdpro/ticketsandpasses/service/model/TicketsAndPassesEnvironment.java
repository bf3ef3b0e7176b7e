package com.evtetec.wdpro.ticketsandpasses.service.model;

/**
 * These values are base URLs. The API client appends its own paths to them.
 */
public interface TicketsAndPassesEnvironment {

    /**
     * @return EVAS service url
     */
    String getEntitlementViewAssemblyServiceUrl();

    /**
     * @return server base url (Dirty Words)
     */
    String getServiceBaseUrl();

    /**
     * @return Ticket Management service BASE URL
     */
    String getTicketManagementServiceUrl();

    /**
     * @return url for Ticket Transfer operations
     */
    String getTicketTransferServiceUrl();

    String getLexVasServiceUrl();

    /**
     * @return Tickerator session URL
     */
    String getTickeratorSessionUrl();
}
