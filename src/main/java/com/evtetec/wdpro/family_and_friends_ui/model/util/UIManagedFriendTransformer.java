/*
 * Converts a service Friend into a UIManagedFriend and back. The forward direction builds the UI
 * object through the UIPerson, UIFriend and UIManagedFriend builders. The reverse direction fills
 * a new Friend marked MANAGED and rewrites the date of birth into a year-month-day form. The two
 * methods share no state.
 */
package com.evtetec.wdpro.family_and_friends_ui.model.util;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.util.FriendUtils;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.ProfileType;
import com.google.common.collect.Maps;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Transform from model to UIManagedFriend and back.
 */
public final class UIManagedFriendTransformer {
	
	/**
	 * The result is always marked managed by the current user. managedBy holds the parent swid, an
	 * identifier rather than a name. No avatar or swid is copied.
	 */
	public static UIManagedFriend uiManagedFriendFromFriend(Friend friend) {
		UIPerson.Builder builder = new UIPerson.Builder(friend.getFirstName(), friend.getLastName(), false);
		builder.title = friend.getTitle();
		builder.middleName = friend.getMiddleName();
		builder.suffix = friend.getSuffix();
		builder.fullName = FriendUtils.getUserFullName(friend.getTitle(), friend.getFirstName(), friend.getMiddleName(), friend.getLastName(),
				friend.getSuffix());


		UIFriend.Builder uiFriendBuilder = new UIFriend.Builder(builder, friend.getXid());
		uiFriendBuilder.age = friend.getAge();
	    uiFriendBuilder.dateOfBirth = friend.getDateOfBirth();

		UIManagedFriend.Builder managedFriendBuilder = new UIManagedFriend.Builder(uiFriendBuilder, friend.getGuid());
		managedFriendBuilder.email = friend.getEmail();
		managedFriendBuilder.managedBy = friend.getParentSwid();
		managedFriendBuilder.managedByMe = true;
		
		return managedFriendBuilder.build();
	}
	
	/**
	 * Only the avatar id is carried over, as an Avatar with an empty second argument and empty
	 * map; avatarURL is not copied. The guest type is always MANAGED.
	 */
	public static Friend friendFromUIManagedFriend(UIManagedFriend uiPerson) {
		Friend friend = new Friend();
		friend.setTitle(uiPerson.title);
		friend.setFirstName(uiPerson.firstName);
		friend.setMiddleName(uiPerson.middleName);
		friend.setLastName(uiPerson.lastName);
		friend.setSuffix(uiPerson.suffix);
		friend.setAge(uiPerson.age);
		friend.setXid(uiPerson.xid);
		friend.setGuid(uiPerson.guid);
		friend.setGuestType(ProfileType.MANAGED.type);

		if (uiPerson.avatarId != null) {
			Avatar avatar = new Avatar(uiPerson.avatarId, "", Maps.newHashMap());
			friend.setAvatar(avatar);
		}
		
		// The UI date is read as full US month name, two-digit day and four-digit year, then
		// written as four-digit year, month and day joined by hyphens. Both formats are built
		// inside this call because SimpleDateFormat is not thread-safe, so nothing is shared
		// between callers. A null date leaves the Friend's date unset.
		if (uiPerson.dateOfBirth != null ) {
			SimpleDateFormat sdfSource = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
			SimpleDateFormat sdfCreate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			friend.setDateOfBirth(Time.formatDate(uiPerson.dateOfBirth, sdfSource, sdfCreate));
		}
		
		friend.setEmail(uiPerson.email);
		return friend;
	}
}
