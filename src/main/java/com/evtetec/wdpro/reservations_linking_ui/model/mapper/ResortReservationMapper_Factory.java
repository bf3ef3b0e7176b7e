/*
 * Dagger factory for ResortReservationMapper. create stores three providers. Each get call asks
 * every provider for a value and builds a new mapper, passing them in the constructor's order:
 * facility DAO, guests mapper, party mix mapper.
 */
package com.evtetec.wdpro.reservations_linking_ui.model.mapper;

import com.evtetec.wdpro.facility.dao.FacilityDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResortReservationMapper_Factory implements Factory<ResortReservationMapper> {

    private final Provider<FacilityDAO> facilityDAOProvider;
    private final Provider<ResortGuestsMapper> resortGuestsMapperProvider;
    private final Provider<PartyMixMapper> partyMixMapperProvider;

    @Override
    public ResortReservationMapper get() {
        // Builds a fresh mapper on every call; this factory keeps no instance.
        return new ResortReservationMapper(facilityDAOProvider.get(),
                resortGuestsMapperProvider.get(), partyMixMapperProvider.get());
    }

    /**
     * Private, so instances come only from create.
     */
    private ResortReservationMapper_Factory(Provider<FacilityDAO> facilityDAOProvider,
                                            Provider<ResortGuestsMapper> resortGuestsMapperProvider,
                                            Provider<PartyMixMapper> partyMixMapperProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider
        // goes unnoticed until get dereferences it.
        assert facilityDAOProvider != null;
        this.facilityDAOProvider = facilityDAOProvider;
        assert resortGuestsMapperProvider != null;
        this.resortGuestsMapperProvider = resortGuestsMapperProvider;
        assert partyMixMapperProvider != null;
        this.partyMixMapperProvider = partyMixMapperProvider;
    }

    public static Factory<ResortReservationMapper> create(Provider<FacilityDAO> facilityDAOProvider,
                                                          Provider<ResortGuestsMapper> resortGuestsMapperProvider,
                                                          Provider<PartyMixMapper> partyMixMapperProvider) {
        return new ResortReservationMapper_Factory(facilityDAOProvider, resortGuestsMapperProvider,
                partyMixMapperProvider);
    }
}
