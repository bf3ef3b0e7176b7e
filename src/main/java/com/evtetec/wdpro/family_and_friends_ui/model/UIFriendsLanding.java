/*
 * Parcelable bundle of the friends landing screen data: people with plans, people without plans,
 * containers of received invitations, and a sharingFriends flag. The public constructor keeps the
 * given lists as they are, while the Parcel constructor fills fresh ArrayLists in the same order
 * writeToParcel emits them.
 */
package com.evtetec.wdpro.family_and_friends_ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class UIFriendsLanding implements Parcelable {

    public final List<UIReceiveInvitationContainer> receivedInvites;
    public final List<UIPerson> withoutPlans;
    public final List<UIPerson> withPlans;
    public final boolean sharingFriends;

    public UIFriendsLanding(List<UIPerson> withPlans, List<UIPerson> withoutPlans,
                            List<UIReceiveInvitationContainer> receivedInvites, boolean sharingFriends) {
        this.withPlans = withPlans;
        this.withoutPlans = withoutPlans;
        this.receivedInvites = receivedInvites;
        this.sharingFriends = sharingFriends;
    }

    /**
     * The lists are created before readList because readList appends into an existing list; the
     * three lists and the flag must be read in write order.
     */
    protected UIFriendsLanding(Parcel in) {
        withPlans = new ArrayList<UIPerson>();
        withoutPlans = new ArrayList<UIPerson>();
        receivedInvites = new ArrayList<UIReceiveInvitationContainer>();
        in.readList(withPlans, UIPerson.class.getClassLoader());
        in.readList(withoutPlans, UIPerson.class.getClassLoader());
        in.readList(receivedInvites, UIReceivedInvitation.class.getClassLoader());
        sharingFriends = in.readByte() != 0;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element together with its class, so the lists may hold UIPerson
        // subclasses such as UIFriend and still come back as those types.
        dest.writeList(withPlans);
        dest.writeList(withoutPlans);
        dest.writeList(receivedInvites);
        dest.writeByte((byte) (sharingFriends ? 1 : 0));
    }

    public static final Creator<UIFriendsLanding> CREATOR = new Creator<UIFriendsLanding>() {
        @Override
        public UIFriendsLanding createFromParcel(Parcel in) {
            return new UIFriendsLanding(in);
        }

        @Override
        public UIFriendsLanding[] newArray(int size) {
            return new UIFriendsLanding[size];
        }
    };
}
