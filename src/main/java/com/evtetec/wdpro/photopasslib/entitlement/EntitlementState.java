/*
 * Parcelable holder that pairs a guest media ID with an Activation value; the ID is fixed at
 * construction, while the activation state can be changed through its setter.
 */
package com.evtetec.wdpro.photopasslib.entitlement;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents various states the entitlement flow can take.
 */
public final class EntitlementState implements Parcelable {

    public enum Activation {
        None,
        Required,
        Processing,
        Complete
    }

    public Activation activationState;

    /**
     * Represents the GuestMediaId's entitlement and activation status.
     */
    public final String guestMediaId;

    public EntitlementState(Activation activation, final String guestMediaId){
        this.activationState = activation;
        this.guestMediaId = guestMediaId;
    }

    public Activation getActivationState() {
        return activationState;
    }

    public void setActivationState(Activation activationState) {
        this.activationState = activationState;
    }

    public String getGuestMediaId() {
        return guestMediaId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.guestMediaId);
        // Writes the ID first and the enum ordinal second, with -1 for null; the Parcel
        // constructor must read in this same order. The ordinal depends on declaration order, e.g.
        // Processing is written as 2, so reordering Activation changes what is read back.
        dest.writeInt(this.activationState == null ? -1 : this.activationState.ordinal());
    }

    protected EntitlementState(Parcel in) {
        this.guestMediaId = in.readString();
        int tmpActivationState = in.readInt();
        // Maps -1 back to null, otherwise indexes values() with the stored ordinal.
        this.activationState = tmpActivationState == -1 ? null : Activation.values()[tmpActivationState];
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<EntitlementState> CREATOR = new Creator<EntitlementState>() {
        @Override
        public EntitlementState createFromParcel(Parcel source) {
            return new EntitlementState(source);
        }

        @Override
        public EntitlementState[] newArray(int size) {
            return new EntitlementState[size];
        }
    };
}
