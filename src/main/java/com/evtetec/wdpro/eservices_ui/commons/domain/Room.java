/*
 * Serializable model of a resort room: the nested Builder collects the room number, location and
 * checked-in flag, and build copies them into a new Room.
 */
package com.evtetec.wdpro.eservices_ui.commons.domain;

import com.evtetec.wdpro.eservices_ui.commons.dto.RoomAttributes;
import com.evtetec.wdpro.friendsservices.utils.TextUtils;

import java.io.Serializable;

/**
 * Model class representing a Room in a Resort
 */
public final class Room implements Serializable {

    /**
     * Java serialization checks this value when reading a stored Room, so changing it breaks
     * streams written earlier.
     */
    private static final long serialVersionUID = -5676957100627994898L;

    public String roomNumber;

    public String roomLocation;

    public boolean checkedIn;

    /**
     * Builder holding the values for a Room
     */
    public static final class Builder {

        public String roomNumber;

        public String roomLocation;

        public boolean checkedIn;

        public RoomAttributes roomAttributes;

        /**
         * Appends message only when TextUtils reports it non-empty, with separator before it
         * unless the builder is still empty; for example "A" then "B" with ", " yields "A, B".
         * Returns the same builder for chaining.
         */
        public static StringBuilder addInfo(final StringBuilder parentBuilder, final String message, final String separator) {
            if (!TextUtils.isEmpty(message)) {
                if (parentBuilder.length() > 0) {
                    parentBuilder.append(separator);
                }
                parentBuilder.append(message);
            }

            return parentBuilder;
        }

        public Room build() {
            return new Room(this);
        }
    }

    public Room(final Builder builder, byte unused) {
        this(builder);
    }

    private Room(final Builder builder) {
        roomNumber = builder.roomNumber;
        roomLocation = builder.roomLocation;
        checkedIn = builder.checkedIn;
    }
}
