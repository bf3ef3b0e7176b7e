/*
 * Unchecked exception that AuthenticationManager.getAuthToken throws when interrupted while
 * waiting for a token, with the InterruptedException kept as its cause.
 */
package com.evtetec.wdpro.httpclient.authentication;

public final class InterruptedThreadException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InterruptedThreadException() {
		super();
	}

	public InterruptedThreadException(final String detailMessage, final Throwable throwable) {
		super(detailMessage, throwable);
	}
	
}
