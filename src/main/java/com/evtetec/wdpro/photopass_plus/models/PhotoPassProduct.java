package com.evtetec.wdpro.photopass_plus.models;

/**
 * The PhotoPass products a purchase can report. A Memory Maker still has to be activated after the
 * purchase.
 */
public enum PhotoPassProduct {
    LEGACY_MEMORY_MAKER,
    ONE_DAY_MEMORY_MAKER,
    MULTI_DAY_MEMORY_MAKER
}
