/*
 * Gson target for an entitlements response: a list of MslEntitlement entries, each mapping one
 * entitlement's status, type, id and dates.
 */
package com.evtetec.wdpro.photopasslib.data.json;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * MslEntitlement represents a msl entitlement with nested entities LevelNProducts
 * The entity MslEntitlementResponse consists of a list of MslEntitlement
 */
public class MslEntitlementResponse {
    /**
     * Null when the response has no entitlements key.
     */
    @SerializedName("entitlements")
    public List<MslEntitlement> mslEntitlements;
    @SuppressWarnings({"DefaultFileTemplate", "UseOfObsoleteCollectionType"})
    public final class MslEntitlement {
        @SerializedName("status")
        public String status;
        // Entries are read as untyped objects, because no element class is given.
        @SerializedName("levelNProducts")
        private List<Object> levelNProducts;
        @SerializedName("captureDate")
        private Optional<String> captureDate;
        @SerializedName("entitlementType")
        public String entitlementType;
        @SerializedName("redemptionDate")
        private Optional<String> redemptionDate;
        // SerializedName is needed here because the hyphenated JSON key is not a legal Java field
        // name.
        @SerializedName("leveln-entitlement-id")
        public String entitlementId;
        @SerializedName("guestTypeOnEntitlement")
        private String guestTypeOnEntitlement;
        @SerializedName("purchaseDateTime")
        public String purchaseDateTime;
        @SerializedName("startDateTime")
        public Optional<String> startDateTime;
        @SerializedName("endDateTime")
        private Optional<String> endDateTime;
    }
}
