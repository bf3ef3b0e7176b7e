/*
 * Single-method callback that receives the ticket pass entitlement to be edited.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassEntitlement;

public interface EditAssignmentIF {
    void editItem(TicketPassEntitlement ticketPassEntitlement);
}
