/*
 * Declares a client that fetches the guest's PhotoPass dashboard image, with the result marked
 * cacheable in the "PhotoPassDashBoard" region.
 */
package com.evtetec.wdpro.photopasslib.service.apiclient;

import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.Cacheable;
import com.evtetec.wdpro.photopasslib.model.PhotoPassDashboardImage;

public interface MediaServiceApiClient extends CacheContextModifier<MediaServiceApiClient> {

    @Cacheable(region = "PhotoPassDashBoard")
    PhotoPassDashboardImage fetchGuestMediaDashBoard();
}
