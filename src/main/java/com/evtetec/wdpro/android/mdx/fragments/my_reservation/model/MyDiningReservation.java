/*
 * Models a dining reservation read from one JSON entry, adding start time, status, party mix and
 * party-member guests to the shared reservation fields. The private constructor does the parsing.
 * The public constructor parses guests with GuestJsonProcessor1, while the static parse of an
 * "entries" list uses GuestJsonProcessor2. The isClaiming flag chooses which date format reads the
 * start time, and a predicate keeps only reservations that start after a given date.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.contentprovider.model.parser.JsonProcessor;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Predicate;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class MyDiningReservation extends MyReservation implements IMyReservation, Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds of this class.
     */
    private static final long serialVersionUID = 69745788658882499L;
    private Date mStartDateTime;
    private String mStatus;
    private PartyMix mPartyMix;
    /**
     * Starts empty so a reservation without party members reports an empty guest list.
     */
    private List<Guest> mGuests = new ArrayList<Guest>();

    public MyDiningReservation() {
    }

    /**
     * super(json) reads the shared fields first; guestProcessor is handed to Guest.parse for each
     * party member.
     */
    private MyDiningReservation(JSONObject json, final JsonProcessor<Guest> guestProcessor, final boolean isClaiming) {
        // parse the basic info
        super(json);

        // reservation key
        setReservationNumber(json.optString("reservationNumber"));
        // status
        setStatus(json.optString("status"));
        // optInt yields 0 when vipLevel is absent.
        setVipLevel(json.optInt("vipLevel"));
        String optStartDate = json.optString("startDateTime");

        if (json.has("eventDining")) {
            JSONObject eventDiningJson = json.optJSONObject("eventDining");
            JSONObject diningFacility = eventDiningJson
                    .optJSONObject("wdproEnterpriseDiningFacility");

            if (diningFacility != null) {
                setFacilityId(diningFacility.optString("id"));
                setFacilityName(diningFacility.optString("name"));
            }

            // The top-level startDateTime wins, and the eventDining value is used only when the
            // top-level one is empty.
            if (TextUtils.isEmpty(optStartDate)) {
                // starttime could come in from both json.startDateTime and
                // json.eventDining.startDateTime
                optStartDate = eventDiningJson.optString("startDateTime");
            }

            // party mix
            setPartyMix(new PartyMix(eventDiningJson.optJSONObject("partyMix")));
        }

        if (json.has("partyMembers")) {
            // parsing guest list
            JSONArray members = json.optJSONArray("partyMembers");
            for (int i = 0; i < members.length(); i++) {
                JSONObject obj = members.optJSONObject(i);
                Guest guest = Guest.parse(obj, guestProcessor);
                mGuests.add(guest);
            }
        }

        // The start time stays null when absent or unparsable; a parse failure is logged and not
        // thrown.
        if (!TextUtils.isEmpty(optStartDate)) {
            SimpleDateFormat format;
            // Claiming entries use the SF timestamp format read as UTC; the others use the dining
            // reservation format.
            if (isClaiming) {
                format = TimeUtility.getSFTimeStampFormatter();
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
            } else
                format = TimeUtility.getDiningReservationTimeFormatter();
            try {
                setStartDateTime(format.parse(optStartDate));
            } catch (ParseException e) {
                DLog.e(e, "Can't parse", optStartDate);
            }
        }

    }

    public MyDiningReservation(JSONObject json, boolean isClaiming) {
        this(json, new GuestJsonProcessor1(), isClaiming);
    }

    public Date getStartDateTime() {
        return mStartDateTime;
    }

    public void setStartDateTime(Date startDateTime) {
        mStartDateTime = startDateTime;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public PartyMix getPartyMix() {
        return mPartyMix;
    }

    public void setPartyMix(PartyMix mix) {
        mPartyMix = mix;
    }

    /**
     * A null body or an absent "entries" array gives an empty list; an element that is not an
     * object raises JSONException, rethrown as RuntimeException.
     */
    public static ArrayList<MyDiningReservation> parse(JSONObject body, boolean isClaiming) {
        ArrayList<MyDiningReservation> reservations = new ArrayList<MyDiningReservation>();
        if (body != null) {
            try {
                JSONArray entries = body.optJSONArray("entries");

                for (int i = 0; entries != null && i < entries.length(); i++) {
                    JSONObject aReservation = entries.getJSONObject(i);
                    MyDiningReservation myDining = new MyDiningReservation(aReservation, new GuestJsonProcessor2(),
                            isClaiming);
                    reservations.add(myDining);
                }
            } catch (JSONException e) {
                throw new RuntimeException("Failed to parse dining reservation json", e);
            }
        }

        return reservations;
    }

    public List<Guest> getGuests() {
        return mGuests;
    }

    public void setGuests(List<Guest> guests) {
        this.mGuests = guests;

    }

    public static final Predicate<MyDiningReservation> getMyDiningReservationFilterByDatePredicate(
            final Date currentDate) {
        return new Predicate<MyDiningReservation>() {
            @Override
            public boolean apply(MyDiningReservation myDiningReservation) {
                // Both a null start time and one equal to currentDate are rejected; only strictly
                // later start times pass.
                return myDiningReservation.getStartDateTime() != null
                        && myDiningReservation.getStartDateTime().after(currentDate);
            }
        };
    }

}
