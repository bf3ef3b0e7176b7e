/*
 * Dagger factory held as a one-value enum; get builds a new ResortGuestsMapper on every call.
 */
package com.evtetec.wdpro.reservations_linking_ui.model.mapper;

import dagger.internal.Factory;

public enum  ResortGuestsMapper_Factory implements Factory<ResortGuestsMapper> {

    INSTANCE;

    @Override
    public ResortGuestsMapper get() {
        return new ResortGuestsMapper();
    }

    public static Factory<ResortGuestsMapper> create() {
        return INSTANCE;
    }

}
