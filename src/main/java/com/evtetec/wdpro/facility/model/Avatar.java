package com.evtetec.wdpro.facility.model;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.util.Map;

/**
 * An avatar a guest can pick, with its images keyed by {@link AvatarMedia} key.
 */
public final class Avatar implements Serializable, Comparable<Avatar> {

    private static final long serialVersionUID = 1L;

    private final String id;
    private final String name;
    private final Map<String, MobileThumbnailUrl> media;

    public Avatar(String id, String name, Map<String, MobileThumbnailUrl> media) {
        this.id = id;
        this.name = name;
        this.media = media;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Map<String, MobileThumbnailUrl> getMedia() {
        return media;
    }

    /**
     * The url of the square image, or null when the avatar has none.
     */
    public String getImageAvatar() {
        MobileThumbnailUrl image = media != null ? media.get(AvatarMedia.AVATAR_MOBILE_SQUARE.getKey()) : null;
        return image != null ? image.getUrl() : null;
    }

    /**
     * Orders by name, with avatars without a name last.
     */
    @Override
    public int compareTo(Avatar that) {
        return ComparisonChain.start().compare(name, that.name, Ordering.natural().nullsLast()).result();
    }

    /**
     * The kinds of image an avatar has; the key is the one the services and the database use.
     */
    public enum AvatarMedia {
        AVATAR_MOBILE_SQUARE("avatarMobileSquare"), CHARACTER_TRANSPARENT("characterTransparent");

        private final String key;

        AvatarMedia(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        @Override
        public String toString() {
            return key;
        }
    }
}
