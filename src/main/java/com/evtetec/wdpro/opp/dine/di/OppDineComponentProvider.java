package com.evtetec.wdpro.opp.dine.di;

/**
 * Implemented by the application, which owns the {@link OppDineComponent}.
 */
public interface OppDineComponentProvider {

    OppDineComponent getOppDineComponent();
}
