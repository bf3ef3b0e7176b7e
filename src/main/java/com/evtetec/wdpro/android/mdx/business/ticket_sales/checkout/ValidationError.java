/*
 * Carries a title and a message as two Android string resource ids, fixed at construction; because
 * the constructor is package-private, only code in this package can create one.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout;

public class ValidationError {
	
	private final int titleStringResourceId;
	private final int messageStringResourceId;

	ValidationError(int titleStringResourceId, int messageStringResourceId) {
		this.titleStringResourceId = titleStringResourceId;
		this.messageStringResourceId = messageStringResourceId;
	}
	
	public int getTitleStringResourceId() {
		return titleStringResourceId;
	}

	public int getMessageStringResourceId() {
		return messageStringResourceId;
	}
	
}
