/*
 * Dagger factory for DiningReservationMapper. create stores four providers. Each get call asks
 * every provider for a value and builds a new mapper, passing the values in the constructor's
 * order: facility DAO, time, party mix mapper, party members mapper.
 */
package com.evtetec.wdpro.reservations_linking_ui.model.mapper;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.dao.FacilityDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiningReservationMapper_Factory implements Factory<DiningReservationMapper> {

    private final Provider<FacilityDAO> facilityDAOProvider;
    private final Provider<Time> timeProvider;
	private final Provider<PartyMixMapper> partyMixMapperProvider;
    private final Provider<DiningPartyMembersMapper> diningPartyMembersMapperProvider;

    @Override
    public DiningReservationMapper get() {
		// Builds a fresh mapper on every call; this factory keeps no instance.
		return new DiningReservationMapper(facilityDAOProvider.get(), timeProvider.get(), partyMixMapperProvider.get(),
                diningPartyMembersMapperProvider.get());
    }

    /**
     * Private, so instances come only from create.
     */
    private DiningReservationMapper_Factory(Provider<FacilityDAO> facilityDAOProvider, Provider<Time> timeProvider,
			Provider<PartyMixMapper> partyMixMapperProvider, Provider<DiningPartyMembersMapper> diningPartyMembersMapperProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider
        // goes unnoticed until get dereferences it.
        assert facilityDAOProvider != null;
        this.facilityDAOProvider = facilityDAOProvider;
        assert timeProvider != null;
        this.timeProvider = timeProvider;
		assert partyMixMapperProvider != null;
		this.partyMixMapperProvider = partyMixMapperProvider;
        assert diningPartyMembersMapperProvider != null;
        this.diningPartyMembersMapperProvider = diningPartyMembersMapperProvider;
    }

    public static Factory<DiningReservationMapper> create(Provider<FacilityDAO> facilityDAOProvider,
			Provider<Time> timeProvider, Provider<PartyMixMapper> partyMixMapperProvider,
			Provider<DiningPartyMembersMapper> diningPartyMembersMapperProvider) {
        return new DiningReservationMapper_Factory(facilityDAOProvider, timeProvider, partyMixMapperProvider,
                diningPartyMembersMapperProvider);
    }
}
