package com.evtetec.wdpro.friendsservices.dao;

import com.evtetec.wdpro.friendsservices.model.Avatar;
import com.evtetec.wdpro.friendsservices.model.AvatarEntries;

import java.util.List;

/**
 * Data Access Object for Avatars, that will query the database
 * in search of the avatars requested.
 * 
 */
public interface AvatarDAO {

	/**
	 * Stores the given avatars; the int result comes from the implementation.
	 */
	int insertAvatars(List<Avatar> avatars);

	/**
	 * @param avatarId needed to query the avatar.
	 * @return the requested avatar.
	 */
	Avatar getAvatarById(String avatarId);
	
	/**
	 * @param avatarId needed to query the avatar.
	 * @param category needed to query the avatar media url.
	 * @return the requested avatar.
	 */
	Avatar getAvatarByIdAndMediaKey(String avatarId, Avatar.AvatarMedia category);

	/**
	 * @param category needed to query the avatar media url.
	 * @return the requested avatars.
	 */
	public AvatarEntries getAllAvatarsByMedia(Avatar.AvatarMedia category);
}
