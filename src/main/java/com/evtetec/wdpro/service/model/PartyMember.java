package com.evtetec.wdpro.service.model;

import com.google.common.collect.Maps;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * Party Member Model
 */
public final class PartyMember implements Serializable {

    private static final long serialVersionUID = 1L;

    private PartyMemberName name;

    /**
     * Gson reads and writes this field under the JSON key "id".
     */
    @SerializedName("id")
    private final String partyMemberId;

    private int mepSerialNumber;

    private String avatarId;

    private boolean gxpEligible;

    private Map<String, Object> links;

    /**
     * Constructor that sets only the identifier
     * 
     * @param id
     *            - The party member identifier
     */
    public PartyMember(final String id) {
        // Only the id is set. The name and avatarId stay null, mepSerialNumber is 0, gxpEligible
        // is false and links is null. The full constructor never leaves links null.
        partyMemberId = id;
    }

    /**
     * Constructor that sets all fields
     * 
     * @param id
     *            - The party member identifier
     * @param name
     *            - The party member name object
     * @param mepSerialNumber
     *            - The party member mep serial number
     * @param avatarId
     *            - The party member avatar id
     * @param gxpEligible
     *            - Indicates whether the party member is GXP eligible
     */
    public PartyMember(final String id, final PartyMemberName name, final int mepSerialNumber, final String avatarId,
            final boolean gxpEligible, final Map<String, Object> links) {
        partyMemberId = id;
        this.name = name;
        this.mepSerialNumber = mepSerialNumber;
        this.avatarId = avatarId;
        this.gxpEligible = gxpEligible;
        // A null links map becomes an empty map, so getLinks is never null for members built
        // through this constructor.
        this.links = links == null ? Maps.<String, Object>newHashMap() : links;

    }

    /**
     * Returns the identifier for the party member
     * 
     * @return the identifier for the party member
     */
    public final String getId() {
        return partyMemberId;
    }

    /**
     * Returns the name object associated with the party member
     * 
     * @return the name object
     */
    public final PartyMemberName getName() {
        return name;
    }

    /**
     * Returns the MEP serial number for the party member
     * 
     * @return the MEP serial number for the party member
     */
    public final int getMepSerialNumber() {
        return mepSerialNumber;
    }

    /**
     * Returns the avatar id for the party member
     * 
     * @return the avatar id for the party member
     */
    public final String getAvatarId() {
        return avatarId;
    }

    /**
     * Returns whether the party member is GXP eligible
     * 
     * @return true if the party member is GXP eligible otherwise false
     */
    public final boolean isGxpEligible() {
        return gxpEligible;
    }

    /**
     * Return links pool
     * 
     * @return map of links info
     */
    public final Map<String, Object> getLinks() {
        return links;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final PartyMember that = (PartyMember) o;

        // Equality uses only mepSerialNumber and the id; name, avatar, eligibility and links are
        // ignored. Two members with the same id but different serial numbers are unequal.
        if (mepSerialNumber != that.mepSerialNumber) {
            return false;
        }
        if (partyMemberId != null ? !partyMemberId.equals(that.partyMemberId) : that.partyMemberId != null) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Built from the same two fields that equals compares, so equal members always hash alike.
        // Example: a null id and serial number 3 give 31 * 0 + 3 = 3.
        int result = partyMemberId != null ? partyMemberId.hashCode() : 0;
        result = 31 * result + mepSerialNumber;
        return result;
    }

}
