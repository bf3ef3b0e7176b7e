package com.evtetec.wdpro.ticketsandpasses.di;

/**
 * Implemented by the application, which hands the tickets and passes screens their component.
 */
public interface TicketsAndPassesComponentProvider {

    TicketsAndPassesComponent getTicketsAndPassesComponent();
}
