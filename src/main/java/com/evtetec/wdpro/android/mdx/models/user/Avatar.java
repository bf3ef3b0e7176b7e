package com.evtetec.wdpro.android.mdx.models.user;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.models.Media;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.util.Map;

/**
 * Holds information for an avatar
 */
public class Avatar implements Serializable, Comparable<Avatar> {

    private static final long serialVersionUID = 1L;

    /**
     * Table and column names for avatars; this class does not read them itself.
     */
    public static final String TABLE_NAME = "Avatars";
    public static final String AVATAR_ID = "avatarId";
    public static final String AVATAR_NAME = "avatarName";
    public static final String MEDIA_KEY = "mediaKey";
    public static final String URL = "url";

    private String id;
    private String name;
    private Map<String, Media> media;

    public enum AvatarMedia {
        AVATAR_MOBILE_SQUARE("avatarMobileSquare"),
        CHARACTER_TRANSPARENT("characterTransparent");

        private String key;
        /**
         * Each key is the string looked up in the media map.
         */
        AvatarMedia(String key) {
            this.key = key;
        }
        @Override
        public String toString() {
            return key;
        }

        public String getKey() {
            return key;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the media contained in this avatar object
     * @return the media map
     */
    public Map<String, Media> getMedia() {
        return media;
    }

    /**
     * Sets the media map
     * @param media Sets the media map which may contain different sizes and media types
     */
    public void setMedia(Map<String, Media> media) {
        this.media = media;
    }

    /**
     * Gets the URL of the avatar image
     * @return URL of the avatar
     */
    public String getImageAvatar() {
        // Relies on toString returning the map key; changing toString would break this lookup.
        return getMediaUrlForKey(AvatarMedia.AVATAR_MOBILE_SQUARE.toString());
    }

    /**
     * Gets the URL of the transparent avatar image
     * @return URL of the avatar
     */
    public String getImageOverlay() {
        return getMediaUrlForKey(AvatarMedia.CHARACTER_TRANSPARENT.toString());
    }

    /**
     * Gets URL for a media item by key
     * @param key Media item key
     * @return Media item URL
     */
    public String getMediaUrlForKey(String key) {
        // Returns null when there is no map, no entry for the key, or the entry has no URL.
        String retValue = null;
        Map<String, Media> items = getMedia();
        if (items != null) {
            Media media = items.get(key);
            if (media != null) {
                retValue = media.getUrl();
            }
        }
        return retValue;
    }

    public boolean isDefault() {
        // Two fixed ids and a null or empty id count as default. AvatarEntries.setFriendAvatar
        // skips the same two ids, so keep both in step.
        return TextUtils.equals(id, "15655408") || TextUtils.equals(id, "16818308")
                || TextUtils.isEmpty(id);
    }

    @Override
    public int compareTo(final Avatar that) {
        // Orders by name only, with null names last. Avatars with equal names compare as 0 even
        // when their ids differ.
        return ComparisonChain.start()
                .compare(this.name, that.name, Ordering.natural().nullsLast())
                .result();
    }
}
