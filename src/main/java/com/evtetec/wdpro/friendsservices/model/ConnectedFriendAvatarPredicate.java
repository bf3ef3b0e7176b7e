package com.evtetec.wdpro.friendsservices.model;

import com.google.common.base.Predicate;

/**
 * {@code ConnectedFriendAvatarPredicate} is a Guava predicate which will check if the connected
 * friend has the same avatar id with any avatar from a list.
 *
 */
public final class ConnectedFriendAvatarPredicate implements Predicate<Avatar> {

	final AvatarEntries avatarEntries;
	final ConnectedFriend connectedFriend;

	public ConnectedFriendAvatarPredicate(AvatarEntries avatarEntries, ConnectedFriend connectedFriend) {
		this.avatarEntries = avatarEntries;
		this.connectedFriend = connectedFriend;
	}

	/**
	 * Compares only the id part before ';'. avatar.id must contain ';', and a null
	 * connectedFriend.avatarId never matches.
	 */
	@Override
	public boolean apply(Avatar avatar) {
		String id = AvatarEntries.splitAvatarId(avatar.id);
		return id.equals(connectedFriend.avatarId);
	}
}
