/*
 * Declares the synchronous calls that link IDs to the guest and read back the linked IDs. Both may
 * throw IOException and carry a CacheEvict annotation for the "PhotoPassDashBoard" region.
 */
package com.evtetec.wdpro.photopasslib.service;

import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.CacheEvict;
import com.evtetec.wdpro.photopasslib.data.json.AssociationResponse;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.Serializable;

/**
 * Client for linking PhotoPass IDs to the guest and reading the linked IDs.
 */

public interface PhotoPassAssociationApiClient extends CacheContextModifier<PhotoPassAssociationApiClient> {

    @CacheEvict(regions = "PhotoPassDashBoard")
    Response<AssociationResponse> associateIdSync(PhotoPassIdLinkRequest data) throws IOException;

    @CacheEvict(regions = "PhotoPassDashBoard")
    Response<AssociationResponse.Response> getAssociatedIdSync() throws IOException;

    /**
     * Request body for linking; Serializable so it can be passed around as a whole.
     */
    final class PhotoPassIdLinkRequest implements Serializable {

        /**
         * Gson writes this array under the "photopass-id" key, for example
         * {"photopass-id":["A","B"]}.
         */
        @SerializedName("photopass-id") String[] photopassids;

        public PhotoPassIdLinkRequest(String[] photopassids) {
            this.photopassids = photopassids;
        }

    }
}
