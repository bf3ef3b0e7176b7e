/*
 * Pairs a delivery channel with its attributes and a package-private enabled flag.
 */
package com.evtetec.messaging.mobile.android.lib.model.guest;

public class Address {
    public Channel channel;
    public AddressAttributes attributes;
    boolean enabled;
}
