/*
 * Maps a guest-entered itinerary Item to a GuestEnteredItem, copying the description and
 * entitlement name after the base class's shared mapping; no asset lookup is done.
 */
package com.evtetec.wdpro.android.mdx.models.my_plan.mapper;

import com.evtetec.wdpro.android.mdx.models.my_plan.GuestEnteredItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItemsDTO.Asset;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItemsDTO.Friend;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItemsDTO.Item;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItemsDTO.Profile;

import java.util.Map;

public class PersonalScheduleItineraryItemMapper extends BaseItineraryItemMapper implements BaseMapper<Item, GuestEnteredItem> {

    public PersonalScheduleItineraryItemMapper(Map<String, Friend> friendMap, Map<String, Profile> profileMap, Map<String, Asset> assetsMap) {
        super(friendMap, profileMap, assetsMap);
    }

    @Override
    public GuestEnteredItem map(Item itemDTO) {

        GuestEnteredItem guestEnteredItem = new GuestEnteredItem();
        mapCommon(guestEnteredItem, itemDTO);
        guestEnteredItem.setDescription(itemDTO.description);
        guestEnteredItem.setName(itemDTO.entitlementName);
        // The raw facility value is kept as the facility name instead of being resolved through
        // the asset map, and the facility id is set to an empty string.
        guestEnteredItem.setFacilityName(itemDTO.facility);
        guestEnteredItem.setFacilityId("");

        return guestEnteredItem;
    }
}
