/*
 * Stand-in for com.ixrerex.mobile.sdk.ResourceNotFoundException of the card-scan camera SDK, which no public
 * repository serves.
 */
package com.ixrerex.mobile.sdk;

public class ResourceNotFoundException extends Exception {

    public ResourceNotFoundException(String message) {
        super(message);
    }
}
