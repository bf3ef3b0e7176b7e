package com.evtetec.wdpro.service.model;

/**
 * Gender of a profile.
 */
public enum Gender {
    MALE,
    FEMALE
}
