/*
 * Turns one itinerary Item into a NonBookableItem. The base class's mapCommon fills the shared
 * fields. The item's facility key is then looked up in the asset map passed to the constructor to
 * set the display name and facility type.
 */
package com.evtetec.wdpro.android.mdx.models.my_plan.mapper;

import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItemsDTO.Asset;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItemsDTO.Friend;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItemsDTO.Item;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItemsDTO.Profile;
import com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem;

import java.util.Map;

public class NonbookableItineraryItemMapper extends BaseItineraryItemMapper implements BaseMapper<Item, NonBookableItem> {
    public NonbookableItineraryItemMapper(Map<String, Friend> friendMap, Map<String, Profile> profileMap, Map<String, Asset> assetsMap) {
        super(friendMap, profileMap, assetsMap);
    }

    @Override
    public NonBookableItem map(Item itemDTO) {
        NonBookableItem nonBookableItem = new NonBookableItem();
        mapCommon(nonBookableItem, itemDTO);
        nonBookableItem.setName(findNameFromAssets(itemDTO.facility));
        nonBookableItem.setFacilityType(findFacilityType(itemDTO.facility));
        return nonBookableItem;
    }

    /**
     * Returns null when no asset matches the facility key or when the matched asset has no type.
     * Otherwise the asset's type string goes through FacilityType.lookup, so the mapped item may
     * end up with a null facility type.
     */
    private FacilityType findFacilityType(String facility) {
        Asset asset = findAsset(facility);
        FacilityType facilityType = null;
        if (asset != null && asset.type != null) {
            facilityType = FacilityType.lookup(asset.type);
        }

        return facilityType;
    }
}
