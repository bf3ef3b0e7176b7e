/*
 * Stand-in for com.ixrerex.mobile.sdk.PlatformNotSupportedException of the card-scan camera SDK, which no public
 * repository serves.
 */
package com.ixrerex.mobile.sdk;

public class PlatformNotSupportedException extends Exception {

    public PlatformNotSupportedException(String message) {
        super(message);
    }
}
