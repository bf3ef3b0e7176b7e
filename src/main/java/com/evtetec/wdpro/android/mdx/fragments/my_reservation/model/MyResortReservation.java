/*
 * Models a resort stay: arrival and departure as raw strings, room type, external reference
 * number, party mix and guests. The static parse methods build instances through a JsonProcessor,
 * by default MyResortReservationJsonProcessor1, either for one entry or for each object in a
 * body's "entries" array. getGuestsIds joins the guests' assign hrefs into one comma-separated
 * string.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model;

import com.evtetec.wdpro.android.mdx.contentprovider.model.parser.JsonProcessor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class MyResortReservation extends MyReservation implements IMyReservation {

    private static final long serialVersionUID = 1L;

    private String departureDateTime;
    private String arrivalDateTime;
    private String roomType;
    private String externalReferenceNumber;
    private PartyMix mPartyMix;
    /**
     * Starts empty; setGuests may replace it, including with null, which getGuestsIds tolerates.
     */
    private List<Guest> mGuests = new ArrayList<Guest>();

    public static MyResortReservation parse(JSONObject json, JsonProcessor<MyResortReservation> processor) {
        // A null processor falls back to MyResortReservationJsonProcessor1.
        if (processor == null) {
            processor = new MyResortReservationJsonProcessor1();
        }
        // The JSON must be set before process runs, since the processor reads it from its json
        // field.
        processor.setJson(json);
        return processor.process();
    }

    /**
     * A null body or an absent "entries" array gives an empty list; a non-object element raises
     * JSONException, rethrown as RuntimeException.
     */
    public static ArrayList<MyResortReservation> parse(JSONObject body) {
        ArrayList<MyResortReservation> reservations = new ArrayList<MyResortReservation>();
        if (body != null) {
            try {
                JSONArray entries = body.optJSONArray("entries");
                for (int i = 0; entries != null && i < entries.length(); i++) {
                    JSONObject aReservation = entries.getJSONObject(i);
                    MyResortReservation myResort = MyResortReservation.parse(aReservation,
                            new MyResortReservationJsonProcessor1());

                    reservations.add(myResort);
                }
            } catch (JSONException e) {
                throw new RuntimeException("Failed to parse MyReservation json string", e);
            }
        }

        return reservations;
    }

    public MyResortReservation() {
        super();
    }

    public String getDepartureDateTime() {
        return departureDateTime;
    }

    public void setDepartureDateTime(String departureDateTime) {
        this.departureDateTime = departureDateTime;
    }

    public String getArrivalDateTime() {
        return arrivalDateTime;
    }

    public void setArrivalDateTime(String arrivalDateTime) {
        this.arrivalDateTime = arrivalDateTime;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public PartyMix getPartyMix() {
        return mPartyMix;
    }

    public void setPartyMix(PartyMix partyMix) {
        mPartyMix = partyMix;
    }

    public List<Guest> getGuests() {
        return mGuests;
    }

    /**
     * Guests with assign hrefs "a" and "b" give "a,b"; a null or empty list gives "", and a null
     * href shows up as "null".
     */
    public String getGuestsIds() {
        StringBuilder builder = new StringBuilder();
        if (mGuests != null) {
            for (int i = 0; i < mGuests.size(); i++) {
                if (i > 0) {
                    builder.append(",");
                }
                builder.append(mGuests.get(i).getAssignHref());
            }
        }
        return builder.toString();
    }

    public String getExternalReferenceNumber() {
        return externalReferenceNumber;
    }

    public void setExternalReferenceNumber(String externalReferenceNumber) {
        this.externalReferenceNumber = externalReferenceNumber;
    }

    public void setGuests(List<Guest> guests) {
        mGuests = guests;
    }

}
