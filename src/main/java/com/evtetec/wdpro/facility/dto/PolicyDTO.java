package com.evtetec.wdpro.facility.dto;

import java.util.List;

/**
 * A policy of a facility with its descriptions.
 */
public final class PolicyDTO {
    public String id;
    public String name;
    public String group;
    public List<DescriptionDTO> descriptions;
}
