/*
 * A database-backed avatar store for friend profiles. loadAvatars fetches every avatar of the WDW
 * destination from the user services, converts each one and its images to the facility Avatar
 * model, and inserts them all in one call. The two retrieve methods read straight from the DAO.
 * matchAvatarsFromDB uses the same table to swap the id-only avatars of the given profiles for the
 * stored ones, so loadAvatars must have run for that matching to find anything.
 */
package com.evtetec.wdpro.friendsservices.business;

import com.evtetec.wdpro.facility.dao.AvatarDAO;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.facility.model.MobileThumbnailUrl;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.service.business.DestinationCode;
import com.evtetec.wdpro.service.business.UserApiClient;
import com.evtetec.wdpro.service.model.Media;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * {@link AvatarApiClient} on the avatar table of the database, filled from the profile services.
 */
public final class AvatarApiClientImpl implements AvatarApiClient {

    private final AvatarDAO avatarDAO;
    private final UserApiClient userApiClient;

    @Inject
    public AvatarApiClientImpl(AvatarDAO avatarDAO, UserApiClient userApiClient) {
        this.avatarDAO = avatarDAO;
        this.userApiClient = userApiClient;
    }

    @Override
    public void loadAvatars() throws IOException {
        List<Avatar> avatars = new ArrayList<>();
        // Only the WDW destination's avatars are fetched.
        for (com.evtetec.wdpro.service.model.Avatar avatar : userApiClient.getAllAvatars(DestinationCode.WDW.oneSourceId)) {
            Map<String, MobileThumbnailUrl> media = new HashMap<>();
            // An avatar with no media still gets stored, with an empty image map.
            if (avatar.getMedia() != null) {
                for (Map.Entry<String, Media> entry : avatar.getMedia().entrySet()) {
                    media.put(entry.getKey(), new MobileThumbnailUrl(entry.getValue().getUrl(),
                            entry.getValue().getType(), null));
                }
            }
            avatars.add(new Avatar(avatar.getId(), avatar.getName(), media));
        }
        // Inserts only after every avatar has been converted; if the fetch throws IOException,
        // nothing is written.
        avatarDAO.insertAvatars(avatars);
    }

    @Override
    public Avatar retrieveAvatarByIdSync(String avatarId) {
        return avatarDAO.getAvatarById(avatarId);
    }

    @Override
    public Avatar retrieveAvatarByIdAndMediaKeySync(String avatarId, Avatar.AvatarMedia avatarMedia) {
        return avatarDAO.getAvatarByIdAndMediaKey(avatarId, avatarMedia);
    }

    @Override
    public <T extends Profile> List<T> matchAvatarsFromDB(List<T> guests) {
        for (T guest : guests) {
            Avatar avatar = guest.getAvatar();
            // Guests without an avatar or avatar id are left untouched.
            if (avatar != null && avatar.getId() != null) {
                Avatar stored = avatarDAO.getAvatarById(avatar.getId());
                // When no stored avatar matches, the avatar the guest already has is kept.
                if (stored != null) {
                    guest.setAvatar(stored);
                }
            }
        }
        // The same list is returned and its guests are changed in place.
        return guests;
    }
}
