/*
 * Checked exception that carries only a message, with no cause attached.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.exception;

public final class TicketAndPassesAssignException extends Exception {

	public TicketAndPassesAssignException(final String text) {
		super(text);
	}
}
