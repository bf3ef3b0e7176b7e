/*
 * Serializable IAvatarEvent carrying the Avatar passed to its constructor; the field is final, so
 * the event always reports the avatar it was created with.
 */
package com.evtetec.wdpro.android.mdx.models.events;

import com.evtetec.wdpro.android.mdx.models.user.Avatar;

import java.io.Serializable;

/**
 * This event represents a profile avatar updated by user
 */
public class ProfileAvatarUpdatedEvent implements IAvatarEvent, Serializable {

	private static final long serialVersionUID = 1L;

	private final Avatar avatar;

	public ProfileAvatarUpdatedEvent(Avatar avatar) {
		this.avatar = avatar;
	}

	@Override
	public Avatar getAvatar() {
		return avatar;
	}
}
