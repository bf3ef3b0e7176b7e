/*
 * Serializable holder of one guest's account data, grouped into nested objects. The eight loaded
 * fields have only getters and no constructor sets them, so they stay null unless filled
 * reflectively, for example by deserialization. The four id fields have setters, so code can
 * record chosen entries later. Every group is a non-static inner class, so Java serialization of
 * any group or entry also writes the enclosing AccountInfo.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.models.user.SecurityQuestion;

import java.io.Serializable;
import java.util.List;

/**
 * The guest's account as the user service returns it: the account itself, the name, the date of
 * birth, the security questions, the addresses and the phones. The ids of the addresses and phones
 * that an edit replaces are kept here between loading and saving.
 * <p>
 * The groups are inner classes, so an entry is built from an instance:
 * {@code accountInfo.new Address().new Entry()}.
 */
public class AccountInfo implements Serializable {

    /**
     * Fixed so that serialized instances stay readable while the fields stay compatible; each
     * nested class keeps its own value.
     */
    private static final long serialVersionUID = 1L;

    private String swid;
    private String avatarId;
    private String dateOfBirth;
    /**
     * These group fields hold inner-class instances, each bound to this AccountInfo.
     */
    private Account account;
    private Name name;
    private SecurityQuestions securityQuestions;
    private Address addresses;
    private Phone phones;

    /**
     * Null until a setter is called; nothing checks that an id matches an entry in addresses or
     * phones.
     */
    private String shippingAddressId;
    private String billingAddressId;
    private String mobilePhoneId;
    private String homePhoneId;

    public String getSwid() {
        return swid;
    }

    public String getAvatarId() {
        return avatarId;
    }

    /**
     * @return the date of birth as yyyy-MM-dd
     */
    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public Account getAccount() {
        return account;
    }

    public Name getName() {
        return name;
    }

    public SecurityQuestions getSecurityQuestions() {
        return securityQuestions;
    }

    /**
     * Returns the group, not the list; its entries may be null too, so both levels need a null
     * check.
     */
    public Address getAddresses() {
        return addresses;
    }

    public Phone getPhones() {
        return phones;
    }

    public String getShippingAddressId() {
        return shippingAddressId;
    }

    /**
     * Stores the id as given, including null, which clears it.
     */
    public void setShippingAddressId(String shippingAddressId) {
        this.shippingAddressId = shippingAddressId;
    }

    public String getBillingAddressId() {
        return billingAddressId;
    }

    public void setBillingAddressId(String billingAddressId) {
        this.billingAddressId = billingAddressId;
    }

    public String getMobilePhoneId() {
        return mobilePhoneId;
    }

    public void setMobilePhoneId(String mobilePhoneId) {
        this.mobilePhoneId = mobilePhoneId;
    }

    public String getHomePhoneId() {
        return homePhoneId;
    }

    public void setHomePhoneId(String homePhoneId) {
        this.homePhoneId = homePhoneId;
    }

    /**
     * The login account: its email and its country code (such as "CA").
     */
    public class Account implements Serializable {

        /**
         * Every nested class also implements Serializable, which is needed because serializing the
         * outer object writes these groups as fields.
         */
        private static final long serialVersionUID = 1L;

        private String email;
        private String countryCode;

        public String getEmail() {
            return email;
        }

        public String getCountryCode() {
            return countryCode;
        }
    }

    /**
     * Each part of the name may be null; nothing here joins them into a full name.
     */
    public class Name implements Serializable {

        private static final long serialVersionUID = 1L;

        private String title;
        private String firstName;
        private String middleName;
        private String lastName;

        public String getTitle() {
            return title;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getMiddleName() {
            return middleName;
        }

        public String getLastName() {
            return lastName;
        }
    }

    public class SecurityQuestions implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<SecurityQuestion> entries;

        /**
         * The stored list is returned as is, so a caller that changes it changes this account.
         */
        public List<SecurityQuestion> getEntries() {
            return entries;
        }
    }

    /**
     * The addresses of the account; each entry has a type, "BILLING" or "SHIPPING".
     */
    public class Address implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Returned directly by getEntries, like the security question list, so edits to it show in
         * this object.
         */
        private List<Entry> entries;

        public List<Entry> getEntries() {
            return entries;
        }

        /**
         * An entry needs an Address instance to be created, and unlike the groups above every
         * field has a setter, so entries can be built or edited in place.
         */
        public class Entry implements Serializable {

            private static final long serialVersionUID = 1L;

            private String id;
            /**
             * Kept as a plain string; no setter checks it against the expected types.
             */
            private String type;
            private String line1;
            private String line2;
            private String city;
            private String stateOrProvince;
            private String postalCode;
            /**
             * Named country here, whereas the Address class used for address validation has
             * countryCode, stateProvince and a third line, so copying between them needs a
             * field-by-field mapping.
             */
            private String country;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getLine1() {
                return line1;
            }

            public void setLine1(String line1) {
                this.line1 = line1;
            }

            public String getLine2() {
                return line2;
            }

            public void setLine2(String line2) {
                this.line2 = line2;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getStateOrProvince() {
                return stateOrProvince;
            }

            public void setStateOrProvince(String stateOrProvince) {
                this.stateOrProvince = stateOrProvince;
            }

            public String getPostalCode() {
                return postalCode;
            }

            public void setPostalCode(String postalCode) {
                this.postalCode = postalCode;
            }

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }
        }
    }

    /**
     * The phones of the account; each entry has a type, such as "MOBILE" or "HOME".
     */
    public class Phone implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<Entry> entries;

        public List<Entry> getEntries() {
            return entries;
        }

        /**
         * Same pattern as address entries: built from a Phone instance and fully writable.
         */
        public class Entry implements Serializable {

            private static final long serialVersionUID = 1L;

            private String id;
            /**
             * number and type are public as well as having setters, so they can be written
             * directly, bypassing setNumber and setType.
             */
            public String number;
            public String type;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
