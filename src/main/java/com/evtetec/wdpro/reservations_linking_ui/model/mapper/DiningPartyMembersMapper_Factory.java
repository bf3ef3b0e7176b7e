/*
 * Dagger factory held as a one-value enum, since the mapper needs no dependencies; every get call
 * constructs a new mapper.
 */
package com.evtetec.wdpro.reservations_linking_ui.model.mapper;

import dagger.internal.Factory;

public enum DiningPartyMembersMapper_Factory implements Factory<DiningPartyMembersMapper> {
    INSTANCE;

    @Override
    public DiningPartyMembersMapper get() {
        return new DiningPartyMembersMapper();
    }

    public static Factory<DiningPartyMembersMapper> create() {
        return INSTANCE;
    }
}
