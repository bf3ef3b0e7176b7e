/*
 * Declares one lookup of destination wait times, marked @Cacheable and allowed to throw
 * IOException.
 */
package com.evtetec.wdpro.facility.repository;

import com.evtetec.wdpro.dash.Result;
import com.evtetec.wdpro.facility.model.WaitTimeInfo;
import com.evtetec.wdpro.midichlorian.annotations.Cacheable;

import java.io.IOException;

public interface FacilityStatusRepository {

    @Cacheable
    Result<WaitTimeInfo> retrieveWaitTimesForDestination() throws IOException;
}
