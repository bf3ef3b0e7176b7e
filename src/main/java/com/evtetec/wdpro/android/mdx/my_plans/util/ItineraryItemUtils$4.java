package com.evtetec.wdpro.android.mdx.my_plans.util;

import com.evtetec.wdpro.service.model.non_bookable.NonBookableItem;
import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

public final class ItineraryItemUtils$4 implements Function
{
    public final Object apply(Object o)
    {
        NonBookableItem item = (NonBookableItem)o;
        com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem planItem = new com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem();
        planItem.setId(item.getId());
        planItem.setOwnerId(item.getOwnerId());
        planItem.setName(item.getEntitlementName());
        planItem.setFacilityId(item.getFacilityId());
        planItem.setStartDateTime(item.getStartDateTime());
        planItem.setEndDateTime(item.getEndDateTime());
        planItem.setManageable(item.isManageable());
        planItem.setLand(item.getLand());
        planItem.setLocation(item.getLocation());
        // Guests are mapped to Friend, nulls are dropped, and the result is copied into a separate
        // mutable list.
        planItem.setGuests(Lists.newArrayList(ImmutableList.copyOf(FluentIterable.from(item.getGuests()).transform(new ItineraryItemUtils.GuestToFriendFunction()).filter(Predicates.notNull()).toList())));
        // Holds the href without the "/assembly/" prefix, or null when the item has no usable self
        // link.
        planItem.setSelfLink(ItineraryItemUtils.getSelfLink(item.getLinks()));
        return planItem;
    }
}
