package com.evtetec.wdpro.friendsservices.model;

import com.evtetec.wdpro.friendsservices.utils.TextUtils;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.util.Map;

/**
 * {@code Avatar} represents an Avatar object that the server will return when user/friend
 * needs an avatar more friendly across mobile endpoints.
 *
 */
public final class Avatar implements Serializable, Comparable {

	private static final long serialVersionUID = 1L;

	/**
	 * Table and column names used when avatars are stored and queried.
	 */
	public static final String TABLE_NAME = "Avatars"; //$NON-NLS-1$

	public static final String AVATAR_ID = "avatarId"; //$NON-NLS-1$

	public static final String AVATAR_NAME = "avatarName"; //$NON-NLS-1$

	public static final String MEDIA_KEY = "mediaKey"; //$NON-NLS-1$

	public static final String URL = "url"; //$NON-NLS-1$

	public String id;
	
	public String name; 
	
	@SuppressWarnings("unused")
	private AvatarLinks links;

	public final class AvatarLinks implements Serializable {

		private static final long serialVersionUID = -1711688509069739720L;

		@SuppressWarnings("unused")
		private Link self;

		public final class Link implements Serializable {

			private static final long serialVersionUID = -6802342197881288522L;

			@SuppressWarnings("unused")
			private String href;
		}

	}
	
	/**
	 * Keyed by AvatarMedia.key strings such as "avatarMobileSquare", not by enum names. It may be
	 * null.
	 */
	public Map<String, Media> media;

	public static enum AvatarMedia {
		AVATAR_MOBILE_SQUARE("avatarMobileSquare"), CHARACTER_TRANSPARENT("characterTransparent");

		/**
		 * The serialized media key. toString returns it, so a constant's string form can be used
		 * directly as a media map key.
		 */
		public String key;

		AvatarMedia(String key) {
			this.key = key;
		}

		@Override
		public String toString() {
			return key;
		}
	}

	/**
	 * Get the image avatar for this avatar.
	 *
	 * @return avatar url to the avatar image
	 */
	public String getImageAvatar() {
		// Returns null when media is null or has no square entry, so callers must handle a null
		// URL.
		String mediaKey = AvatarMedia.AVATAR_MOBILE_SQUARE.toString();

		String imageAvatar = null;

		if (media != null) {
			Media avatarMedia = media.get(mediaKey);

			if (avatarMedia != null) {
				imageAvatar = avatarMedia.url;
			}
		}

		return imageAvatar;
	}

	/** do are compare with all default avatars
	 * See: avatarMale=15655408
	 *		avatarFemale=16818308
	 */
	public boolean isDefault() {
		// An empty id also counts as default, besides the two fixed ids.
		return TextUtils.equals(id, "15655408") //$NON-NLS-1$
				|| TextUtils.equals(id, "16818308") ||//$NON-NLS-1$
				TextUtils.isEmpty(id);
	}

	@Override
	public int compareTo(Object another) {
		// Throws ClassCastException for non-Avatar arguments. Ordering uses name only, with null
		// names last, so avatars with equal names compare as 0.
		Avatar compareAvatar = (Avatar) another;
		return ComparisonChain.start().compare(name, compareAvatar.name,
				Ordering.natural().nullsLast()).result();
	}
}
