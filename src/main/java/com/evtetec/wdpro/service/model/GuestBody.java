package com.evtetec.wdpro.service.model;

/**
 * A body sent to the guest profile service when a guest's profile is updated.
 */
public interface GuestBody {
}
