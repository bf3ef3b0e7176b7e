/*
 * Carries profile fields for an update, each wrapped in a Guava Optional so that a field can be
 * left unset (null), cleared (absent) or given a value. ProfileDataBuilder fills instances, and
 * its setters normalise input: empty strings become absent, while empty lists and a null login
 * type are ignored. Phones without a number are reduced to their identifier or dropped. build
 * copies the chosen fields into a new ProfileData. The getters unwrap each Optional back to a
 * plain value or null. Fields that have no builder setter stay null in built objects.
 */
package com.evtetec.wdpro.service.model;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data Transfer Object used to update User Profile preferences.
 */
public final class ProfileData implements Serializable {

    private static final long serialVersionUID = 1L;

    private Optional<String> characterVal;
    private Optional<String> username;
    private Optional<String> dateOfBirth;
    private Optional<String> gender;
    private Optional<String> ageBand;
    private Optional<String> email;
    private Optional<String> status;
    /**
     * Gson reads and writes countryCode under the JSON key "region".
     */
    @SerializedName("region")
    private Optional<String> countryCode;
    private Optional<String> languagePreference;
    private Optional<String> registrationDate;
    private Optional<String> communicationPreference;
    /**
     * Gson reads and writes title under the JSON key "prefix".
     */
    @SerializedName("prefix")
    private Optional<String> title;
    private Optional<String> firstName;
    private Optional<String> middleName;
    private Optional<String> lastName;
    private Optional<String> suffix;

    private Optional<LoginType> loginType;
    private Optional<List<Address>> addresses;
    private Optional<List<Phone>> phones;
    private Optional<String> swid;
    private Optional<String> emailVerified;

    /**
     * Turns both null and "" into absent, and any other string, whitespace included, into a
     * present value: " " gives Optional.of(" "). A field whose setter never ran stays null rather
     * than absent.
     */
    private static Optional<String> wrapOptionalString(final String value) {
        return value != null && value.isEmpty() ? Optional.<String>absent() : Optional.fromNullable(value);
    }

    /**
     * Accepts a null Optional, as left by a setter that never ran, and returns null. An absent
     * value also gives null, so the getters cannot tell unset from cleared.
     */
    private <T> T unwrapOptional(final Optional<T> valOp) {
        return valOp != null ? valOp.orNull() : null;
    }

    public String getCommunicationPreference() {
        return unwrapOptional(communicationPreference);
    }

    public String getDateOfBirth() {
        return unwrapOptional(dateOfBirth);
    }

    public String getGender() {
        return unwrapOptional(gender);
    }

    public String getAgeBand() {
        return unwrapOptional(ageBand);
    }

    public String getEmail() {
        return unwrapOptional(email);
    }

    public String getStatus() {
        return unwrapOptional(status);
    }

    public String getCountryCode() {
        return unwrapOptional(countryCode);
    }

    public LoginType getLoginType() {
        return unwrapOptional(loginType);
    }

    public String getTitle() {
        return unwrapOptional(title);
    }

    public String getFirstName() {
        return unwrapOptional(firstName);
    }

    public String getMiddleName() {
        return unwrapOptional(middleName);
    }

    public String getLastName() {
        return unwrapOptional(lastName);
    }

    public String getSuffix() {
        return unwrapOptional(suffix);
    }

    public List<Address> getAddresses() {
        return unwrapOptional(addresses);
    }

    public List<Phone> getPhones() {
        return unwrapOptional(phones);
    }

    public String getRegistrationDate() {
        return unwrapOptional(registrationDate);
    }

    public String getUsername() {
        return unwrapOptional(username);
    }

    public String getLanguagePreference() {
        return unwrapOptional(languagePreference);
    }

    public String getSwid() {
        return unwrapOptional(swid);
    }

    public String getEmailVerified() {
        return unwrapOptional(emailVerified);
    }

    public String getCharacterVal() {
        return unwrapOptional(characterVal);
    }

    /**
     * Default builder for profileData to be used mainly for partial updates.
     */
    public static final class ProfileDataBuilder {

        /**
         * Each field starts null and stays null until its setter runs; build copies those nulls
         * across unchanged.
         */
        private Optional<String> dateOfBirth;
        private Optional<String> gender;
        private Optional<String> email;
        private Optional<String> countryCode;
        private Optional<String> languagePreference;
        private Optional<LoginType> loginType;

        // Optional
        private Optional<String> title;
        private Optional<String> firstName;
        private Optional<String> middleName;
        private Optional<String> lastName;
        private Optional<String> suffix;

        private Optional<String> username;
        private Optional<List<Address>> addresses;
        private Optional<List<Phone>> phones;

