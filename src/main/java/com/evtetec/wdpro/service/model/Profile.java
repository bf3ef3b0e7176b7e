/*
 * Holds a user's personal profile data and answers derived questions about it. The constructor
 * rebuilds addresses through the address builder and keeps the other values as given. The list
 * getters turn null into an empty list, and each type lookup scans addresses or phones for the
 * first match. Age checks and the registration date are worked out from stored strings on every
 * call. The avatar sits in a transient field; when that field is empty, it is rebuilt on demand
 * from the serializable ProfileAvatar form and cached.
 */
package com.evtetec.wdpro.service.model;

import com.evtetec.wdpro.service.util.ProfileUtils;
import com.evtetec.wdpro.service.util.StringUtils;
import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Object representation of profile, comprising personal data to a specific user.
 *
 */
public final class Profile implements Serializable {

    /**
     * Threshold in years for isAgeOverTen; an age of exactly 10 counts as over ten because the
     * check uses >=.
     */
    public static final int AGE_TEN = 10;
    /**
     * Threshold in years for isInfant; an age of exactly 2 is not an infant because the check uses
     * <.
     */
    public static final int AGE_INFANT = 2;

    private static final long serialVersionUID = 1L;

    private String etag;
    private String username;
    private String dateOfBirth;
    private String gender;
    private String email;
    private String languagePreference;
    private String status;
    private String countryCode;
    private PersonName name;
    private List<Address> addresses;
    private List<SecurityQuestion> securityQuestions;
    private List<Phone> phones;
    private String registrationDate;
    private ProfileData.LoginType loginType;
    private transient Avatar avatarObject; // Never include in serialization. ProfileAvatar is used to serialization
    private List<String> favorites;
    private String xid;
    private String characterVal;
    private ClientConfiguration.AgeBand ageBand;

    /**
     * Serializable form of the avatar, read by getAvatar only while avatarObject is null. It
     * starts absent, so getAvatar can call isPresent without a null check.
     */
    private Optional<ProfileAvatar> avatar = Optional.absent();
    private List<Subscription> subscriptions;

    private List<Object> legalDocuments;

    private String communicationPreference;

    public Profile(final String etag, final String username, final String dateOfBirth, final String gender, final String email,
                   final String languagePreference, final String status, final String countryCode, final PersonName name,
                   final List<Address> addresses, final List<SecurityQuestion> securityQuestions, final List<Phone> phones,
                   final String registrationDate, final Avatar avatar, final List<String> favorites, final String xid,
                   final ClientConfiguration.AgeBand ageBand, final List<Subscription> subscriptions, final ProfileData.LoginType
                           loginType, final String communicationPreference) {
        this.etag = etag;
        this.username = username;
        this.dateOfBirth = dateOfBirth;
        this.gender = gender;
        this.email = email;
        this.languagePreference = languagePreference;
        this.status = status;
        this.countryCode = countryCode;
        this.name = name;
        // A null or empty address list is stored as null, and every entry is rebuilt through
        // AddressBuilder; the other lists are stored as passed.
        this.addresses = cleanAddresses(addresses);
        this.securityQuestions = securityQuestions;
        this.phones = phones;
        this.registrationDate = registrationDate;
        avatarObject = avatar;
        this.favorites = favorites;
        this.xid = xid;
        this.ageBand = ageBand;
        this.subscriptions = subscriptions;
        this.communicationPreference = communicationPreference;
        this.loginType = loginType;
    }

    /**
     * Rebuilds each address through Address.AddressBuilder into a new ArrayList, so the profile
     * does not hold the caller's list. A null or empty input returns null, which getAddresses
     * later turns back into an empty list.
     */
    private List<Address> cleanAddresses(final List<Address> addresses) {
        final List<Address> addressesAux;

        if (addresses != null && !addresses.isEmpty()) {
            addressesAux = new ArrayList<>();
            for (final Address address : addresses) {
                addressesAux.add(new Address.AddressBuilder(address).build());
            }
        } else {
            addressesAux = null;
        }

        return addressesAux;
    }

