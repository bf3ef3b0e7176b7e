package com.evtetec.wdpro.facilityui.fragments.detail.config;

/**
 * Has no members; the factories named after it keep an instance and require it to be non-null.
 */
public class FacilityDetailModule {
}
