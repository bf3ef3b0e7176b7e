package com.evtetec.wdpro.photopasslib.authentication;

/**
 * Posted on the bus when the guest has logged out.
 */
public final class PhotoPassLogoutEvent {
}
