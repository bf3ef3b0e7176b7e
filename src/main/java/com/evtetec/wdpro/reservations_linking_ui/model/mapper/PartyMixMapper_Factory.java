/*
 * Dagger factory held as a one-value enum; get builds a new PartyMixMapper on every call.
 */
package com.evtetec.wdpro.reservations_linking_ui.model.mapper;

import dagger.internal.Factory;

public enum  PartyMixMapper_Factory implements Factory<PartyMixMapper> {

    INSTANCE;

    @Override
    public PartyMixMapper get() {
        return new PartyMixMapper();
    }

    public static Factory<PartyMixMapper> create() {
        return INSTANCE;
    }
}
