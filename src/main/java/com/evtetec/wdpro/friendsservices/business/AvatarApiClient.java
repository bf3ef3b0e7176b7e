package com.evtetec.wdpro.friendsservices.business;

import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.friendsservices.model.Profile;

import java.io.IOException;
import java.util.List;

/**
 * The avatars guests can pick. They are loaded from the services into the database, and read from
 * there.
 */
public interface AvatarApiClient {

    /**
     * Loads all avatars from the services and stores them.
     */
    void loadAvatars() throws IOException;

    /**
     * The stored avatar with the given id, with all its images; null when none is stored.
     */
    Avatar retrieveAvatarByIdSync(String avatarId);

    /**
     * The stored avatar with the given id, with only the image of the given kind; null when none
     * is stored.
     */
    Avatar retrieveAvatarByIdAndMediaKeySync(String avatarId, Avatar.AvatarMedia avatarMedia);

    /**
     * Gives each guest whose avatar is known only by its id the stored avatar with that id, and
     * returns the same guests.
     */
    <T extends Profile> List<T> matchAvatarsFromDB(List<T> guests);
}
