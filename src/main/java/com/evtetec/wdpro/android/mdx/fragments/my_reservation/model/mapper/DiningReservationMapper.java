/*
 * Builds a MyDiningReservationDetails from a dining reservation DTO. It copies status and number,
 * and converts the party mix and party members through PartyMixMapper and
 * DiningPartyMembersMapper. It builds the facility id from the facility's 'self' link and looks
 * that facility up through the application's facility manager to get its name, falling back to the
 * enterprise facility name. The start time string is parsed as UTC. A null DTO yields an empty
 * details object rather than null.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.mapper;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyDiningReservationDetails;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.dto.DiningReservationDTO;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.dto.LinkDTO;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.util.FacilityUtils;
import com.evtetec.wdpro.dlog.DLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class DiningReservationMapper {

    private static final String SELF_LINK = "self";

    private PartyMixMapper partyMixMapper = new PartyMixMapper();
    private DiningPartyMembersMapper diningPartyMembersMapper = new DiningPartyMembersMapper();

    public static MyDiningReservationDetails map(DiningReservationDTO diningReservationDTO) {
        MyDiningReservationDetails reservation = new MyDiningReservationDetails();

        if (diningReservationDTO != null) {

            reservation.mStatus = diningReservationDTO.status;
            reservation.reservationNumber = diningReservationDTO.reservationNumber;

            if (diningReservationDTO.eventDining != null) {
                DiningReservationDTO.EventDining eventDining = diningReservationDTO.eventDining;

                // Runs whenever eventDining is present; a null mix gives an empty PartyMix.
                reservation.mPartyMix = PartyMixMapper.map(eventDining.partyMix);


                if (eventDining.wdproEnterpriseDiningFacility != null) {
                    if (eventDining.wdproEnterpriseDiningFacility.links != null && eventDining
                            .wdproEnterpriseDiningFacility.links.containsKey(SELF_LINK)) {
                        LinkDTO selfLink = eventDining.wdproEnterpriseDiningFacility.links.get(SELF_LINK);
                        if (selfLink != null) {
                            // FacilityUtils builds the full id from the href; the id is stored
                            // even when the lookup below finds nothing.
                            final String fullId = FacilityUtils.synthesizeFullFacilityId(selfLink.href);
                            reservation.facilityId = fullId;
                            // The lookup runs inline on the calling thread; a null result leaves
                            // facilityName unset so the fallback below can apply.
                            Facility facility = MdxApplication.getGlobalContext().getApiClientComponent()
                                    .getFacilityManager().getSingleFacilitySync(fullId);
                            if (facility != null) {
                                reservation.facilityName = facility.getName();
                            }
                        }
                    }
                }
                // Fall back to the enterprise facility name when the facility lookup gave no name
                if(TextUtils.isEmpty(reservation.getFacilityName())) {
                    if(eventDining.enterpriseDiningFacility != null && !TextUtils.isEmpty(eventDining.enterpriseDiningFacility.name)) {
                        reservation.facilityName = eventDining.enterpriseDiningFacility.name;
                    }
                }

                if (!TextUtils.isEmpty(eventDining.startDateTime)) {
                    // The quoted 'Z' is matched as a literal character, so the explicit UTC zone
                    // is what places the time correctly: 18:30:00Z is read as 18:30 UTC, not 18:30
                    // local time.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                    sdf.setTimeZone(TimeUtility.UTC_TIMEZONE);
                    try {
                        reservation.mStartDateTime = sdf.parse(eventDining.startDateTime);
                    } catch (ParseException pe) {
                        // A malformed string is logged and mStartDateTime stays unset;
                        // HeaderLayoutRenderer then hides the date group.
                        DLog.e(pe, "Can't parse", eventDining.startDateTime);
                    }
                }

            }

            // Guests are mapped even when eventDining is null.
            reservation.mGuests = DiningPartyMembersMapper.map(diningReservationDTO.partyMembers);

        }

        return reservation;
    }

}
