/*
 * Wraps a UIManagedFriend as its own list row type with a distinct view type, plus a mutable
 * isAddingGuestOnProgress flag. Only the wrapped friend goes into the Parcel, so the flag comes
 * back false after unparceling.
 */
package com.evtetec.wdpro.family_and_friends_ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public final class UIManagedFriendDuplicated implements Parcelable, RecyclerViewType {

    public final UIManagedFriend uiManagedFriend;
    public boolean isAddingGuestOnProgress;

    public UIManagedFriendDuplicated(UIManagedFriend uiManagedFriend) {
        this.uiManagedFriend = uiManagedFriend;
    }

    public UIManagedFriendDuplicated(Parcel in) {
        // readParcelable needs the UIManagedFriend class loader to find its CREATOR; a null
        // written by writeParcelable reads back as null.
        uiManagedFriend = in.readParcelable(UIManagedFriend.class.getClassLoader());
    }

    @Override
    public final int getViewType() {
        return 5018;
    }


    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uiManagedFriend, flags);
    }

    public static final Creator<UIManagedFriendDuplicated> CREATOR = new Creator<UIManagedFriendDuplicated>() {
        @Override
        public UIManagedFriendDuplicated createFromParcel(Parcel in) {
            return new UIManagedFriendDuplicated(in);
        }

        @Override
        public UIManagedFriendDuplicated[] newArray(int size) {
            return new UIManagedFriendDuplicated[size];
        }
    };

}
