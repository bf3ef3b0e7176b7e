package com.evtetec.wdpro.android.mdx.my_plans.util;

import com.evtetec.wdpro.android.mdx.models.my_plan.GuestEnteredItem;
import com.evtetec.wdpro.service.model.non_bookable.PersonalScheduleItem;
import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

public final class ItineraryItemUtils$5 implements Function
{
    public final Object apply(Object o)
    {
        PersonalScheduleItem item = (PersonalScheduleItem)o;
        GuestEnteredItem planItem = new GuestEnteredItem();
        planItem.setId(item.getId());
        planItem.setOwnerId(item.getOwnerId());
        planItem.setName(item.getEntitlementName());
        // The facility id here is taken from the item's own id.
        planItem.setFacilityId(item.getId());
        planItem.setFacilityName(item.getFacilityName());
        planItem.setStartDateTime(item.getStartDateTime());
        planItem.setEndDateTime(item.getEndDateTime());
        planItem.setManageable(item.isManageable());
        planItem.setDescription(item.getDescription());
        // Guests go through the same Friend mapping as non-bookable items, giving a separate
        // mutable list with nulls dropped.
        planItem.setGuests(Lists.newArrayList(ImmutableList.copyOf(FluentIterable.from(item.getGuests()).transform(new ItineraryItemUtils$3()).filter(Predicates.notNull()).toList())));
        planItem.setSelfLink(ItineraryItemUtils.getSelfLink(item.getLinks()));
        return planItem;
    }
}
