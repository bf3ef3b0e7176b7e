/*
 * Shared logic that turns itinerary DTO items into ItineraryItem models, using three lookup maps
 * (friends, profiles, assets) that are passed in at construction and shared by every call.
 * Subclasses call mapCommon first to fill the fields every itinerary type has, then add or
 * overwrite their own fields. Most lookups resolve an id through the assets map and read a name,
 * so a name, location or land is the name of an asset that another asset points to. Missing
 * lookups give empty strings, null fields or skipped guests.
 */
package com.evtetec.wdpro.android.mdx.models.my_plan.mapper;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItemsDTO;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.facility.model.MobileThumbnailUrl;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseItineraryItemMapper {
    /**
     * Suffix that createXid removes from raw ids.
     */
    private static final String XID_TYPE = ";type=xid";
    /**
     * Path segment that findSelfLink removes from self links.
     */
    private static final String ASSEMBLY = "/assembly/";
    /**
     * Role string used by isOwnerOnly, compared case-sensitively.
     */
    private static final String OWNNER = "OWNER";
    private static final String SELF_LINK = "self";
    private Map<String, ItineraryItemsDTO.Friend> friends;
    private Map<String, ItineraryItemsDTO.Profile> profiles;
    private Map<String, ItineraryItemsDTO.Asset> assets;

    public BaseItineraryItemMapper(Map<String, ItineraryItemsDTO.Friend> friends,
            Map<String, ItineraryItemsDTO.Profile> profiles, Map<String, ItineraryItemsDTO.Asset> assets) {
            this.friends = friends;
            this.profiles = profiles;
            this.assets = assets;

    }

    /**
     * Both arguments must be non-null, or Preconditions throws a NullPointerException. Fills the
     * fields common to every type, which subclasses may then overwrite:
     * FastpassItineraryItemMapper replaces the name and owner id, and DiningItineraryItemMapper
     * replaces the facility id, location and land.
     */
    protected final void mapCommon(ItineraryItem itineraryItem, ItineraryItemsDTO.Item item) {

            Preconditions.checkNotNull(itineraryItem);

        Preconditions.checkNotNull(item);

            itineraryItem.setId(item.id);

            itineraryItem.setManageable(item.manageable);

        // The owner id is set only when one is present, so a null ownerId leaves the item's
        // existing value in place.
        if (item.ownerId != null) {
            itineraryItem.setOwnerId(createXid(item.ownerId));
        }

            itineraryItem.setStartDateTime(item.startDateTime);

            itineraryItem.setEndDateTime(item.endDateTime);

            itineraryItem.setFacilityId(item.facility);

            itineraryItem.setGuests(mapGuests(item.guests));

            // The name comes from item.asset, while the location below comes from the asset of
            // item.facility, so the two lookups use different ids.
            itineraryItem.setName(findNameFromAssets(item.asset));

            itineraryItem.setLocation(findLocationFromAssets(item.facility));

            itineraryItem.setSelfLink(findSelfLink(item.links));

            // The land and location ids are the raw ids stored on the item's asset; setLand below
            // stores the land asset's name, resolved from the same asset.
            ItineraryItemsDTO.Asset assetToFindLandIn = findAsset(item.asset);
            if (assetToFindLandIn != null) {
                itineraryItem.setLandId(assetToFindLandIn.land);
                itineraryItem.setLocationId(assetToFindLandIn.location);
            }

            itineraryItem.setLand(findLandFromAssets(item.asset));
    }

    /**
     * Returns a new mutable list, which is empty when guestDTOS is null. Guests without a profile,
     * or whose only role is the owner role, are skipped. Duplicates are dropped using
     * Friend.equals, so the first one is kept.
     */
    protected final List<Friend> mapGuests(List<ItineraryItemsDTO.Guest> guestDTOS) {

        List<Friend> friends = new ArrayList<>();

        if (guestDTOS != null) {

            for (ItineraryItemsDTO.Guest guestDTO : guestDTOS) {

                Friend friend = mapGuest(guestDTO);

                if (friend != null && !friends.contains(friend)) {

                    friends.add(friend);
                }
            }
        }

        return friends;
    }

    /**
     * Returns "" when there is no self link, and a null href stays null. Example: href
     * "a/assembly/b" becomes "ab".
     */
    private String findSelfLink(Map<String, ItineraryItemsDTO.Link> links) {

        String selfLink = "";

        if (links != null && links.get(SELF_LINK) != null) {

            selfLink = links.get(SELF_LINK).href;

            if (!TextUtils.isEmpty(selfLink)) {

                selfLink = selfLink.replace(ASSEMBLY, "");
            }
        }

        return selfLink;
    }

    /**
     * Returns null unless the guest has a profile and is not owner-only. The profile supplies
     * names, age, ids and type; the guest entry supplies redemption counts and roles; the friends
     * map, keyed by profile id, supplies the classification codes.
     */
    private Friend mapGuest(ItineraryItemsDTO.Guest aGuestDTO) {

        Friend friend = null;

        if (doesProfileExist(aGuestDTO) && !isOwnerOnly(aGuestDTO)) {

            friend = new Friend();

            ItineraryItemsDTO.Profile profileDTO = profiles.get(aGuestDTO.id);

            if (profileDTO.name != null) {

                friend.setFirstName(profileDTO.name.firstName);
                friend.setLastName(profileDTO.name.lastName);
            }

            friend.setAge(profileDTO.age);

            friend.setSwid(profileDTO.swid);

            friend.setXid(createXid(profileDTO.id));

            friend.setGuestType(profileDTO.type);

            friend.setRedemptionsAllowed(aGuestDTO.redemptionsAllowed);

            friend.setRedemptionsRemaining(aGuestDTO.redemptionsRemaining);

            friend.setRoles(aGuestDTO.roles);

            ItineraryItemsDTO.Friend friendDTO = friends.get(profileDTO.id);

            if (friendDTO != null) {

                friend.setGroupClassification(friendDTO.groupClassificationCode);

                friend.setAccessClassification(friendDTO.accessClassificationCode);
            }

            // The avatar always gets a media map, which is empty when no small image asset exists;
            // the second Avatar argument is passed as an empty string.
            Map<String,MobileThumbnailUrl> medias = Maps.newHashMap();

            MobileThumbnailUrl media = mapGuestMedia(profileDTO.avatarId);

            if (media != null) {

                medias.put(Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE.toString(), media);
            }

            Avatar avatar = new Avatar(profileDTO.avatarId, "", medias);

            friend.setAvatar(avatar);
        }

        return friend;
    }

    /**
     * Looks up the avatar id as an asset and uses its "small" media entry. Returns null when the
     * asset, its media map or that entry is missing.
     */
    private MobileThumbnailUrl mapGuestMedia(String avatarId) {

        ItineraryItemsDTO.Asset avatarAsset = findAsset(avatarId);

        MobileThumbnailUrl media = null;

        if (avatarAsset != null && avatarAsset.media != null) {

            ItineraryItemsDTO.Media smallMedia = avatarAsset.media.get("small");

            if (smallMedia != null) {

                media = new MobileThumbnailUrl(smallMedia.url, smallMedia.type, "");
            }
        }

        return media;
    }

    private boolean doesProfileExist(ItineraryItemsDTO.Guest aGuestDTO) {

        // The order of the checks matters: the null and empty id checks run before profiles is
        // read, and a null profiles map makes every guest fail this check.
        return aGuestDTO != null && !TextUtils.isEmpty(aGuestDTO.id) && profiles != null && profiles.containsKey(aGuestDTO.id);
    }

    /**
     * True only when there is exactly one role and it equals OWNER, so a guest with OWNER plus
     * another role is still mapped.
     */
    private boolean isOwnerOnly(ItineraryItemsDTO.Guest aGuestDTO) {

        List<String> roles = aGuestDTO.roles;

        return roles != null && roles.size() == 1 && roles.get(0).equals(OWNNER);
    }

    /**
     * Returns null for a null or empty id, a null assets map, or an unknown id.
     */
    protected final ItineraryItemsDTO.Asset findAsset(String assetId) {

        if (!TextUtils.isEmpty(assetId) && assets != null) {

            return assets.get(assetId);
        }

        return null;
    }

    /**
     * Returns "" when the asset is missing, but a found asset with a null name gives null.
     */
    protected final String findNameFromAssets(String assetId) {

        String name = "";

        ItineraryItemsDTO.Asset asset = findAsset(assetId);

        if (asset != null) {

            name = asset.name;
        }

        return name;
    }

    /**
     * Does two lookups: the asset for assetId, then the asset named by its location field. Returns
     * the name of that second asset, or "" if either asset is missing.
     */
    protected final String findLocationFromAssets(String assetId) {

        String location = "";

        ItineraryItemsDTO.Asset asset = findAsset(assetId);

        if (asset != null) {

            location = findNameFromAssets(asset.location);
        }

        return location;
    }

    /**
     * Same two-step lookup as findLocationFromAssets, but through the land field.
     */
    protected final String findLandFromAssets(String assetId) {

        String land = "";

        ItineraryItemsDTO.Asset asset = findAsset(assetId);

        if (asset != null) {

            land = findNameFromAssets(asset.land);
        }

        return land;
    }

    /**
     * Strips every occurrence of the suffix, so "abc;type=xid" becomes "abc". Null or empty input
     * gives "".
     */
    protected final String createXid(String rawId) {

        String xid = "";

        if (!TextUtils.isEmpty(rawId)) {

            xid = rawId.replace(XID_TYPE, "");
        }

        return xid;
    }
}
