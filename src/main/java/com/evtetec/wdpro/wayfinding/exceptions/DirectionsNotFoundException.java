package com.evtetec.wdpro.wayfinding.exceptions;

/**
 * Exception that is thrown when directions could not be found for some reason.
 * 
 *
 */
public final class DirectionsNotFoundException extends Exception
{
    public DirectionsNotFoundException() {
    	super();
    }

    /**
     * The message becomes the detail message returned by getMessage().
     */
    public DirectionsNotFoundException(String message) {
    	super(message);
    }
}
