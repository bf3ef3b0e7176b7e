package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassEntitlementCount;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketAgeMismatch;
import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.Cacheable;

import java.io.IOException;

/**
 * api client interface to call the ticket and pass call
 */
public interface TicketsAndPassesApiClient extends CacheContextModifier<TicketsAndPassesApiClient> {

    /**
     * Both calls are tagged with the same cache region name, "ticketsAndPasses_reservations".
     */
    @Cacheable(region = "ticketsAndPasses_reservations")
    TicketPassEntitlementCount getEntitlementCount(String guestIdType, String guestId, String userSwid, int entitledAge)
            throws IOException;

    /**
     * The argument is the full request URL. The manager builds it from an ATS id before calling.
     */
    @Cacheable(region = "ticketsAndPasses_reservations")
    Response<TicketAgeMismatch> requestTicketAgeGroup(String atsId) throws IOException;
}
