/*
 * Callback for showing more information about a single ticket pass entitlement.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassEntitlement;

/**
 * All things VID
 */
public interface VidMoreDetailIF {

    public void showMoreInfo(TicketPassEntitlement ticketPassEntitlement);
}
