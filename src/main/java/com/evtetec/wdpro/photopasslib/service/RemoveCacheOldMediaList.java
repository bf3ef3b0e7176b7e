/*
 * Declares one cleanup call that carries a CacheEvict annotation for the "PhotoPassDashBoard"
 * region, the same region as the association calls.
 */
package com.evtetec.wdpro.photopasslib.service;

import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.CacheEvict;

public interface RemoveCacheOldMediaList extends CacheContextModifier<RemoveCacheOldMediaList> {

    @CacheEvict(regions = "PhotoPassDashBoard")
    void cleanCacheBackup();
}
