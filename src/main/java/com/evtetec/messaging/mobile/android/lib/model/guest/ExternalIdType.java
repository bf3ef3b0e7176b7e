package com.evtetec.messaging.mobile.android.lib.model.guest;

/**
 * Kind of the external id a guest is registered with. Guests registered by a plain id leave it
 * unset.
 */
public enum ExternalIdType {
    SWID
}
