package com.evtetec.wdpro.friendsservices.model;

import com.google.common.base.Predicate;

/**
 * {@code NonDefaultAvatarPredicate} is a Guava predicate which will check if the avatar is different from
 * default ones.
 *
 */
public final class NonDefaultAvatarPredicate implements Predicate<Avatar> {

	final AvatarEntries avatarEntries;

	public NonDefaultAvatarPredicate(AvatarEntries avatarEntries) {
		this.avatarEntries = avatarEntries;
	}

	/**
	 * Rejects null avatars and defaults, including empty ids, so filtering keeps only chosen
	 * avatars.
	 */
	@Override
	public boolean apply(Avatar avatar) {

		// discard default avatars
		return avatar != null && !avatar.isDefault();
	}
}
