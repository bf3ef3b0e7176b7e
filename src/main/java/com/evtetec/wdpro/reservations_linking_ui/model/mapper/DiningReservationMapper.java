/*
 * Turns a dining reservation DTO into MyDiningReservationDetails. map copies the status and
 * number, then reads the event: it builds the party mix, derives the facility id from the self
 * link, looks the facility's name up in FacilityDAO, falls back to the enterprise facility name,
 * and parses the start time as UTC. It then builds one Guest per party member from that member's
 * links and profile. Each missing part is skipped rather than failing, and a null DTO still
 * returns a result object whose fields are left at their defaults.
 */
package com.evtetec.wdpro.reservations_linking_ui.model.mapper;

import android.text.TextUtils;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.reservations_linking_ui.model.Guest;
import com.evtetec.wdpro.reservations_linking_ui.model.MyDiningReservationDetails;
import com.evtetec.wdpro.reservations_linking_ui.model.dto.DiningReservationDTO;
import com.evtetec.wdpro.reservations_linking_ui.model.dto.LinkDTO;
import com.evtetec.wdpro.reservations_linking_ui.util.ReservationUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class DiningReservationMapper {

    private static final String SELF_LINK = "self";

	private final PartyMixMapper partyMixMapper;

    private final DiningPartyMembersMapper diningPartyMembersMapper;
    private final FacilityDAO facilityDAO;
    private final Time time;

    @Inject
    public DiningReservationMapper(final FacilityDAO facilityDAO,
                            final Time time,
                            final PartyMixMapper partyMixMapper,
                            final DiningPartyMembersMapper diningPartyMembersMapper) {
        this.partyMixMapper = partyMixMapper;
        this.diningPartyMembersMapper = diningPartyMembersMapper;
        this.facilityDAO = facilityDAO;
        this.time = time;
    }

    /**
     * Never returns null; each step fills fields only when its source is present, so any missing
     * part leaves the matching field at its default.
     */
    public MyDiningReservationDetails map(final DiningReservationDTO dto) {
        MyDiningReservationDetails result = new MyDiningReservationDetails();

        if (dto != null) {
            result.mStatus = dto.status;
            result.reservationNumber = dto.reservationNumber;

            if (dto.eventDining != null) {
                DiningReservationDTO.EventDining eventDining = dto.eventDining;
                // PartyMixMapper.map returns an all-zero mix for a null map, so mPartyMix is set
                // whenever eventDining exists.
                result.mPartyMix = PartyMixMapper.map(eventDining.partyMix);

				if (eventDining.wdproEnterpriseDiningFacility != null && eventDining.wdproEnterpriseDiningFacility.links != null
						&& eventDining.wdproEnterpriseDiningFacility.links.containsKey(SELF_LINK)) {
					LinkDTO link = eventDining.wdproEnterpriseDiningFacility.links.get(SELF_LINK);
					if (link != null) {
						// The self href becomes a full dining facility id, which then serves as
						// the lookup key; a facility not found locally leaves facilityName unset
						// at this point.
						result.facilityId = ReservationUtils.synthesizeFullFacilityId(link.href, Facility.FacilityDataType.DINING);
						Facility facility = facilityDAO.findWithId(result.facilityId);

						if (facility != null) {
							result.facilityName = facility.getName();
						}
					}
				}

				// Fall back to the enterprise facility name when the facility lookup gave none
				if (TextUtils.isEmpty(result.getFacilityName())) {
					// An empty enterprise name is not copied, so the name stays empty when both
					// sources lack one.
					if (eventDining.enterpriseDiningFacility != null && !TextUtils.isEmpty(eventDining.enterpriseDiningFacility.name)) {
						result.facilityName = eventDining.enterpriseDiningFacility.name;
					}
				}

				if (!TextUtils.isEmpty(eventDining.startDateTime)) {
					// The pattern matches a literal Z and does not parse a zone, so the UTC zone
					// is set explicitly; without it the time would be read in whatever zone the
					// formatter carries.
					SimpleDateFormat sdf = time.createFormatter("yyyy-MM-dd'T'HH:mm:ss'Z'");
					sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
					try {
						result.mStartDateTime = sdf.parse(eventDining.startDateTime);
					}
					catch (ParseException e) {
						// A malformed time is logged and mStartDateTime stays unset, while the
						// mapping of the remaining fields goes on.
						DLog.e(e, "Can't parse", eventDining.startDateTime);
					}
				}
            }

            List<DiningReservationDTO.PartyMember> partyMembers = dto.partyMembers;
            // Created even when partyMembers is null, so mGuests is an empty list, not null, for
            // every non-null DTO.
            List<Guest> guests = new ArrayList<>();
            if (partyMembers != null) {
                for (DiningReservationDTO.PartyMember partyMember : partyMembers) {
                    Guest guest = new Guest();
                    guest.relationships = partyMember.relationship;

					if (partyMember.links != null) {
						// The self link is read after assign, so when both links exist selfHref
						// ends up as the self href, and assign fills it only when self is absent.
						if(partyMember.links.get("assign") != null) {
							guest.selfHref = partyMember.links.get("assign").href;
						}
						if(partyMember.links.get("profile") != null) {
							guest.profileHref = partyMember.links.get("profile").href;
						}
						if(partyMember.links.get(SELF_LINK) !=null) {
							guest.selfHref = partyMember.links.get(SELF_LINK).href;
						}
					}

                    if (partyMember.profile != null) {
                        guest.setTitle(partyMember.profile.title);
                        guest.setFirstName(partyMember.profile.firstName);
                        guest.setLastName(partyMember.profile.lastName);
                        guest.setMiddleName(partyMember.profile.middleName);
                        // The DTO age is a primitive, so a profile without an age gives the guest
                        // 0.
                        guest.setAge(partyMember.profile.age);
                        guest.setGuestType(partyMember.profile.guestType);
                        // Each identifier is copied into a profile GuestIdentifier; a null DTO
                        // list gives an empty list, and identifiers are set only when the member
                        // has a profile.
                        List<DiningReservationDTO.GuestIdentifier> identifierDTOs = partyMember.profile.guestIdentifiers;
                        List<Profile.GuestIdentifier> identifiers = new ArrayList<>();
						if (identifierDTOs != null) {
							for (DiningReservationDTO.GuestIdentifier identifierDTO : identifierDTOs) {
								Profile.GuestIdentifier guestIdentifier = new Profile.GuestIdentifier();
								guestIdentifier.type = identifierDTO.type;
								guestIdentifier.value = identifierDTO.value;
								identifiers.add(guestIdentifier);
							}
						}
                        guest.setGuestIdentifiers(identifiers);
                    }

                    guests.add(guest);
                }
            }
            result.mGuests = guests;
        }
        return result;
    }
}
