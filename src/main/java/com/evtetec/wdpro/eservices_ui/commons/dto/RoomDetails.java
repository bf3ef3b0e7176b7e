/*
 * Wraps the list of room attributes that Gson fills from a JSON array, carries it through Android
 * parcels as a typed list, and finds the entry that belongs to a given accommodation.
 */
package com.evtetec.wdpro.eservices_ui.commons.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.service.model.resort.Accommodation;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Room details wrapper dto model class to represent the data coming as a JSON array
 *
 */
public class RoomDetails implements Parcelable {
    public static final Parcelable.Creator<RoomDetails> CREATOR = new Parcelable.Creator<RoomDetails>() {
        @Override
        public RoomDetails createFromParcel(Parcel source) {
            return new RoomDetails(source);
        }

        @Override
        public RoomDetails[] newArray(int size) {
            return new RoomDetails[size];
        }
    };
    /**
     * Gson maps the JSON key roomDetails onto this list; it starts empty.
     */
    @SerializedName("roomDetails")
    public List<RoomAttributes> roomAttributes = new ArrayList<>();

    protected RoomDetails(Parcel in) {
        // Pairs with writeTypedList below; each element is rebuilt through RoomAttributes.CREATOR.
        this.roomAttributes = in.createTypedArrayList(RoomAttributes.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(roomAttributes);
    }

    /**
     * Finds the RoomAttributes object that matches an accommodation, first by travel component id
     * and then by room number.
     * @param accommodation
     * @return The roomAttribute, or null in case none is found.
     */
    public final RoomAttributes getMatchingRoomAttributesForAccommodation(final Accommodation accommodation) {
        // Stays null when the list or the accommodation is null or nothing matches. The id pass
        // covers the whole list before any room number is tried, so for an accommodation with id
        // abc and room 101, an entry with travel component id ABC wins over an earlier entry
        // numbered 101. Both passes ignore case and keep the first match.
        RoomAttributes matchingRoomAttributes = null;

        if (null != roomAttributes && null != accommodation) {
            final String accommodationId = accommodation.getId();

            // The loop variable shares the field's name; the expression after the colon still
            // refers to the field.
            for (RoomAttributes roomAttributes : roomAttributes) {
                if (null != accommodationId && roomAttributes.travelComponentId.isPresent() &&
                        accommodationId.equalsIgnoreCase(roomAttributes.travelComponentId.get())) {
                    matchingRoomAttributes = roomAttributes;
                    break;
                }
            }

            // The room-number pass runs only if no id matched and the accommodation has a room.
            if (null == matchingRoomAttributes && accommodation.getRoom() != null) {
                final String roomNumber = accommodation.getRoom().getRoomNumber();

                for (RoomAttributes roomAttributes : roomAttributes) {
                    if (null != roomNumber && roomNumber.equalsIgnoreCase(roomAttributes.number)) {
                        matchingRoomAttributes = roomAttributes;
                        break;
                    }
                }
            }
        }

        return matchingRoomAttributes;
    }

    @Override
    public boolean equals(final Object o) {
        boolean result = true;
        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else {
            final RoomDetails that = (RoomDetails) o;

            if (roomAttributes != null ? !roomAttributes.equals(that.roomAttributes) : that.roomAttributes != null) {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // List.hashCode depends on element order and contents and is then multiplied by 31; an
        // empty list gives 31 and a null list gives 0.
        int finalResult = (roomAttributes != null ? roomAttributes.hashCode() : 0);
        finalResult = 31 * finalResult;
        return finalResult;
    }

}
