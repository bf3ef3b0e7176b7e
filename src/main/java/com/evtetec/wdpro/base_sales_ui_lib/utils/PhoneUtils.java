/*
 * Defines the PhoneType choices MOBILE, HOME and ANY, together with a private error message
 * string.
 */
package com.evtetec.wdpro.base_sales_ui_lib.utils;

/**
 * Phone number related definitions.
 */
public final class PhoneUtils {

    private static final String EXCEPTION_MSG = "Invalid phone number passed to PhoneUtils";

    public enum PhoneType {
        MOBILE,
        HOME,
        ANY
    }
}
