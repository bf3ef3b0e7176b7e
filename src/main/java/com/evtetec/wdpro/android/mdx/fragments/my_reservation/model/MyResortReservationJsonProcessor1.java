/*
 * Fills a MyResortReservation from one reservation entry. It reads type and id at top level,
 * booking details from "resortReservation", facility id, name and hero image from "wdproResort",
 * then party mix, room description and transactional guests. Each block is read only when its key
 * is present, and absent string values come back as empty strings through optString.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model;

import com.evtetec.wdpro.android.mdx.contentprovider.model.parser.JsonProcessor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class MyResortReservationJsonProcessor1 extends JsonProcessor<MyResortReservation> {

    @Override
    public MyResortReservation process() {
        MyResortReservation reservation = new MyResortReservation();

        reservation.setType(json.optString("type"));
        reservation.setId(json.optString("id"));

        if (json.has("resortReservation")) {
            JSONObject resortReservation = json.optJSONObject("resortReservation");
            reservation.setReservationNumber(resortReservation.optString("reservationNumber"));
            reservation.setDepartureDateTime(resortReservation.optString("departureDateTime"));
            reservation.setArrivalDateTime(resortReservation.optString("arrivalDateTime"));
            // optInt gives 0 when vipLevel is absent.
            reservation.setVipLevel(resortReservation.optInt("vipLevel"));

            if (resortReservation.has("externalReferenceList")) {
                JSONArray jArray = resortReservation.optJSONArray("externalReferenceList");
                // Only the first external reference is used; any later ones are ignored, and an
                // empty list leaves the number unset.
                if (jArray.length() > 0) {
                    JSONObject externalReference = jArray.optJSONObject(0);
                    // The first entry must be an object with a "number" key to supply the
                    // reference number.
                    if (externalReference != null && externalReference.has("number")) {
                        reservation.setExternalReferenceNumber(externalReference
                                .optString("number"));
                    }
                }
            }
        }

        if (json.has("wdproResort")) {
            JSONObject wdproResort = json.optJSONObject("wdproResort");
            reservation.setFacilityId(wdproResort.optString("id"));
            reservation.setFacilityName(wdproResort.optString("name"));

            if (wdproResort.has("media")) {
                JSONObject media = wdproResort.optJSONObject("media");
                // The image URL comes from the "finderDetailFullWidthHero" media entry only.
                if (media.has("finderDetailFullWidthHero")) {
                    reservation.setImageUrl(media.optJSONObject("finderDetailFullWidthHero").optString(
                            "url"));
                }
            }
        }

        if (json.has("partyMix")) {
            JSONObject jsonPartyMix = json.optJSONObject("partyMix");
            PartyMix partyMix = new PartyMix(jsonPartyMix);
            reservation.setPartyMix(partyMix);
        }

        if (json.has("room")) {
            reservation.setRoomType(json.optJSONObject("room").optString("description"));
        }

        // The guest list is replaced only when "transactionalGuestList" exists; otherwise the
        // reservation keeps its initial empty list.
        ArrayList<Guest> guests = new ArrayList<>();
        JSONArray jsonTransactionalGuestList = json.optJSONArray("transactionalGuestList");
        if (jsonTransactionalGuestList != null) {
            for (int i = 0; i < jsonTransactionalGuestList.length(); i++) {
                // Each guest object uses the flat-format GuestJsonProcessor1.
                Guest aGuest = Guest.parse(jsonTransactionalGuestList.optJSONObject(i), new GuestJsonProcessor1());
                guests.add(aGuest);
            }
            reservation.setGuests(guests);
        }

        return reservation;
    }
}