        /**
         * Each string setter returns this for chaining and replaces any earlier value; calling it
         * again with null or "" sets the field to absent, not back to null.
         */
        public ProfileDataBuilder setUsername(final String username) {
            this.username = ProfileData.wrapOptionalString(username);
            return this;
        }

        public ProfileDataBuilder setDateOfBirth(final String dateOfBirth) {
            this.dateOfBirth = ProfileData.wrapOptionalString(dateOfBirth);
            return this;
        }

        public ProfileDataBuilder setGender(final String gender) {
            this.gender = ProfileData.wrapOptionalString(gender);
            return this;
        }

        public ProfileDataBuilder setEmail(final String email) {
            this.email = ProfileData.wrapOptionalString(email);
            return this;
        }

        public ProfileDataBuilder setCountryCode(final String countryCode) {
            this.countryCode = ProfileData.wrapOptionalString(countryCode);
            return this;
        }

        public ProfileDataBuilder setLanguagePreference(final String languagePreference) {
            this.languagePreference = ProfileData.wrapOptionalString(languagePreference);
            return this;
        }

        public ProfileDataBuilder setTitle(final String title) {
            this.title = ProfileData.wrapOptionalString(title);
            return this;
        }

        public ProfileDataBuilder setFirstName(final String firstName) {
            this.firstName = ProfileData.wrapOptionalString(firstName);
            return this;
        }

        public ProfileDataBuilder setMiddleName(final String middleName) {
            this.middleName = ProfileData.wrapOptionalString(middleName);
            return this;
        }

        public ProfileDataBuilder setLastName(final String lastName) {
            this.lastName = ProfileData.wrapOptionalString(lastName);
            return this;
        }

        public ProfileDataBuilder setSuffix(final String suffix) {
            this.suffix = ProfileData.wrapOptionalString(suffix);
            return this;
        }

        public ProfileDataBuilder setAddresses(final List<Address> addresses) {
            // A null or empty list is ignored, keeping any earlier value, unlike the string
            // setters, which record absent; the list itself is kept, not copied.
            if (addresses != null && !addresses.isEmpty()) {
                this.addresses = Optional.<List<Address>>fromNullable(addresses);
            }
            return this;
        }

        public ProfileDataBuilder setPhones(final List<Phone> phones) {
            // Filters into a new list: a phone with a number is kept as is, one with only an
            // identifier becomes a Phone holding just that identifier, and one with neither is
            // dropped. For example, [number "555"], [id "p1", no number] and [empty] give [the
            // first phone, Phone("p1")].
            if (phones != null && !phones.isEmpty()) {
                final List<Phone> phonesAux = new ArrayList<>();

                for (final Phone phone : phones) {
                    if (!Strings.isNullOrEmpty(phone.getNumber())) {
                        phonesAux.add(phone);
                    } else if (!Strings.isNullOrEmpty(phone.getId())) {
                        // The new Phone exposes the identifier through getId, since it is stored
                        // as phoneGuid, and leaves number, type and preferred null.
                        phonesAux.add(new Phone(phone.getId(), null, null, null));
                    }
                }

                // If every phone was dropped, the field keeps its earlier value instead of
                // becoming an empty list.
                if (!phonesAux.isEmpty()) {
                    this.phones = Optional.<List<Phone>>fromNullable(phonesAux);
                }
            }
            return this;
        }

        public ProfileDataBuilder setLoginType(final LoginType loginType) {
            // A null login type is ignored, so any previous value stays.
            if (loginType != null) {
                this.loginType = Optional.<LoginType>fromNullable(loginType);
            }
            return this;
        }

        /**
         * Builds an instance of {@link ProfileData}.
         *
         * @return {@link ProfileData} instance
         */
        public ProfileData build() {
            // characterVal, ageBand, status, registrationDate, communicationPreference, swid and
            // emailVerified have no builder setter, are not assigned here and stay null. Setters
            // replace the builder's Optionals rather than changing them, so reusing the builder
            // after build leaves an earlier result unchanged, apart from a shared addresses list.
            final ProfileData profileData = new ProfileData();

            profileData.username = username;
            profileData.dateOfBirth = dateOfBirth;
            profileData.gender = gender;
            profileData.email = email;
            profileData.countryCode = countryCode;
            profileData.languagePreference = languagePreference;
            profileData.title = title;
            profileData.firstName = firstName;
            profileData.middleName = middleName;
            profileData.lastName = lastName;
            profileData.suffix = suffix;
            profileData.addresses = addresses;
            profileData.phones = phones;
            profileData.loginType = loginType;

            return profileData;
        }
    }
    /**
     * Encapsulates the LoginTypes
     */
    public enum LoginType {
        /**
         * Gson writes and reads these constants as lowercase "mobile" and "email".
         */
        @SerializedName("mobile")
        MOBILE,
        @SerializedName("email")
        EMAIL
    }
}
