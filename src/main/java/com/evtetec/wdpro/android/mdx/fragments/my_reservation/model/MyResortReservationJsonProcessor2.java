/*
 * Builds a MyResortReservation from the JSON object held by the processor, in one pass through
 * process(). Top-level fields are copied first. Then only the first entry of the "accommodations"
 * array is read, for the resort details, party mix, room description and guests. Each nested block
 * is guarded by has() or a null check, so an absent section leaves the matching reservation field
 * unset instead of failing.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model;

import com.evtetec.wdpro.android.mdx.contentprovider.model.parser.JsonProcessor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class that adapts the Resort reservation Json into DMO {@link com.evtetec.wdpro.android.mdx.fragments.
 * my_reservation.model.MyResortReservation} Class.
 * 
 */
public class MyResortReservationJsonProcessor2 extends JsonProcessor<MyResortReservation> {

  @Override
  public MyResortReservation process() {
    JSONObject jsonObject = json;
    MyResortReservation reservation = new MyResortReservation();

    // optString gives an empty string for a missing key, so an absent field is stored as "" rather
    // than skipped.
    reservation.setType(jsonObject.optString("type"));
    reservation.setId(jsonObject.optString("id"));
    reservation.setReservationNumber(jsonObject.optString("reservationNumber"));
    reservation.setDepartureDateTime(jsonObject.optString("departureDateTime"));
    reservation.setArrivalDateTime(jsonObject.optString("arrivalDateTime"));
    // A missing or non-numeric vipLevel is stored as 0.
    reservation.setVipLevel(jsonObject.optInt("vipLevel"));
    if (jsonObject.has("accommodations")) {
      // Only index 0 is used and any further accommodations are ignored; an empty array yields
      // null here, which the next check catches.
      JSONObject accommodation = jsonObject.optJSONArray("accommodations").optJSONObject(0);
      if (accommodation != null) {
        if (accommodation.has("wdproResort")) {
          JSONObject wdproResort = accommodation.optJSONObject("wdproResort");
          reservation.setFacilityId(stripAwayEntityTypeFromId(wdproResort.optString("id")));
          reservation.setFacilityName(wdproResort.optString("name"));
          // The image URL is set only when both media and its finderDetailFullWidthHero entry are
          // objects; otherwise it stays unset.
          if (wdproResort.optJSONObject("media") != null) {
            JSONObject detailMedia = wdproResort.optJSONObject("media").
          optJSONObject("finderDetailFullWidthHero");
            if (detailMedia != null) {
              reservation.setImageUrl(detailMedia.optString("url"));
            }
          }
        }
        if (accommodation.has("partyMix")) {
          JSONObject jsonPartyMix = accommodation.optJSONObject("partyMix");
          PartyMix partyMix = new PartyMix(jsonPartyMix);
          reservation.setPartyMix(partyMix);
        }
        if (accommodation.has("room")) {
          reservation.setRoomType(accommodation.optJSONObject("room").optString("description"));
        }
        ArrayList<Guest> guests = new ArrayList<>();
        JSONArray jsonTransactionalGuestList = accommodation.optJSONArray("transactionalGuestList");

        // Guests are set only when the list is present, and an empty array still sets an empty
        // list. Each element is parsed with its own new GuestJsonProcessor1.
        if (jsonTransactionalGuestList != null) {
          for (int i = 0; i < jsonTransactionalGuestList.length(); i++) {
            Guest aGuest = Guest.parse(jsonTransactionalGuestList.optJSONObject(i), new GuestJsonProcessor1());
            guests.add(aGuest);
          }
          reservation.setGuests(guests);
        }
      }
    }
    return reservation;
  }
}
