/*
 * Builds an XPassItem from one DTO item. After mapCommon fills the shared fields, the owner id and
 * the name are worked out again. The item's list of pass assets is then walked twice: once to
 * group experience names by park name, and once to build Experience objects with ids, names,
 * facility type and viewing coordinates. Finally the status string is matched to a FastPassStatus.
 */
package com.evtetec.wdpro.android.mdx.models.my_plan.mapper;

import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassStatus;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItemsDTO;
import com.evtetec.wdpro.android.mdx.models.my_plan.XPassItem;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FastpassItineraryItemMapper extends BaseItineraryItemMapper implements BaseMapper<ItineraryItemsDTO.Item, XPassItem>  {

    public FastpassItineraryItemMapper(
            Map<String, ItineraryItemsDTO.Friend> friends,
            Map<String, ItineraryItemsDTO.Profile> profiles,
            Map<String, ItineraryItemsDTO.Asset> assets) {

        super(friends, profiles, assets);
    }

    @Override
    public XPassItem map(ItineraryItemsDTO.Item item) {

        XPassItem mappedXItem = new XPassItem();

        mapCommon(mappedXItem, item);

        // Overwrites the owner id from mapCommon with the first guest holding the owner role, or
        // with null when no guest does.
        mappedXItem.setOwnerId(mapOwnerId(item));

        // The name is taken from the facility asset, replacing the name that mapCommon read from
        // item.asset.
        mappedXItem.setName(findNameFromAssets(item.facility));

        mappedXItem.setFastPassType(item.fastPassType);

        mappedXItem.setExperiencesByPark(mapFastPassAssets(item.fastPassAssets));

        mappedXItem.setExperiences(mapExperiences(item.fastPassAssets));

        mappedXItem.setFastPassStatus(getXPassItemStatus(item));

        return mappedXItem;
    }

    /**
     * Matches the status case-insensitively against each status's statusName; any other value,
     * including null, gives NONE.
     */
    private FastPassStatus getXPassItemStatus(ItineraryItemsDTO.Item item) {

        String status = item.status;

        if (FastPassStatus.BOOKED.statusName.equalsIgnoreCase(status)) {

            return FastPassStatus.BOOKED;
        }

        if (FastPassStatus.REDEEMED.statusName.equalsIgnoreCase(status)) {

            return FastPassStatus.REDEEMED;
        }

        return FastPassStatus.NONE;
    }

    private String mapOwnerId(ItineraryItemsDTO.Item item) {

        // firstMatch keeps the first guest, in list order, whose roles include the owner role
        // name.
        Optional<ItineraryItemsDTO.Guest> ownerGuestOptional = FluentIterable.from(item.guests).firstMatch(new Predicate<ItineraryItemsDTO.Guest>() {

            @Override
            public boolean apply(ItineraryItemsDTO.Guest guest) {

                return guest.roles.contains(Profile.Role.OWNER.name());
            }
        });

        String ownerId = null;

        if (ownerGuestOptional.isPresent()) {

            ownerId = createXid(ownerGuestOptional.get().id);
        }

        return ownerId;
    }

    /**
     * Entries whose content asset is unknown are skipped, so the result can be shorter than the
     * input; a null input returns an empty list.
     */
    private List<XPassItem.Experience> mapExperiences(List<ItineraryItemsDTO.FastPassAsset> fastPassAssets) {

        List<XPassItem.Experience> experiences = new ArrayList<>();

        if (fastPassAssets != null) {

            for (ItineraryItemsDTO.FastPassAsset fastPassAsset : fastPassAssets) {

                ItineraryItemsDTO.Asset content = findAsset(fastPassAsset.content);

                if (content != null) {

                    XPassItem.Experience experience = new XPassItem.Experience();

                    experience.setName(content.name);

                    // Ids are stored raw and are also resolved to names below; the content asset's
                    // location is treated as the park.
                    experience.setLandId(content.land);

                    experience.setParkId(content.location);

                    experience.setResortAreaId(content.resortArea);

                    experience.setLand(findNameFromAssets(content.land));

                    experience.setPark(findNameFromAssets(content.location));

                    experience.setResortArea(findNameFromAssets(content.resortArea));

                    // The facility type stays null when the asset has no type.
                    if (content.type != null) {

                        FacilityType facilityType = FacilityType.lookup(content.type);

                        experience.setFacilityType(facilityType);
                    }

                    // The viewing location comes from a different asset than the content. When it
                    // is missing, the Experience keeps its empty location collections.
                    ItineraryItemsDTO.Asset location = findAsset(fastPassAsset.location);

                    if (location != null) {

                        experience.setViewingLocation(location.name);

                        experience.setLocations(location.coordinates);
                    }

                    experiences.add(experience);
                }
            }
        }

        return experiences;
    }

    /**
     * Groups content names by the name of the content asset's location. Example: A and B in a
     * location named "Park 1" and C in "Park 2" give {"Park 1"=[A, B], "Park 2"=[C]}. Keys sort in
     * String order, names keep input order, and duplicates are kept.
     */
    private TreeMap<String, List<String>> mapFastPassAssets(List<ItineraryItemsDTO.FastPassAsset> fastPassAssets) {

        TreeMap<String, List<String>> experiencesByPark = Maps.newTreeMap();

        if (fastPassAssets != null) {

            for (ItineraryItemsDTO.FastPassAsset fastPassAsset : fastPassAssets) {

                ItineraryItemsDTO.Asset content = findAsset(fastPassAsset.content);

                if (content != null) {

                    // Resolves the content id again. An unknown location gives the key "", so
                    // those names are grouped under an empty park name.
                    String themePark = findLocationFromAssets(fastPassAsset.content);

                    List<String> experienceList = experiencesByPark.get(themePark);

                    if (experienceList == null) {

                        experienceList = new ArrayList<>();
                        experiencesByPark.put(themePark, experienceList);
                    }

                    experienceList.add(content.name);
                }
            }
        }

        return experiencesByPark;
    }
}
