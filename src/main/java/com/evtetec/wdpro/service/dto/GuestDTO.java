/*
 * Data holder for a guest: contact lists, identifiers, age group and redemption counts. Phone and
 * email holders are made through nested builders. Code sets the builder's fields and calls build,
 * and the constructor copies each field once, so later changes to the builder leave a built object
 * unchanged. Neither path validates any value.
 */
package com.evtetec.wdpro.service.dto;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class GuestDTO {
    public String id;
    private String guestId;
    private NameDTO name;
    public List<PhoneDTO> phones;
    public List<EmailDTO> emails;
    public List<IdentifierDTO> identifiers;
    private List<Object> addressList;
    /**
     * Optional fields here start absent, not null; the age group and both redemption counts stay
     * absent until assigned.
     */
    public Optional<String> ageGroup = Optional.absent();
    private int age;
    private Map<String, LinkDTO> links;
    public Optional<Integer> redemptionsAllowed = Optional.absent();
    public Optional<Integer> redemptionsRemaining = Optional.absent();
    public List<String> roles;
    private List<String> role;

    public static final class IdentifierDTO {
        public String type;
        public String value;
    }

    public static final class PhoneDTO implements Serializable{
        private boolean preferred;
        private int externalReferenceId;
        public String phoneNumber;
        private String phoneType;

        /**
         * Copies the builder's four fields; an untouched builder yields false, zero and two nulls.
         */
        public PhoneDTO(Builder builder) {
            preferred = builder.preferred;
            externalReferenceId = builder.externalReferenceId;
            phoneNumber = builder.phoneNumber;
            phoneType = builder.phoneType;
        }


        /**
         * Only phoneNumber is public, so code outside this package can set just the number; the
         * other fields keep their defaults unless code in the same package sets them.
         */
        public static final class Builder {
            boolean preferred;
            int externalReferenceId;
            public String phoneNumber;
            String phoneType;

            public PhoneDTO build() {
                return new PhoneDTO(this);
            }
        }
    }

    public static final class EmailDTO implements Serializable{
        private boolean preferred;
        private int externalReferenceId;
        public String emailAddress;
        private String emailType;

        public EmailDTO(Builder builder) {
            preferred = builder.preferred;
            externalReferenceId = builder.externalReferenceId;
            emailAddress = builder.emailAddress;
            emailType = builder.emailType;
        }


        /**
         * Same shape as the phone builder: from outside the package only emailAddress can be set.
         */
        public static final class Builder {
            boolean preferred;
            int externalReferenceId;
            public String emailAddress;
            String emailType;

            public EmailDTO build() {
                return new EmailDTO(this);
            }
        }
    }

    public static final class NameDTO {
        private String title;
        private String firstName;
        private String lastName;
    }
}
