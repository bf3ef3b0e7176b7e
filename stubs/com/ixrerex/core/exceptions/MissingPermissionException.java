/*
 * Stand-in for com.ixrerex.core.exceptions.MissingPermissionException of the card-scan camera SDK, which no public
 * repository serves.
 */
package com.ixrerex.core.exceptions;

public class MissingPermissionException extends Exception {

    public MissingPermissionException(String message) {
        super(message);
    }
}
