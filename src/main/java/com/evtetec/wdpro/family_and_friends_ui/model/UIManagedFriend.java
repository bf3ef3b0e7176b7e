/*
 * Friend model for a managed friend, extending UIFriend with a guid, a managedBy value, a
 * managedByMe flag and an email. Builders nest like the classes: a UIManagedFriend.Builder wraps a
 * UIFriend.Builder, which in turn wraps a UIPerson.Builder. Equality still comes from UIFriend, so
 * only xid counts and guid does not.
 */
package com.evtetec.wdpro.family_and_friends_ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UIManagedFriend extends UIFriend {

    public static final String MANAGED_BY_YOU_FRIEND_STATE = "YOU";
    public final String guid;
    public boolean managedByMe;
    public String managedBy;
    public String email;

    protected UIManagedFriend(UIManagedFriend.Builder builder) {
        super(builder.friendBuilder);
        this.guid = builder.guid;
        this.managedBy = builder.managedBy;
        this.managedByMe = builder.managedByMe;
        this.email = builder.email;
    }

    /**
     * Fields read after super(in) must stay in writeToParcel order; managedByMe is read as true
     * only for the byte 1, matching the 0 or 1 written below.
     */
    public UIManagedFriend(Parcel in) {
        super(in);
        guid = in.readString();
        managedBy = in.readString();
        managedByMe = in.readByte() == 1;
        email = in.readString();
    }

    public final String getEmail() {
        return email;
    }

    public static final Creator<UIManagedFriend> CREATOR = new Creator<UIManagedFriend>() {
        public UIManagedFriend createFromParcel(Parcel in) {
            return new UIManagedFriend(in);
        }

        public UIManagedFriend[] newArray(int size) {
            return new UIManagedFriend[size];
        }
    };

    /**
     * Final override that returns a fixed view type different from the one UIFriend returns, so
     * managed friends have their own row type.
     */
    public final int getViewType() {
        return 5007;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(guid);
        dest.writeString(managedBy);
        dest.writeByte((byte) (managedByMe ? 1 : 0));
        dest.writeString(email);
    }

    /**
     * Builder class for the UIManagedFriend
     */
    public final static class Builder {

        public String managedBy;
        public boolean managedByMe;
        public String email;

        final String guid;
        final UIFriend.Builder friendBuilder;

        public Builder(UIFriend.Builder friendBuilder, String guid) {
            this.guid = guid;
            this.friendBuilder = friendBuilder;
        }

        public final UIManagedFriend build() {
            return new UIManagedFriend(this);
        }
    }
}
