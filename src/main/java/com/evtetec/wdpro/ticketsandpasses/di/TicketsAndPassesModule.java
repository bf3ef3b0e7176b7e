/*
 * Has no members; each provider factory takes and stores an instance.
 */
package com.evtetec.wdpro.ticketsandpasses.di;

public final class TicketsAndPassesModule {

}
