/*
 * Checked exception that keeps the failing sync operation's class name beside the message and
 * cause, which are passed to Exception.
 */
package com.evtetec.wdpro.android.mdx.sync.exception;

/**
 * Thrown when failure happened during a sync operation.
 */
public class SyncOperationException extends Exception {

	private String syncOpClassName;

	public SyncOperationException(String syncOpClassName, Throwable throwable, String message) {
		super(message, throwable);
		this.syncOpClassName = syncOpClassName;
	}

	public String getSyncOpClassName() {
		return syncOpClassName;
	}
}
