package com.evtetec.wdpro.service.model;

import java.io.Serializable;

/**
 * The ProfileAvatar is a internal model for {@link com.evtetec.wdpro.service.model.Profile} to fit
 * the avatar response during serialization when used to persist profile in cache or local storage.
 */
public final class ProfileAvatar implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String DEFAULT_AVATAR_ID = "15655408";
    public static final String DEFAULT_AVATAR_GRAY_ID = "16818308";
    String id;
    String name;
    AvatarMediaInfo media;

    /**
     * There are no setters. Only code in this package or reflection-based serialization can fill
     * the fields.
     */
    ProfileAvatar() {
    }

    /**
     * MediaInfo Object
     */
    static final class AvatarMediaInfo implements Serializable {

        private static final long serialVersionUID = 1L;
        String characterTransparent;
        String avatarMobileSquare;
    }
}
