package com.evtetec.wdpro.reservations_linking_ui.model.mapper;

import com.evtetec.wdpro.facility.dao.FacilityDAO;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton whose three dependencies are injected once and fixed for its lifetime. The facility
 * DAO is publicly readable.
 */
@Singleton
public final class ResortReservationMapper {

    public final FacilityDAO facilityDAO;
    private final ResortGuestsMapper resortGuestsMapper;
    private final PartyMixMapper partyMixMapper;

    @Inject
    public ResortReservationMapper(final FacilityDAO facilityDAO,
                            final ResortGuestsMapper resortGuestMapper,
                            final PartyMixMapper partyMixMapper) {
        this.resortGuestsMapper = resortGuestMapper;
        this.partyMixMapper = partyMixMapper;
        this.facilityDAO = facilityDAO;
    }
}
