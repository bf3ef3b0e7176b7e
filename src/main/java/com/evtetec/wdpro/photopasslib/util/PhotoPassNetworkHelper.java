/*
 * Abstracts a single network availability check behind an interface.
 */
package com.evtetec.wdpro.photopasslib.util;

public interface PhotoPassNetworkHelper {
    boolean isNetworkAvailable();
}
