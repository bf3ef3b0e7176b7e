package com.evtetec.wdpro.eservices_ui.olci.utils;

import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;

import javax.inject.Inject;

/**
 * Utility class for interpreting and caching OLCI requirements status
 */
public final class ResortCacheUtils {

    /**
     * Status strings are compared as written, including the space in NOT APPLICABLE.
     */
    private static final String OLCI_COMPLETED_STATUS = "COMPLETED";
    private static final String OLCI_NOT_APPLICABLE_STATUS = "NOT APPLICABLE";

    /**
     * Public final so the injected DateTimeUtils can be read from outside.
     */
    public final DateTimeUtils dateTimeUtils;


    /**
     * Constructs the ResortCacheUtils object.
     */
    @Inject
    public ResortCacheUtils(DateTimeUtils dateTimeUtils) {
        this.dateTimeUtils = dateTimeUtils;
    }
}
