/*
 * Checked exception whose message is the service error code given to the constructor.
 */
package com.evtetec.wdpro.ticketsandpasses.exceptions;

public final class ServiceException extends Exception {

    public ServiceException(final String errorCode) {
        super(errorCode);
    }
}
