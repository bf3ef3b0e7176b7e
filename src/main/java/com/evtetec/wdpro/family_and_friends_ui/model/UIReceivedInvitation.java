/*
 * A single received invitation row, identified by invitationId and carrying the inviting
 * UIRegisterFriend, a forLoggedUser flag, a mutable onProgress flag and a fade flag. Equality and
 * hashing use invitationId alone, so a refreshed copy of the same invitation matches the old one
 * in list contains and remove checks regardless of its progress or fade state.
 */
package com.evtetec.wdpro.family_and_friends_ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.family_and_friends_ui.ui.view.FadeRecyclerViewType;
import com.google.common.base.Objects;

import java.util.Arrays;

public class UIReceivedInvitation implements Parcelable, FadeRecyclerViewType {

    public static final String RECEIVE_INVITATIONS_KEY = "RECEIVE_INVITATIONS_KEY";

    public boolean onProgress;
    public final boolean forLoggedUser;
    public final String invitationId;
    public final UIRegisterFriend registerFriend;
    private boolean fade;

    public UIReceivedInvitation(String invitationId, UIRegisterFriend registerFriend, boolean forLoggedUser) {
        this.invitationId = invitationId;
        this.registerFriend = registerFriend;
        this.forLoggedUser = forLoggedUser;
    }

    /**
     * Fields are read in the order writeToParcel writes them: onProgress, forLoggedUser,
     * invitationId, registerFriend, fade.
     */
    protected UIReceivedInvitation(Parcel in) {
        onProgress = in.readByte() != 0;
        forLoggedUser = in.readByte() != 0;
        invitationId = in.readString();
        // registerFriend is written with writeParcelable, so it needs the UIRegisterFriend class
        // loader here and may come back null.
        registerFriend = in.readParcelable(UIRegisterFriend.class.getClassLoader());
        fade = in.readByte() != 0;
    }

    @Override
    public final int getViewType() {
        return 5004;
    }

    @Override
    public final boolean shouldFade() {
        return fade;
    }

    @Override
    public final boolean setFade(boolean shouldFade) {
        this.fade = shouldFade;
        return shouldFade;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (onProgress ? 1 : 0));
        dest.writeByte((byte) (forLoggedUser ? 1 : 0));
        dest.writeString(invitationId);
        dest.writeParcelable(registerFriend, flags);
        dest.writeByte((byte) (fade ? 1 : 0));
    }

    @Override
    public boolean equals(Object o) {
        // Only invitationId matters; two invitations with null ids are equal because Objects.equal
        // accepts two nulls.
        return (this == o) || ((o instanceof UIReceivedInvitation) && Objects.equal(invitationId, ((UIReceivedInvitation) o).invitationId));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{invitationId});
    }

    public static final Creator<UIReceivedInvitation> CREATOR = new Creator<UIReceivedInvitation>() {
        @Override
        public UIReceivedInvitation createFromParcel(Parcel in) {
            return new UIReceivedInvitation(in);
        }

        @Override
        public UIReceivedInvitation[] newArray(int size) {
            return new UIReceivedInvitation[size];
        }
    };
}
