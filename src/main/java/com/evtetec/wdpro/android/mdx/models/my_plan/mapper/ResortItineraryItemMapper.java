/*
 * Expands one resort Item into a list of ResortReservationItem, one per accommodation. Each entry
 * repeats the item-level shared fields plus the confirmation and reservation numbers. It then adds
 * that accommodation's facility id, room description, guests and party mix, along with the name,
 * resort area and check-in time found in the asset map. Unlike the other item mappers, it does not
 * implement BaseMapper and it returns a list.
 */
package com.evtetec.wdpro.android.mdx.models.my_plan.mapper;

import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItemsDTO.Accommodation;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItemsDTO.Asset;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItemsDTO.Friend;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItemsDTO.Item;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItemsDTO.Profile;
import com.evtetec.wdpro.android.mdx.models.my_plan.ResortReservationItem;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.PartyMixMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResortItineraryItemMapper extends BaseItineraryItemMapper {
    private PartyMixMapper partyMixMapper = new PartyMixMapper();

    /**
     * Untyped entry point: the cast selects the List-returning overload below, and a source that
     * is not an Item throws ClassCastException.
     */
    public Object map(Object source) {
        return map((Item) source);
    }

    public ResortItineraryItemMapper(Map<String, Friend> friendMap, Map<String, Profile> profileMap, Map<String, Asset> assetsMap) {
        super(friendMap, profileMap, assetsMap);

    }

    public List<ResortReservationItem> map(Item itemDTO) {
        List<ResortReservationItem> resortItems = new ArrayList<>();
        // A null accommodation list still yields one item with only the shared fields. An empty
        // list yields an empty result because the loop never runs.
        if (itemDTO.accommodations != null) {
            ResortReservationItem resortReservationItem;
            for (Accommodation accomDTO : itemDTO.accommodations) {
                resortReservationItem = new ResortReservationItem();
                mapCommon(resortReservationItem, itemDTO);
                resortReservationItem.setFacilityId(accomDTO.facility);
                if (accomDTO.room != null && accomDTO.room.description != null) {
                    resortReservationItem.setRoomDescription(accomDTO.room.description);
                } else {
                    resortReservationItem.setRoomDescription("");
                }
                resortReservationItem.setGuests(mapGuests(accomDTO.guests));
                resortReservationItem.setName(findNameFromAssets(accomDTO.facility));
                resortReservationItem.setPartyMix(PartyMixMapper.map(accomDTO.partyMix));
                // When no asset matches, the resort area and check-in time are left unset.
                Asset asset = findAsset(accomDTO.facility);
                if (asset != null) {
                    resortReservationItem.setResortArea(asset.resortAreaName);
                    resortReservationItem.setResortCheckinTime(asset.standardCheckInTime);
                }

                resortItems.add(resortReservationItem);
            }


        } else {
            ResortReservationItem resortReservationItem = new ResortReservationItem();
            mapCommon(resortReservationItem, itemDTO);
            resortItems.add(resortReservationItem);
        }

        return resortItems;
    }

    /**
     * ResortReservationItem is more specific than the base parameter type, so the mapCommon calls
     * in map resolve here. That way every entry also gets the confirmation and reservation
     * numbers.
     */
    private void mapCommon(ResortReservationItem resortReservationItem, Item itemDTO) {
        super.mapCommon(resortReservationItem, itemDTO);

        resortReservationItem.setConfirmationNumber(itemDTO.confirmationNumber);
        resortReservationItem.setReservationNumber(itemDTO.reservationNumber);
    }
}
