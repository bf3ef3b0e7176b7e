/*
 * Holds a friend entered while adding a guest, carries it between Android components as a
 * Parcelable, and converts it to a friendsservices Friend. It also serves as a list row with view
 * type 1.
 */
package com.evtetec.wdpro.reservations_linking_ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.friendsservices.model.Friend;

public final class AddedFriendModel implements Parcelable, RecyclerViewType {

    public String firstName;
    public String lastName;
    public String suffix;
    public static int INFANT = 0;
    public static int EIGHTEEN_OR_OLDER = 18;
    public int age;
    public static int INVALID_AGE = -1;
    public String guid;

    public Friend transformToFriend() {
        final Friend friend = new Friend();
        friend.setFirstName(firstName);
        friend.setLastName(lastName);
        friend.setAge(age);
        friend.setSuffix(suffix);
        return friend;
    }

    /**
     * Starts with age INVALID_AGE (-1) so an unset age can be told apart from INFANT (0).
     */
    public AddedFriendModel() {
        super();
        age = INVALID_AGE;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: age, first name, last name,
     * suffix, guid. Changing one side without the other shifts every later value.
     */
    private AddedFriendModel(Parcel in) {
        age = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        suffix = in.readString();
        guid = in.readString();
    }

    public static final Creator<AddedFriendModel> CREATOR = new Creator<AddedFriendModel>() {
        @Override
        public AddedFriendModel createFromParcel(Parcel in) {
            return new AddedFriendModel(in);
        }

        @Override
        public AddedFriendModel[] newArray(int size) {
            return new AddedFriendModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(age);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(suffix);
        dest.writeString(guid);
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
