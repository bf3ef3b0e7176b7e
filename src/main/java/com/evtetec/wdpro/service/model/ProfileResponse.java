package com.evtetec.wdpro.service.model;

import com.evtetec.wdpro.httpclient.authentication.model.ServiceError;
import com.google.common.base.Enums;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * POJO for response containing profile's data.
 */
public class ProfileResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Either data or data.profile may be absent from the JSON. Every accessor checks both and
     * returns null rather than throwing.
     */
    private DataResponse data;
    /**
     * error is filled independently of data, so callers have to check it separately.
     */
    private ServiceError error;

    /**
     * Obtains the etag.
     * @return String with the etag.
     */
    public String getEtag() {
        // The etag needs only data, so it is returned even when profile is missing.
        return null != data ? data.etag : null;
    }

    /**
     * Obtains the username.
     * @return String with the username.
     */
    public String getUserName() {
        return null != data && null != data.profile ? data.profile.getUsername() : null;
    }

    /**
     * Obtains the date of birth.
     * @return String with the date of birth.
     */
    public String getDateOfBirth() {
        return null != data && null != data.profile ? data.profile.getDateOfBirth() : null;
    }

    /**
     * Obtains the gender.
     * @return String with the gender.
     */
    public String getGender() {
        return null != data && null != data.profile ? data.profile.getGender() : null;
    }

    /**
     * Obtains the login type.
     * @return profile's login type.
     */
    public ProfileData.LoginType getLoginType() {
        return null != data && null != data.profile ? data.profile.getLoginType() : null;
    }

    /**
     * Obtains the email.
     * @return String with the email.
     */
    public String getEmail() {
        return null != data && null != data.profile ? data.profile.getEmail() : null;
    }

    /**
     * Obtains the language preference.
     * @return String with the language preference.
     */
    public String getLanguagePreference() {
        return null != data && null != data.profile ? data.profile.getLanguagePreference() : null;
    }

    /**
     * Obtains the status.
     * @return String with the status.
     */
    public String getStatus() {
        return null != data && null != data.profile ? data.profile.getStatus() : null;
    }

    /**
     * Obtains the country code.
     * @return String with the country code.
     */
    public String getCountryCode() {
        return null != data && null != data.profile ? data.profile.getCountryCode() : null;
    }

    /**
     * Obtains the profile's name.
     * @return obtains a {@link PersonName} that contains all the name elements.
     */
    public PersonName getName() {
        // Builds a new PersonName on every call.
        return null != data && null != data.profile
                ? new PersonName(data.profile.getTitle(), data.profile.getFirstName(), data.profile.getMiddleName(),
                data.profile.getLastName(), data.profile.getSuffix()) : null;
    }

    /**
     * Obtains a list of addresses.
     * @return List with addresses.
     */
    public List<Address> getAddresses() {
        return null != data && null != data.profile ? data.profile.getAddresses() : null;
    }

    /**
     * Obtains a list of phones.
     * @return List with phones.
     */
    public List<Phone> getPhones() {
        return null != data && null != data.profile ? data.profile.getPhones() : null;
    }

    /**
     * Obtains the registration date.
     * @return String with the date.
     */
    public String getRegistrationDate() {
        return null != data && null != data.profile ? data.profile.getRegistrationDate() : null;
    }

    /**
     * Obtains the SWID.
     * @return String with SWID value.
     */
    public String getSwid() {
        return null != data && null != data.profile ? data.profile.getSwid() : null;
    }

    /**
     * Obtain {@link ServiceError} from server.
     * @return ServiceError POJO.
     */
    public ServiceError getError() {
        return error;
    }

    /**
     * Obtains a list with subscriptions.
     * @return List with subscriptions.
     */
    public List<Subscription> getSubscriptions() {
        // Subscriptions live on data rather than on profile, so they are returned even when
        // profile is missing.
        return null != data ? data.subscriptions : null;
    }

    /**
     * Obtains the age band.
     * @return Enum with age band.
     */
    public ClientConfiguration.AgeBand getAgeBand() {
        // The name match is case-sensitive, as valueOf. Text that matches no constant, and a null
        // age band, give null.
        if (null == data || null == data.profile || null == data.profile.getAgeBand()) {
            return null;
        }
        return Enums.getIfPresent(ClientConfiguration.AgeBand.class, data.profile.getAgeBand()).orNull();
    }

    /**
     * Obtains the communication preference.
     * @return String with communication preference.
     */
    public String getCommunicationPreference() {
        return null != data && null != data.profile ? data.profile.getCommunicationPreference() : null;
    }

    /**
     * Obtains the character value.
     * @return String with character value.
     */
    public String getCharacterVal() {
        return null != data && null != data.profile ? data.profile.getCharacterVal() : null;
    }


    private static final class DataResponse implements Serializable {

        private String etag;
        private ProfileData profile;

        /**
         * The JSON key "marketing" maps to subscriptions, the same key the request bodies use.
         */
        @SerializedName("marketing")
        private List<Subscription> subscriptions;

    }
}
