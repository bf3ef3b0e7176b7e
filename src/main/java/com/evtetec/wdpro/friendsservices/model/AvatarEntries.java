package com.evtetec.wdpro.friendsservices.model;

import com.evtetec.wdpro.friendsservices.utils.TextUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@code AvatarEntries} represents an entries objects that the server will return when all
 * avatars objects requested.
 *
 */
public final class AvatarEntries {

	/**
	 * Takes the first run of digits in an avatar link as the avatar id. For example,
	 * ".../avatars/42/x" yields "42".
	 */
	public final Pattern pattern = Pattern.compile("\\d+"); //$NON-NLS-1$

	public AvatarEntries(List<Avatar> avatars) {
		this.avatars = avatars;
	}

	@SerializedName("entries")
	public List<Avatar> avatars = Collections.emptyList();

	/**
	 * @param friendEntries
	 *
	 *      this method will parse all matchs between the entries and avatars.
	 *
	 * @return a friendEntry
	 */
	public FriendEntries setFriendAvatar(FriendEntries friendEntries) {
		String avatarIdLink;

		// A friend keeps the current avatar when the link is empty, has no digits, or names one of
		// the default ids. Otherwise the first avatar whose id prefix matches wins.
		if (friendEntries.friends == null) {
			return friendEntries;
		}
		for (Friend friendEntry : friendEntries.friends) {

			if (!TextUtils.isEmpty(friendEntry.getAvatarLink())) {
				Matcher matcher = pattern.matcher(friendEntry.getAvatarLink());

				if (matcher.find()) {
					avatarIdLink = matcher.group();

					if (TextUtils.isEmpty(avatarIdLink) || avatarIdLink.equals("15655408") //$NON-NLS-1$
							|| avatarIdLink.equals("16818308")) { //$NON-NLS-1$
						continue;
					}

					for (Avatar avatar : avatars) {
						if (avatarIdLink.equals(splitAvatarId(avatar.id))) {
							friendEntry.setAvatar(avatar);
							break;
						}
					}
				}
			}
		}

		return friendEntries;
	}

	/**
	 * Returns the part before the first ';', so "42;abc" gives "42". The id must be non-null and
	 * contain ';', or substring throws.
	 */
	public static String splitAvatarId(String id) {
		return id.substring(0, id.indexOf(";")); //$NON-NLS-1$
	}
}