    public String getEtag() {
        return etag;
    }

    public String getUsername() {
        return username;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public List<Address> getAddresses() {
        // Returns an immutable empty list instead of null, so callers can iterate without a check
        // but cannot add to that empty result.
        return addresses != null ? addresses : Collections.<Address>emptyList();
    }

    public List<SecurityQuestion> getSecurityQuestions() {
        return securityQuestions != null ? securityQuestions : Collections.<SecurityQuestion>emptyList();
    }

    @Deprecated
    public List<Object> getLegalDocuments() {
        return legalDocuments != null ? legalDocuments : Collections.<Object>emptyList();
    }

    public List<Phone> getPhones() {
        return phones != null ? phones : Collections.<Phone>emptyList();
    }

    public String getGender() {
        return gender;
    }

    public ProfileData.LoginType getLoginType() {
        return loginType;
    }

    public PersonName getName() {
        return name;
    }

    public Avatar getAvatar() {
        // Builds the Avatar at most once. If none was passed in, or the transient field was
        // emptied by serialization, it wraps the ProfileAvatar's id, name and two media strings,
        // keyed "characterTransparent" and "avatarMobileSquare", and caches the result. With
        // neither form present, it returns null.
        if (avatarObject == null && avatar.isPresent()) {
            final Map<String, Media> mediaMap = new HashMap<>();
            final ProfileAvatar avatarInstance = avatar.get();
            mediaMap.put("characterTransparent", new Media(avatarInstance.media.characterTransparent));
            mediaMap.put("avatarMobileSquare", new Media(avatarInstance.media.avatarMobileSquare));
            avatarObject = new Avatar(avatarInstance.id, avatarInstance.name, mediaMap);
        }
        return avatarObject;
    }

    public String getEmail() {
        return email;
    }

    public String getLanguagePreference() {
        return languagePreference;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getFavorites() {
        return favorites;
    }

    public String getXid() {
        return xid;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Date getRegistrationDate() {
        // Parses the stored string on each call; the parsed Date is never cached.
        return StringUtils.parseDate(registrationDate);
    }

    public boolean isAdult() {
        // A null age band yields false, since ADULT.equals(null) is false.
        return ClientConfiguration.AgeBand.ADULT.equals(ageBand);
    }

    public boolean isAgeOverTen() {
        return ProfileUtils.calculateAge(dateOfBirth) >= AGE_TEN;
    }

    public boolean isInfant() {
        return ProfileUtils.calculateAge(dateOfBirth) < AGE_INFANT;
    }

    public Address getShippingAddress() {
        return getAddressByType("SHIPPING");
    }

    public Address getBillingAddress() {
        return getAddressByType("BILLING");
    }

    private Address getAddressByType(final String type) {
        if (addresses != null) {
            for (final Address address : addresses) {
                // Matches the type case-sensitively and returns the first address in list order;
                // an address whose type is null never matches.
                if (type.equals(address.getType())) {
                    return address;
                }
            }
        }
        return null;
    }

    public Phone getMobilePhone() {
        return getPhoneByType(Phone.TYPE_MOBILE);
    }

    public Phone getHomePhone() {
        return getPhoneByType(Phone.TYPE_HOME);
    }

    public String getCommunicationPreference() {
        return communicationPreference;
    }

    private Phone getPhoneByType(final String type) {
        if (phones != null) {
            for (final Phone phone : phones) {
                // Unlike the address lookup, phone types match ignoring case, so "mobile" and
                // "MOBILE" both satisfy getMobilePhone; the first match in list order wins.
                if (type.equalsIgnoreCase(phone.getType())) {
                    return phone;
                }
            }
        }
        return null;
    }

    public List<Subscription> getSubscriptions() {
        return subscriptions != null ? subscriptions : Collections.<Subscription>emptyList();
    }

}
