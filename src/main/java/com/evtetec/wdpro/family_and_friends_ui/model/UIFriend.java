/*
 * Friend model for the list UI, extending UIPerson with an xid identity, age, birth date,
 * connection status and invitation data. It is built through a Builder that wraps a
 * UIPerson.Builder, or rebuilt from a Parcel. Equality and hash depend on xid alone, so two
 * UIFriend objects with the same xid count as one item in list contains and indexOf checks.
 */
package com.evtetec.wdpro.family_and_friends_ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.friendsservices.model.FriendConnectionStatus;
import com.google.common.base.Objects;

import java.util.Arrays;

public class UIFriend extends UIPerson {

    public String dateOfBirth;
    public String invitationId;
    public boolean selected;
    public final String xid;
    public int age;
    public FriendConnectionStatus status;
    public String invitationDate;

    protected UIFriend(UIFriend.Builder builder) {
        super(builder.personBuilder);
        this.xid = builder.xid;
        this.age = builder.age;
        this.status = builder.status;
        this.dateOfBirth = builder.dateOfBirth;
        this.invitationId = builder.invitationId;
        this.invitationDate = builder.invitationDate;
    }
    /**
     * Reads fields in exactly the order writeToParcel writes them, after UIPerson has consumed its
     * own fields; any change to one side must be mirrored in the other.
     */
    public UIFriend(Parcel in) {
        super(in);
        xid = in.readString();
        age = in.readInt();
        dateOfBirth = in.readString();
        // status travels as a Serializable, so a null status round-trips as null.
        status = (FriendConnectionStatus) in.readSerializable();
        this.invitationId = in.readString();
        this.selected = in.readByte() != 0;
        this.invitationDate = in.readString();
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isInvitationPending() {
        // Calling equals on the constant keeps a null status from throwing; a null status simply
        // yields false.
        return FriendConnectionStatus.INVITATION_PENDING.equals(status);
    }

    public static final Creator<UIFriend> CREATOR = new Creator<UIFriend>() {
        public UIFriend createFromParcel(Parcel in) {
            return new UIFriend(in);
        }

        public UIFriend[] newArray(int size) {
            return new UIFriend[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(xid);
        dest.writeInt(age);
        dest.writeString(dateOfBirth);
        dest.writeSerializable(status);
        dest.writeString(invitationId);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(invitationDate);
    }

    @Override
    public int getViewType() {
        return 5006;
    }

    @Override
    public boolean equals(Object o) {
        // Only xid is compared, so name or status changes do not affect equality; hashCode below
        // hashes the same single field to stay consistent.
        return (this == o) || ((o instanceof UIFriend) && Objects.equal(xid, ((UIFriend) o).xid));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{xid});
    }

    /**
     * Builder class for the UIFriend
     */
    public final static class Builder {

        public int age;
        public FriendConnectionStatus status;
        public String dateOfBirth;
        public String invitationId;
        public String invitationDate;

        final String xid;
        final UIPerson.Builder personBuilder;

        public Builder(UIPerson.Builder personBuilder, String xid) {
            this.personBuilder = personBuilder;
            this.xid = xid;
        }

        public final UIFriend build() {
            return new UIFriend(this);
        }
    }
}
