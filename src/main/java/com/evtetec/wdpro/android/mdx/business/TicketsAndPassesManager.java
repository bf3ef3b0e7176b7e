/*
 * Declares the ticket and pass operations that deliver their outcome as an event object instead of
 * throwing. Each method is marked @UIEvent and returns a ResponseEvent subclass carrying a typed
 * result: the ticket collection, an entitlement count, or an age group string.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketsAndPasses;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassEntitlementCount;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;

import java.util.List;

/**
 * interface to deal with manager for tickets calls
 */
public interface TicketsAndPassesManager extends CacheContextModifier<TicketsAndPassesManager> {
    
    final class TicketsCallCompleteEvent extends ResponseEvent<TicketsAndPasses> {
    }
    
    @UIEvent
    TicketsCallCompleteEvent getTicketsAndPasses(List<String> guestIds);

    final class GetEntitlementCountEvent extends ResponseEvent<TicketPassEntitlementCount> {
    }

    final class TicketAgeMismatchEvent extends ResponseEvent<String> {
    }
    
    @UIEvent
    GetEntitlementCountEvent getEntitlementCount(String guestIdType, String guestId, String userSwid, int entitledAge);

    @UIEvent
    TicketAgeMismatchEvent ticketAgeMismatch(final String atsId);
}
