/*
 * Groups the received invitations addressed to one invitee named by invitationFor, with a
 * loggedUserInvitations flag. The Parcel form is the flag byte, then the name string, then a typed
 * list of UIReceivedInvitation objects.
 */
package com.evtetec.wdpro.family_and_friends_ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class UIReceiveInvitationContainer implements Parcelable {
    public final boolean loggedUserInvitations;

    public final String invitationFor;
    public final List<UIReceivedInvitation> receivedInvitations;

    public UIReceiveInvitationContainer(boolean loggedUserInvitations, String invitationFor, List<UIReceivedInvitation> receivedInvitations) {
        this.loggedUserInvitations = loggedUserInvitations;
        this.invitationFor = invitationFor;
        this.receivedInvitations = receivedInvitations;
    }

    protected UIReceiveInvitationContainer(Parcel in) {
        loggedUserInvitations = in.readByte() != 0;
        invitationFor = in.readString();
        // createTypedArrayList rebuilds each element through UIReceivedInvitation.CREATOR without
        // stored class names, so elements come back as the base type; a null list written by
        // writeTypedList reads back as null.
        receivedInvitations = in.createTypedArrayList(UIReceivedInvitation.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (loggedUserInvitations ? 1 : 0));
        dest.writeString(invitationFor);
        dest.writeTypedList(receivedInvitations);
    }

    public static final Creator<UIReceiveInvitationContainer> CREATOR = new Creator<UIReceiveInvitationContainer>() {
        @Override
        public UIReceiveInvitationContainer createFromParcel(Parcel in) {
            return new UIReceiveInvitationContainer(in);
        }

        @Override
        public UIReceiveInvitationContainer[] newArray(int size) {
            return new UIReceiveInvitationContainer[size];
        }
    };
}
