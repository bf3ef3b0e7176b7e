package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.friendsservices.model.AvatarEntries;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;

public interface AvatarManager {

    /**
     * Retrieves an avatar object by a passed in id from Friends Service
     * @param avatarId - some unique id that is used to identify which one to retrieve.
     * @param avatarMediaKey - The key of the avatar media to retrieve if it exists.
     * @return An object containing the Avatar data if no error occurred throughout the api call,
     * otherwise, the error.
     */
    @UIEvent
    RetrieveSpecificAvatarEvent retrieveAvatarByIdAndMediaKey(String avatarId, Avatar.AvatarMedia avatarMediaKey);

    /**
     * Retrieves an avatar object by a passed in id from Friends Service
     * @param avatarId - some unique id that is used to identify which one to retrieve.
     * @param avatarMediaKey - The key of the avatar media to retrieve if it exists.
     * @return The Avatar data if no error occurred throughout the api call,
     * otherwise, null.
     */
    Avatar retrieveAvatarByIdAndMediaKeySync(String avatarId, Avatar.AvatarMedia avatarMediaKey);

    /**
     * An EventBus Event to Retrieve an avatar by a passed in ID.
     */
    final class RetrieveSpecificAvatarEvent extends ResponseEvent<Avatar> {

    }

    /**
     * The stored avatars that have an image of the media, ordered by id.
     */
    @UIEvent
    RetrieveAvatarsEvent retrieveAvatarsByMedia(com.evtetec.wdpro.friendsservices.model.Avatar.AvatarMedia avatarMedia);

    final class RetrieveAvatarsEvent extends ResponseEvent<AvatarEntries> {

    }
}
