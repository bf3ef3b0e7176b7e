package com.evtetec.wdpro.base_sales_ui_lib;

/**
 * Kinds of entitlements a guest can upgrade, e.g. with MaxPass.
 */
public enum EntitlementType {
    ANNUAL_PASS,
    THEME_PARK_TICKET
}
