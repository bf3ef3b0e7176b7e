/*
 * Base person model for the friends UI, implementing Parcelable and FadeRecyclerViewType so it can
 * travel in a Parcel and sit in a recycler list with a fade flag. Instances come from the nested
 * Builder, where first name, last name and loggedUser are fixed and the rest are optional public
 * fields, or from a Parcel. Subclasses extend both the Builder chain and the Parcel layout by
 * calling these constructors and writeToParcel first, then appending their own fields.
 */
package com.evtetec.wdpro.family_and_friends_ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.family_and_friends_ui.ui.view.FadeRecyclerViewType;
import com.google.common.base.Objects;

import java.util.Arrays;

public class UIPerson implements Parcelable, FadeRecyclerViewType {

    public static final String FRIENDS_WITH_PLANS_KEY = "FRIENDS_WITH_PLANS_KEY";
    public static final String FRIENDS_WITHOUT_PLANS_KEY = "FRIENDS_WITHOUT_PLANS_KEY";

    public final boolean loggedUser;
    public String firstName;
    public String lastName;
    public String title;
    public String middleName;
    public String suffix;
    public String fullName;
    public String avatarURL;
    public String avatarId;

    /**
     * fade is not set by the Builder, so built instances start unfaded; it is, however, written to
     * and read from the Parcel.
     */
    private boolean fade;

    protected UIPerson(UIPerson.Builder builder) {
        this.firstName = builder.firstName;
        this.lastName = builder.lastName;
        this.title = builder.title;
        this.middleName = builder.middleName;
        this.suffix = builder.suffix;
        this.fullName = builder.fullName;
        this.avatarURL = builder.avatarURL;
        this.avatarId = builder.avatarId;
        this.loggedUser = builder.loggedUser;
    }

    /**
     * The field order here is the contract with writeToParcel and with subclasses, which read
     * their own fields right after fade.
     */
    protected UIPerson(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        title = in.readString();
        middleName = in.readString();
        suffix = in.readString();
        fullName = in.readString();
        avatarURL = in.readString();
        avatarId = in.readString();
        loggedUser = in.readByte() != 0;
        fade = in.readByte() != 0;
    }

    public final String getAvatarId() {
        return avatarId;
    }

    public final void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public final void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    @Override
    public int getViewType() {
        return 5005;
    }

    @Override
    public final boolean shouldFade() {
        return fade;
    }

    /**
     * Returns the value just stored, so a caller can set and test the flag in one expression.
     */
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
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(title);
        dest.writeString(middleName);
        dest.writeString(suffix);
        dest.writeString(fullName);
        dest.writeString(avatarURL);
        dest.writeString(avatarId);
        dest.writeByte((byte) (loggedUser ? 1 : 0));
        dest.writeByte((byte) (fade ? 1 : 0));
    }

    /**
     * Compares loggedUser and the five name parts firstName, lastName, title, middleName and
     * suffix; fullName, the avatar fields and fade are ignored, so two people differing only in
     * avatar are equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (!(o instanceof UIPerson)) {
            result = false;
        } else {
            UIPerson uiPerson = (UIPerson) o;
            // Objects.equal treats two nulls as equal, so a person with no title matches another
            // person with no title.
            result = Objects.equal(loggedUser, uiPerson.loggedUser) &&
                    Objects.equal(firstName, uiPerson.firstName) &&
                    Objects.equal(lastName, uiPerson.lastName) &&
                    Objects.equal(title, uiPerson.title) &&
                    Objects.equal(middleName, uiPerson.middleName) &&
                    Objects.equal(suffix, uiPerson.suffix);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, keeping equal persons in the same hash
        // bucket.
        return Arrays.hashCode(new Object[]{
                firstName, lastName, title, middleName, suffix, loggedUser
        });
    }

    /**
     * Builder class for the UIPerson
     */
    public final static class Builder {

        public String title;
        public String middleName;
        public String suffix;
        public String fullName;
        public String avatarURL;
        public String avatarId;

        final String firstName;
        final String lastName;
        final boolean loggedUser;

        /**
         * The three required values are final in the Builder; the optional fields stay null until
         * assigned directly.
         */
        public Builder(String firstName, String lastName, boolean loggedUser) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.loggedUser = loggedUser;
        }

        public final UIPerson build() {
            return new UIPerson(this);
        }
    }

    public static final Creator<UIPerson> CREATOR = new Creator<UIPerson>() {
        @Override
        public UIPerson createFromParcel(Parcel in) {
            return new UIPerson(in);
        }

        @Override
        public UIPerson[] newArray(int size) {
            return new UIPerson[size];
        }
    };
}
