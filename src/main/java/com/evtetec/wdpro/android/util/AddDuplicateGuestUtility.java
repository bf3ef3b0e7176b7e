package com.evtetec.wdpro.android.util;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;

import java.util.ArrayList;
import java.util.List;

/**
 * Common logic for finding duplicate friend entry in a list.
 */
public final class AddDuplicateGuestUtility {

	/**
	 * Returns new Friend copies of the entries whose first and last names both match friend's,
	 * ignoring case, or an empty list if none match. friend's names must be non-null, while a null
	 * name on an existing entry never matches.
	 */
	public static ArrayList<Friend> filterDuplicateFriends(Friend friend, List<Friend> friendsList) {
		ArrayList<Friend> filteredFriendsList = new ArrayList<Friend>();
		String firstName;
		String lastName;
		// collect every friend whose first and last name match, ignoring case
		for (Friend existingFriend: friendsList) {
			firstName = existingFriend.getFirstName();
			lastName = existingFriend.getLastName();
			if (friend.getFirstName().equalsIgnoreCase(firstName) &&
								friend.getLastName().equalsIgnoreCase(lastName)) {
				// copy the matching friend's details into a new object
				Friend item = new Friend();
				// The parent profile is rebuilt from only the parent's first name and swid.
				Profile parent = new Profile();
				parent.setFirstName(existingFriend.getParentFirstName());
				parent.setSwid(existingFriend.getParentSwid());
				item.setFirstName(firstName);
				item.setLastName(lastName);
				item.setAvatar(existingFriend.getAvatar());
				item.setGuestType(existingFriend.getGuestType());
				item.setGuid(existingFriend.getGuid());
				item.setParentGuestProfile(parent);
				item.setSwid(existingFriend.getSwid());
				item.setXid(existingFriend.getXid());
				filteredFriendsList.add(item);
			}
		}
		
		return filteredFriendsList;
	}
	
}
