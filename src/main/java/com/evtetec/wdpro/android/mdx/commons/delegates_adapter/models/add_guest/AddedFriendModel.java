/*
 * Parcelable list item that holds a friend being added and reports VIEW_TYPE. Its fields travel
 * through a Parcel via writeToParcel and CREATOR, and transformToFriend turns the model into a
 * Friend for the friends services.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.add_guest;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.friendsservices.model.Friend;

public final class AddedFriendModel implements Parcelable, ViewType {

    public static final int VIEW_TYPE = 10052;
    public static int INFANT = 0;
    public static int EIGHTEEN_OR_OLDER = 18;
    public static int INVALID_AGE = -1;
    public int age;
    public String firstName;
    public String guid;
    public String lastName;
    public String suffix;

    /**
     * A new model has no known age until one is assigned, which INVALID_AGE marks.
     */
    public AddedFriendModel() {
        this.age = INVALID_AGE;
    }

    /**
     * Reads in the exact order that writeToParcel writes: age, first name, last name, suffix,
     * guid. Changing only one side shifts every later field.
     */
    private AddedFriendModel(Parcel parcel) {
        this.age = parcel.readInt();
        this.firstName = parcel.readString();
        this.lastName = parcel.readString();
        this.suffix = parcel.readString();
        this.guid = parcel.readString();
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.age);
        parcel.writeString(this.firstName);
        parcel.writeString(this.lastName);
        parcel.writeString(this.suffix);
        parcel.writeString(this.guid);
    }

    public final int getViewType() {
        return VIEW_TYPE;
    }

    /**
     * Copies the names, age and suffix; guid is not set on the Friend.
     */
    public final Friend transformToFriend() {
        Friend friend = new Friend();
        friend.setFirstName(this.firstName);
        friend.setLastName(this.lastName);
        friend.setAge(this.age);
        friend.setSuffix(this.suffix);
        return friend;
    }

    public static final Parcelable.Creator<AddedFriendModel> CREATOR = new Parcelable.Creator<AddedFriendModel>() {
        public final AddedFriendModel createFromParcel(Parcel parcel) {
            return new AddedFriendModel(parcel);
        }

        // Returns an array of nulls of the requested size.
        public final AddedFriendModel[] newArray(int i) {
            return new AddedFriendModel[i];
        }
    };
}
