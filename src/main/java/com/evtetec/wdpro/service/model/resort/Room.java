/*
 * Immutable, serializable room record built through its nested Builder: the Builder copies each
 * present value from a RoomDTO's optional fields, and build() passes the Builder to the protected
 * constructor, which copies the four strings into final fields. Any value absent in the DTO stays
 * null in the Room and comes back as null from its getter.
 */
package com.evtetec.wdpro.service.model.resort;

import com.evtetec.wdpro.service.dto.RoomDTO;

import java.io.Serializable;

public class Room implements Serializable {

    private static final long serialVersionUID = 741802270219437679L;

    private final String roomDescription;
    private final String roomTypeCode;
    private final String roomNumber;
    private final String roomTitle;

    protected Room(Builder builder) {
        roomDescription = builder.roomDescription;
        roomTypeCode = builder.roomTypeCode;
        roomNumber = builder.roomNumber;
        roomTitle = builder.roomTitle;
    }

    public String getRoomDescription() {
        return roomDescription;
    }

    public String getRoomTypeCode() {
        return roomTypeCode;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public static final class Builder {

        private String roomDescription;
        private String roomTypeCode;
        private String roomNumber;
        private String roomTitle;

        /**
         * Reads only the DTO fields whose isPresent() is true, so an absent field leaves the
         * matching builder field null. A null RoomDTO throws a NullPointerException on the first
         * field access. Calling build() right after this constructor is the whole expected
         * sequence.
         */
        public Builder(RoomDTO room) {

            if (room.description.isPresent()) {
                this.roomDescription = room.description.get();
            }
            if (room.typeCode.isPresent()) {
                this.roomTypeCode = room.typeCode.get();
            }
            if (room.description.isPresent()) {
                this.roomDescription = room.description.get();
            }
            if (room.typeCode.isPresent()) {
                this.roomTypeCode = room.typeCode.get();
            }
            if (room.number.isPresent()) {
                this.roomNumber = room.number.get();
            }
            if (room.title.isPresent()) {
                this.roomTitle = room.title.get();
            }
        }

        public final Room build() {
            return new Room(this);
        }
    }
}
