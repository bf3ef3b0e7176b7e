/*
 * Builds a MemoryMakerPassItem from an itinerary Item. Shared fields come from the base class's
 * mapCommon, and pass-specific fields are copied straight from the DTO. The raw status string is
 * turned into a MemoryMakerStatus. This class never reads the friend, profile or asset maps
 * itself; it only hands them to the base class.
 */
package com.evtetec.wdpro.android.mdx.models.my_plan.mapper;

import com.evtetec.wdpro.android.mdx.fragments.my_plans.MemoryMakerStatus;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItemsDTO.Asset;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItemsDTO.Friend;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItemsDTO.Item;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItemsDTO.Profile;
import com.evtetec.wdpro.android.mdx.models.my_plan.MemoryMakerPassItem;

import java.util.Map;

public class PersonalMagicItineraryItemMapper extends BaseItineraryItemMapper implements BaseMapper<Item, MemoryMakerPassItem> {

    public PersonalMagicItineraryItemMapper(Map<String, Friend> friendMap, Map<String, Profile> profileMap, Map<String, Asset> assetsMap) {
        super(friendMap, profileMap, assetsMap);
    }

    @Override
    public MemoryMakerPassItem map(Item source) {
        MemoryMakerPassItem mmPassItem = new MemoryMakerPassItem();
        mapCommon(mmPassItem, source);
        mmPassItem.setType(source.type);
        // The entitlement name fills both the display name and the entitlement name, so the two
        // always match after mapping.
        mmPassItem.setName(source.entitlementName);
        mmPassItem.setEntitlementName(source.entitlementName);
        mmPassItem.setConfirmationNumber(source.confirmationNumber);
        mmPassItem.setReassignable(source.isMemoryMakerReassignable);
        mmPassItem.setAssignedGuestName(source.memoryMakerAssignedGuestName);
        mmPassItem.setStatus(getMemoryMakerStatus(source));
        return mmPassItem;
    }

    /**
     * Checks the status case-insensitively against each constant's statusName in turn and returns
     * the first match; a null or unknown status stays NONE. For example, "consumed" yields
     * CONSUMED. A new status constant needs its own branch here.
     */
    private MemoryMakerStatus getMemoryMakerStatus(Item source) {
        MemoryMakerStatus status = MemoryMakerStatus.NONE;
        String memoryMakerStatus = source.status;
        if (MemoryMakerStatus.CREATED.statusName.equalsIgnoreCase(memoryMakerStatus)) {
            status = MemoryMakerStatus.CREATED;
        } else if (MemoryMakerStatus.CANCELLED.statusName.equalsIgnoreCase(memoryMakerStatus)) {
            status = MemoryMakerStatus.CANCELLED;
        } else if (MemoryMakerStatus.CONSUMED.statusName.equalsIgnoreCase(memoryMakerStatus)) {
            status = MemoryMakerStatus.CONSUMED;
        } else if (MemoryMakerStatus.ACTIVE.statusName.equalsIgnoreCase(memoryMakerStatus)) {
            status = MemoryMakerStatus.ACTIVE;
        } else if (MemoryMakerStatus.RESERVED.statusName.equalsIgnoreCase(memoryMakerStatus)) {
            status = MemoryMakerStatus.RESERVED;
        }
        return status;
    }
}
