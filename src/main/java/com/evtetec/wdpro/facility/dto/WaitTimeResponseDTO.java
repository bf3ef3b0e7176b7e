package com.evtetec.wdpro.facility.dto;

import com.evtetec.wdpro.facility.model.WaitTimeInfo;

import java.util.Collections;
import java.util.List;

/**
 * The wait times of the attractions of a park.
 */
public final class WaitTimeResponseDTO {
    public List<WaitTimeInfo> entries = Collections.emptyList();
}
