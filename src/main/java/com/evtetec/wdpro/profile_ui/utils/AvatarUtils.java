package com.evtetec.wdpro.profile_ui.utils;

import com.evtetec.wdpro.profile_ui.model.adapter_items.UiAvatar;
import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.service.model.Media;
import com.google.common.base.Function;

import java.util.HashMap;
import java.util.Map;

/**
 * Conversions between the service avatars and the avatars the selector shows.
 */
public final class AvatarUtils {

    private AvatarUtils() {
    }

    /**
     * Keeps the id, the name and the square mobile image of the avatar.
     */
    public static final Function<Avatar, UiAvatar> transformAvatarServiceToUi = new Function<Avatar, UiAvatar>() {
        @Override
        public UiAvatar apply(Avatar avatar) {
            return new UiAvatar(avatar.getId(), avatar.getName(), avatar.getImageAvatar());
        }
    };

    /**
     * Builds a service avatar whose square mobile image is the UI avatar's image.
     */
    public static final Function<UiAvatar, Avatar> transformAvatarUiToService = new Function<UiAvatar, Avatar>() {
        @Override
        public Avatar apply(UiAvatar uiAvatar) {
            Map<String, Media> media = new HashMap<>();
            if (uiAvatar.avatarUrl != null) {
                media.put(Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE.getKey(), new Media(uiAvatar.avatarUrl));
            }
            return new Avatar(uiAvatar.id, uiAvatar.name, media);
        }
    };
}
