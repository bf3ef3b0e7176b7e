/*
 * Immutable, serializable person profile that adds age, date of birth, gender, guest type and
 * guest identifiers to the name data in PersonName. Values are collected on the nested Builder and
 * copied into final fields by the constructor, which also passes the builder up to PersonName. Any
 * field left unset stays null.
 */
package com.evtetec.wdpro.service.model.fnf;

import com.evtetec.wdpro.service.model.Gender;
import com.evtetec.wdpro.service.model.GuestIdentifier;
import com.evtetec.wdpro.service.model.GuestType;
import com.evtetec.wdpro.service.model.PersonName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("javadoc")
public final class FnFProfile extends PersonName implements Serializable {

    /**
     * Fixed version id for Java serialization of this class.
     */
    private static final long serialVersionUID = 1L;
    private final String age;
    private final String dateOfBirth;
    private final Gender gender;
    private final GuestType guestType;

    private final List<GuestIdentifier> guestIdentifiers;

    /**
     * The builder's list reference is stored directly, so later changes to that list show through
     * this profile.
     */
    public FnFProfile(final Builder builder) {
        super(builder);
        gender = builder.gender;
        this.age = builder.age;
        this.dateOfBirth = builder.dateOfBirth;
        this.guestType = builder.guestType;
        this.guestIdentifiers = builder.guestIdentifiers;
    }

    public Gender getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public GuestType getGuestType() {
        return guestType;
    }

    public List<GuestIdentifier> getGuestIdentifiers() {
        // Never returns null: an unset list becomes an immutable empty list, so callers can
        // iterate without a check.
        return guestIdentifiers != null ? guestIdentifiers : Collections.<GuestIdentifier>emptyList();
    }

    public static final class Builder extends PersonName.Builder<Builder> {

        private Gender gender;
        private String age;
        private String dateOfBirth;
        private GuestType guestType;
        private List<GuestIdentifier> guestIdentifiers;

        /**
         * Setters only store the value and return the same builder; none validates, and calling
         * one twice keeps the last value.
         */
        public Builder setAge(String age) {
            this.age = age;
            return this;
        }

        public Builder setDateOfBirth(String dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
            return this;
        }

        public Builder setGender(Gender gender) {
            this.gender = gender;
            return this;
        }

        public Builder setGuestType(final GuestType guestType) {
            this.guestType = guestType;
            return this;
        }

        public Builder setGuestIdentifiers(final List<GuestIdentifier> guestIdentifiers) {
            this.guestIdentifiers = guestIdentifiers;
            return this;
        }
    }
}
