/*
 * Models a phone number with an identifier, number, type and preferred flag. An international
 * prefix can be set after construction and is joined in front of the number.
 */
package com.evtetec.wdpro.service.model;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Defines a phone number.
 */
public class Phone implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Home phones carry the type "NIGHT", not "HOME"; Profile.getHomePhone matches this value
     * ignoring case.
     */
    public static final String TYPE_HOME = "NIGHT";
    public static final String TYPE_MOBILE = "MOBILE";

    @SerializedName("id")
    private String phoneId;
    private String phoneGuid;
    private String number;
    private String type;
    private Boolean preferred;
    private String internationalPrefix;

    @Deprecated
    public Phone(final String phoneId, final String number, final String type) {
        // Delegates with preferred set to TRUE, so the given identifier lands in phoneGuid, the
        // same as with the four-argument constructor.
        this(phoneId, number, type, Boolean.TRUE);
    }

    public Phone(final String id, final String number, final String type, final Boolean preferred) {
        this.phoneGuid = id;
        this.number = number;
        this.type = type;
        this.preferred = preferred;
    }

    /**
     * Returns the GUID if available, otherwise will return the phoneId
     *
     * @return the GUID if available, otherwise will return the phoneId
     */
    public String getId() {
        // Prefers phoneGuid, which the constructors set, and falls back to phoneId, which no
        // constructor sets and Gson fills from the "id" key.
        return phoneGuid != null ? phoneGuid : phoneId;
    }

    public String getInternationalPrefixNumber() {
        // A prefix "+1" and number "5551234" give "+15551234"; a null or empty prefix returns the
        // number alone.
        return Strings.isNullOrEmpty(internationalPrefix) ? number : internationalPrefix + 
				"" + number;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public Boolean isPreferred() {
        return preferred;
    }

    public String getInternationalPrefix() {
        return internationalPrefix;
    }

    public void setInternationalPrefix(final String internationalPrefix) {
        this.internationalPrefix = internationalPrefix;
    }

}
