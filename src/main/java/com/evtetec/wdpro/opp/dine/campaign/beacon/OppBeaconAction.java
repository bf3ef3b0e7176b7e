/*
 * Describes one beacon sighting by UUID string, major and minor numbers and an enter flag, and
 * lets it travel inside an Android Parcel. The public constructor always sets enter to true. The
 * write method and the Parcel constructor handle the fields in the same order, so they must change
 * together.
 */
package com.evtetec.wdpro.opp.dine.campaign.beacon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represent a presence action triggered by the user near to a beacon.
 */
public final class OppBeaconAction implements Parcelable {

    final String uuidString;
    final int major;
    final int minor;
    final boolean enter;

    public OppBeaconAction(String uuidString, int major, int minor) {
        this.uuidString = uuidString;
        this.major = major;
        this.minor = minor;
        this.enter = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uuidString);
        dest.writeInt(this.major);
        dest.writeInt(this.minor);
        // The flag goes out as one byte, 1 or 0, and on reading any nonzero byte becomes true.
        dest.writeByte(this.enter ? (byte) 1 : (byte) 0);
    }

    protected OppBeaconAction(Parcel in) {
        this.uuidString = in.readString();
        this.major = in.readInt();
        this.minor = in.readInt();
        this.enter = in.readByte() != 0;
    }

    public static final Creator<OppBeaconAction> CREATOR = new Creator<OppBeaconAction>() {
        public final OppBeaconAction createFromParcel(Parcel source) {
            return new OppBeaconAction(source);
        }

        public final OppBeaconAction[] newArray(int size) {
            return new OppBeaconAction[size];
        }
    };

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OppBeaconAction that = (OppBeaconAction) o;

        // Two actions match only when all four fields agree; uuidString is dereferenced here and
        // in hashCode, so it must not be null.
        return major == that.major && minor == that.minor && enter == that.enter && uuidString.equals(that.uuidString);

    }

    @Override
    public final int hashCode() {
        // Folds the fields with factor 31: for a UUID hash h, major 1, minor 2 and enter true the
        // result is ((h*31+1)*31+2)*31+1.
        int result = uuidString.hashCode();
        result = 31 * result + major;
        result = 31 * result + minor;
        result = 31 * result + (enter ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "OppBeaconAction{" +
                "uuidString='" + uuidString + '\'' +
                ", major=" + major +
                ", minor=" + minor +
                ", enter=" + enter +
                '}';
    }
}
