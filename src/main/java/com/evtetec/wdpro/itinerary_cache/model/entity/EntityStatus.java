package com.evtetec.wdpro.itinerary_cache.model.entity;

/**
 * Sync state of a cached itinerary item, stored by name.
 */
public enum EntityStatus {
    /** As the server last sent it. */
    SYNCED,
    /** Changed on the device and not yet confirmed by the server. */
    LOCALLY_MODIFIED,
    /** Deleted on the device; kept until the server no longer lists it. */
    LOCALLY_DELETED
}
