package com.evtetec.wdpro.friendsservices.model;

import com.google.common.base.Predicate;

/**
 * {@code SuggestedFriendAvatarPredicate} is a Guava predicate which will check if the suggested
 * friend has the same avatar id with any avatar from a list.
 *
 */
public final class SuggestedFriendAvatarPredicate implements Predicate<Avatar> {

	final AvatarEntries avatarEntries;
	final SuggestedFriend suggestedFriend;

	public SuggestedFriendAvatarPredicate(AvatarEntries avatarEntries, SuggestedFriend suggestedFriend) {
		this.avatarEntries = avatarEntries;
		this.suggestedFriend = suggestedFriend;
	}

	/**
	 * Compares only the id part before ';'. avatar.id must contain ';', and a null
	 * suggestedFriend.avatarId never matches.
	 */
	@Override
	public boolean apply(Avatar avatar) {
		String id = AvatarEntries.splitAvatarId(avatar.id);
		return id.equals(suggestedFriend.avatarId);
	}
}
