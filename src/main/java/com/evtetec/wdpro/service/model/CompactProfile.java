/*
 * Holds a compact guest profile and reshapes parts of it on read. getAvatar rebuilds an Avatar
 * value from the stored optional ProfileAvatar, and getFavorites flattens the Favorite entries to
 * their ids.
 */
package com.evtetec.wdpro.service.model;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompactProfile implements Serializable {
	private static final long serialVersionUID = 1;
	private Optional<ProfileAvatar> avatar = Optional.absent();
	private List<SecurityQuestion> securityQuestions;
	private List<Favorite> favorites;
	private String xid;
	
	public String getXid() {
		return xid;
	}
	
	/**
	 * Builds a new Avatar on each call, with two Media entries keyed characterTransparent and
	 * avatarMobileSquare; returns null when no avatar is present.
	 */
	public Avatar getAvatar() {
		Avatar avatarObject = null;
		if (avatar.isPresent()) {
			Map<String, Media> mediaMap = new HashMap<>();
			ProfileAvatar avatarInstance = avatar.get(); 
			mediaMap.put("characterTransparent", new Media(avatarInstance.media.characterTransparent)); 
			mediaMap.put("avatarMobileSquare", new Media(avatarInstance.media.avatarMobileSquare));
			avatarObject = new Avatar(avatarInstance.id, avatarInstance.name, mediaMap);
		}
		return avatarObject;
	}
	
	public List<SecurityQuestion> getSecurityQuestions() {
		return securityQuestions;
	}
	

	/**
	 * Returns an immutable empty list when favorites is null or empty, otherwise a new list of
	 * each favorite's id; destinationId is not copied.
	 */
	public List<String> getFavorites() {
	    List<String> list = (favorites != null && !favorites.isEmpty())? new ArrayList<String>() : Collections.<String>emptyList();
		if (favorites != null && !favorites.isEmpty()) {
			for (Favorite favorite : favorites) {
				list.add(favorite.id);
			}
		}
		return list;
	}

	private static final class Favorite implements Serializable {
		String destinationId;
		String id;
	}
}
