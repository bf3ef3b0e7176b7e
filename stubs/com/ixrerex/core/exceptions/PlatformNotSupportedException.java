/*
 * Stand-in for com.ixrerex.core.exceptions.PlatformNotSupportedException of the card-scan camera SDK, which no public
 * repository serves.
 */
package com.ixrerex.core.exceptions;

public class PlatformNotSupportedException extends Exception {

    public PlatformNotSupportedException(String message) {
        super(message);
    }
}
