/*
 * Serializable avatar event whose Avatar is fixed at construction in a final field and returned
 * unchanged through the IAvatarEvent getter.
 */
package com.evtetec.wdpro.android.mdx.models.events;

import com.evtetec.wdpro.android.mdx.models.user.Avatar;

import java.io.Serializable;

public class ProfileAvatarChangeEvent implements IAvatarEvent, Serializable {

	private static final long serialVersionUID = 1L;

	private final Avatar avatar;

	public ProfileAvatarChangeEvent(Avatar avatar) {
		this.avatar = avatar;
	}

	@Override
	public Avatar getAvatar() {
		return avatar;
	}
}
