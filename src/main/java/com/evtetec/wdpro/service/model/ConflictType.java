package com.evtetec.wdpro.service.model;

/**
 * Why a guest cannot join a FastPass offer, as named in the conflict's message.
 */
public enum ConflictType {
    NONE,
    NOT_ELIGIBLE,
    INVALID_PARK_ADMISSION,
    FP_LIMIT_REACHED,
    PARK_HOPPER,
    DAILY_LIMIT_REACHED,
    EXISTING_EXPERIENCE,
    FP_TIER_MAX_REACHED,
    ENTITLEMENT_OVERLAP,
    BLOCKLIST
}
