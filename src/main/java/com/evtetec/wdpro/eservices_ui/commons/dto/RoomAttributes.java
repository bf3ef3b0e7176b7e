/*
 * Parcelable description of one room: a plain room number plus six optional text attributes held
 * as Guava Optional values. Parceling writes the seven values as strings in a fixed order, turning
 * an absent Optional into null. The Parcel constructor reads them back in that same order and
 * turns null into absent, so both sides must change together. equals and hashCode cover the same
 * seven values.
 */
package com.evtetec.wdpro.eservices_ui.commons.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Optional;

/**
 * Room details dto model class to represent the attributes of a room
 *
 */
public final class RoomAttributes implements Parcelable {
    /**
     * Android uses this to rebuild instances, for example when RoomDetails reads its typed list;
     * it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<RoomAttributes> CREATOR = new Parcelable.Creator<RoomAttributes>() {
        @Override
        public RoomAttributes createFromParcel(Parcel source) {
            return new RoomAttributes(source);
        }

        @Override
        public RoomAttributes[] newArray(int size) {
            return new RoomAttributes[size];
        }
    };

    public String number;

    private Optional<String> description = Optional.absent();

    private Optional<String> typeCode = Optional.absent();

    public Optional<String> floor = Optional.absent();

    public Optional<String> theme = Optional.absent();

    public Optional<String> building = Optional.absent();

    /**
     * Package-private; RoomDetails reads it to match a room to an accommodation's id.
     */
    Optional<String> travelComponentId = Optional.absent();

    public RoomAttributes() {
    }

    /**
     * The read order here must mirror writeToParcel exactly; swapping two reads would put values
     * into the wrong fields without any error.
     */
    protected RoomAttributes(Parcel in) {
        this.number = in.readString();
        final String description = in.readString();
        this.description = Optional.fromNullable(description);
        final String typeCode = in.readString();
        this.typeCode = Optional.fromNullable(typeCode);
        final String floor = in.readString();
        this.floor = Optional.fromNullable(floor);
        final String theme = in.readString();
        this.theme = Optional.fromNullable(theme);
        final String building = in.readString();
        this.building = Optional.fromNullable(building);
        final String travelComponentId = in.readString();
        this.travelComponentId = Optional.fromNullable(travelComponentId);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    /**
     * Method called on Parcelable mechanism to write the fields of this Dto model.
     * @param out Parcel where the values are stored.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.number);
        // orNull writes a null string for an absent attribute, which the reading constructor maps
        // back to absent.
        out.writeString(this.description.orNull());
        out.writeString(this.typeCode.orNull());
        out.writeString(this.floor.orNull());
        out.writeString(this.theme.orNull());
        out.writeString(this.building.orNull());
        out.writeString(this.travelComponentId.orNull());
    }

    @Override
    public boolean equals(final Object o) {
        // Every field is checked even after a mismatch, and any one difference leaves result
        // false; Optionals compare by presence and content, so two absent values are equal.
        boolean result = true;
        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else {
            final RoomAttributes that = (RoomAttributes) o;

            if (number != null ? !number.equals(that.number) : that.number != null) {
                result = false;
            }
            if (description != null ? !description.equals(that.description) : that.description != null) {
                result = false;
            }
            if (typeCode != null ? !typeCode.equals(that.typeCode) : that.typeCode != null) {
                result = false;
            }
            if (floor != null ? !floor.equals(that.floor) : that.floor != null) {
                result = false;
            }
            if (theme != null ? !theme.equals(that.theme) : that.theme != null) {
                result = false;
            }
            if (building != null ? !building.equals(that.building) : that.building != null) {
                result = false;
            }
            if (travelComponentId != null ? !travelComponentId.equals(that.travelComponentId) : that.travelComponentId != null) {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // 31-multiplier hash over the same fields as equals; a null number or an absent attribute
        // adds 0, so an instance with no values at all hashes to 0.
        int finalResult = number != null ? number.hashCode() : 0;
        finalResult = 31 * finalResult + (description.isPresent() ? description.get().hashCode() : 0);
        finalResult = 31 * finalResult + (typeCode.isPresent() ? typeCode.get().hashCode() : 0);
        finalResult = 31 * finalResult + (floor.isPresent() ? floor.get().hashCode() : 0);
        finalResult = 31 * finalResult + (theme.isPresent() ? theme.get().hashCode() : 0);
        finalResult = 31 * finalResult + (building.isPresent() ? building.get().hashCode() : 0);
        finalResult = 31 * finalResult + (travelComponentId.isPresent() ? travelComponentId.get().hashCode() : 0);
        return finalResult;
    }

}
