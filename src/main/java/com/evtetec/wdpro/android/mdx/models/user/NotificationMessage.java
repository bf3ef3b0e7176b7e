/*
 * Holds a single text message as a NotificationInviteOrMessage; the text is set once and read back
 * through getMessage.
 */
package com.evtetec.wdpro.android.mdx.models.user;

import com.evtetec.wdpro.android.mdx.business.NotificationInviteOrMessage;

public class NotificationMessage extends NotificationInviteOrMessage {
	private String mText;

	public NotificationMessage(String text) {
		this.mText = text;
	}

	public String getMessage() {
		return mText;
	}
}
