package com.evtetec.wdpro.android.mdx.models.user;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.models.Media;
import com.evtetec.wdpro.facility.model.MobileThumbnailUrl;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds information for Avatar Entries
 */
public class AvatarEntries {
    /**
     * Matches a run of digits; find() takes the first run in the text.
     */
    public final Pattern pattern = Pattern.compile("[0-9]+");

    /**
     * Read from the "entries" key. The constructor replaces the empty default with whatever it is
     * given, null included.
     */
    @SerializedName("entries")
    public List<Avatar> avatars = Collections.emptyList();

    public List<Avatar> getEntries() {
        return avatars;
    }

    public AvatarEntries(List<Avatar> avatars) {
        this.avatars = avatars;
    }

    /**
     * Always returns a new mutable list, empty when avatars is null, so changes to it never touch
     * avatars.
     */
    private List<Avatar> filter(Predicate<Avatar> predicate) {
        if (avatars == null) {
            return Lists.newArrayList();
        }
        return Lists.newArrayList(Collections2.filter(avatars, predicate));
    }

    public List<Avatar> filterDefaultEmptyAvatars() {
        // default and empty-id avatars are filtered out
        return filter(new Predicate<Avatar>() {
            @Override
            public boolean apply(Avatar avatar) {
                // Null entries are dropped along with default ones.
                return avatar != null &&
                        !avatar.isDefault();
            }
        });
    }

    public List<Avatar> filterByAvatarMedia(final String mediaFilter) {
        return filter(new Predicate<Avatar>() {
            @Override
            public boolean apply(Avatar avatar) {
                if(avatar != null && avatar.getMedia() != null){
                    final Map<String, Media> mediaMap = avatar.getMedia();

                    // every media key is checked
                    for (Map.Entry<String, Media> entry : mediaMap.entrySet()) {
                        final String mediaKey = entry.getKey();
                        // Any matching key gives true. An empty media map gives false.
                        if (mediaKey.equals(mediaFilter)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    public Map<String, Avatar> filterByAvatarMediaAsMap(final String mediaFilter) {
        final Map<String, Avatar> mapAvatars = Maps.newHashMap();

        if (avatars == null || avatars.isEmpty()) {
            return mapAvatars;
        }

        // As in filterByAvatarMedia, every media key is checked here. A later avatar with the
        // same id replaces an earlier one.
        for (Avatar avatar : avatars) {

            if (avatar != null && avatar.getMedia() != null) {
                final Map<String, Media> mediaMap = avatar.getMedia();

                for (Map.Entry<String, Media> entry : mediaMap.entrySet()) {
                    final String mediaKey = entry.getKey();
                    if (mediaKey.equals(mediaFilter)) {
                        mapAvatars.put(avatar.getId(), avatar);
                    }
                }
            }
        }

        return mapAvatars;
    }

    /**
     * Links each friend to the avatar whose id appears in the friend's avatar link
     * @param friendEntries the friends to update
     * @return the same friend entries, with avatars set
     */
    public FriendEntries setFriendAvatar(FriendEntries friendEntries) {

        // Expects friendEntries, avatars and each avatar to be non-null here, since none are
        // checked. Entries with a null friend list are returned unchanged.
        if (friendEntries.getFriends() == null) {
            return friendEntries;
        }
        for (final Friend friend : friendEntries.getFriends()) {
            if (friend.getAvatarLink() != null) {
                // The first digit run in the link is taken as the avatar id, e.g.
                // "/avatars/123?v=4" gives "123".
                final Matcher matcher = pattern.matcher(friend.getAvatarLink());
                if (matcher.find()) {
                    final String avatarIdLink = matcher.group();
                    // Friends linked to a default id keep whatever avatar they already had.
                    if(TextUtils.isEmpty(avatarIdLink) || avatarIdLink.equals("15655408") || avatarIdLink.equals("16818308")){
                        continue;
                    }
                    for (final Avatar avatar : avatars) {
                        if(avatarIdLink.equals(avatar.getId())){
                            // The friend holds the avatar with the same images, keyed as here.
                            final Map<String, MobileThumbnailUrl> media = Maps.newHashMap();
                            if (avatar.getMedia() != null) {
                                for (Map.Entry<String, Media> entry : avatar.getMedia().entrySet()) {
                                    media.put(entry.getKey(), new MobileThumbnailUrl(entry.getValue().getUrl(), entry.getKey(), ""));
                                }
                            }
                            friend.setAvatar(new com.evtetec.wdpro.facility.model.Avatar(avatar.getId(), avatar.getName(), media));
                            // The first avatar with a matching id wins. With no match the friend's
                            // avatar is left unchanged.
                            break;
                        }
                    }
                }

            }
        }

        // Updates the given entries in place and returns the same object.
        return friendEntries;
    }

}
