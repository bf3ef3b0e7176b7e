package com.evtetec.wdpro.photopasslib.data.json;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * AssociationResponse represents an associated Photopass to the user account
 */
public class AssociationResponse implements Serializable {

    /**
     * The mediaLinkId key holds a nested object, not a plain string, so it maps to Response.
     */
    @SerializedName("mediaLinkId")
    private Response mediaLinkId;

    /**
     * Left at 0 when the key is missing from the JSON.
     */
    @SerializedName("mediaCount")
    public int mediaCount;

    public class Response implements Serializable {
        /**
         * Optional, so it can be absent instead of holding a false value.
         */
        @SerializedName("mediaLinkId")
        private Optional<Boolean> mediaLinkId;

        @SerializedName("type")
        private String type;

        /**
         * String value holding the msl counts
         */
        @SerializedName("value")
        public String value;
    }
}
