/*
 * Turns a resort reservation DTO into MyResortReservationDetails. It copies the number and dates,
 * joins the primary guest's name and keeps the first external reference. It then builds one
 * accommodation per DTO entry, handing guests to ResortGuestsMapper, counts to the static
 * PartyMixMapper.map and the resort name to a FacilityDAO lookup. The mapper holds only its
 * injected collaborators and keeps no per-call state.
 */
package com.evtetec.wdpro.reservations_linking_ui.model.mapper;

import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.reservations_linking_ui.model.MyResortReservationAccommodation;
import com.evtetec.wdpro.reservations_linking_ui.model.MyResortReservationDetails;
import com.evtetec.wdpro.reservations_linking_ui.model.dto.LinkDTO;
import com.evtetec.wdpro.reservations_linking_ui.model.dto.ResortReservationDTO;
import com.evtetec.wdpro.reservations_linking_ui.util.ReservationUtils;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ResortReservationMapper {

    private static final String SELF_LINK = "self";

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

    /**
     * A null dto gives empty details. Only the first external reference number is kept, and each
     * accommodation gets its room, guests, party mix and resort; the resort name comes from the
     * local facility when it is known.
     */
    public MyResortReservationDetails map(final ResortReservationDTO dto) {
        MyResortReservationDetails result = new MyResortReservationDetails();

        if (dto != null) {
            result.reservationNumber = dto.reservationNumber;
            result.arrivalDateTime = dto.arrivalDateTime;
            result.departureDateTime = dto.departureDateTime;

            ResortReservationDTO.Name primaryGuestName = dto.getPrimaryGuestName();
            if (primaryGuestName != null) {
                // skipNulls drops a null part rather than printing "null", so a first name with no
                // last name gives the first name alone, and two nulls give an empty string.
                result.assignedGuestName = Joiner.on(" ").skipNulls().join(primaryGuestName.firstName, primaryGuestName.lastName);
            }

            // The empty check keeps get(0) from throwing; with no list or an empty list the field
            // stays unset.
            if (dto.externalReferenceList != null && !dto.externalReferenceList.isEmpty()) {
                result.externalReferenceNumber = dto.externalReferenceList.get(0).number;
            }

            List<MyResortReservationAccommodation> accommodations = new ArrayList<>();
            if (dto.accommodations != null) {
                for (ResortReservationDTO.Accommodation accommodationDTO : dto.accommodations) {
                    MyResortReservationAccommodation accommodation = new MyResortReservationAccommodation();
                    // Every accommodation carries the parent reservation's number.
                    accommodation.reservationNumber = dto.reservationNumber;

                    if (accommodationDTO.room != null) {
                        accommodation.roomType = accommodationDTO.room.typeCode;
                        accommodation.roomDescription = accommodationDTO.room.description;
                    }
                    if (accommodationDTO.packageEntitlement != null) {
                        accommodation.packageCode = accommodationDTO.packageEntitlement.code;
                    }
                    // When the list is null, guests stays unset; ResortGuestsMapper is not called,
                    // so no empty list is created.
                    if (accommodationDTO.transactionalGuestList != null) {
                        accommodation.guests = resortGuestsMapper.map(accommodationDTO.transactionalGuestList);
                    }
                    // Guarded here, so a missing mix leaves partyMix unset instead of the all-zero
                    // PartyMix that PartyMixMapper.map would return.
                    if (accommodationDTO.partyMix != null) {
                        accommodation.partyMix = PartyMixMapper.map(accommodationDTO.partyMix);
                    }

                    if (accommodationDTO.wdproResort != null && accommodationDTO.wdproResort.links != null) {
                        LinkDTO link = accommodationDTO.wdproResort.links.get(SELF_LINK);
                        if (link != null) {
                            // The self href becomes a full hotel facility id, which is then the
                            // lookup key; a facility not found locally leaves facilityName unset.
                            accommodation.facilityId = ReservationUtils.synthesizeFullFacilityId(link.href, Facility.FacilityDataType.HOTELS);
                            Facility facility = facilityDAO.findWithId(accommodation.facilityId);
                            if (facility != null) {
                                accommodation.facilityName = facility.getName();
                            }
                        }
                    }

                    accommodations.add(accommodation);
                }
            }
            // Set even when the DTO has no accommodations, so the list is empty, not null, for
            // every non-null DTO.
            result.accommodations = accommodations;
        }

        return result;
    }
}
