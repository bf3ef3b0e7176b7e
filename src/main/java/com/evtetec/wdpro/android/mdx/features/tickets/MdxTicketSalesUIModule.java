package com.evtetec.wdpro.android.mdx.features.tickets;

/**
 * The MDX module of the Ticket Sales UI.
 */
public final class MdxTicketSalesUIModule {
}
