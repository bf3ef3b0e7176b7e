/*
 * Converts itinerary service models into the models the My Plans detail screen uses, exposed as
 * Guava functions. Personal schedule items become guest entered items and non-bookable service
 * items become the app's non-bookable items; both conversions copy shared fields, turn each guest
 * into a friend through the guest converter, and store a self link stripped of its assembly
 * segment via getSelfLink.
 */
package com.evtetec.wdpro.android.mdx.my_plans.util;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.models.my_plan.GuestEnteredItem;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.service.dto.LinkDTO;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.non_bookable.NonBookableItem;
import com.evtetec.wdpro.service.model.non_bookable.PersonalScheduleItem;
import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Map;

public final class ItineraryItemUtils {

    /**
     * Key of the links entry whose href becomes the stored self link.
     */
    private static final String SELF_LINK = "self";
    private static final String ASSEMBLY = "/assembly/";

    // Returns the "self" link href without the assembly prefix, or null if there is none
    static String getSelfLink(Map links) {
        // The links map is raw, so the self entry is cast to LinkDTO; a missing map, an empty map
        // or an absent self key yields null.
        if (!CollectionsUtils.isNullOrEmpty(links) && links.containsKey(SELF_LINK)) {
            String href = ((LinkDTO) links.get(SELF_LINK)).href;
            if (!TextUtils.isEmpty(href)) {
                // Every occurrence of the segment is removed, so "/assembly/items/42" becomes
                // "items/42"; an empty href falls through to null.
                return href.replace(ASSEMBLY, "");
            }
        }
        return null;
    }

    /**
     * @return the conversion of a non-bookable item of the itinerary into the one the detail
     * screen shows
     */
    public static Function<NonBookableItem, com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem>
            getNonBookableApiItemFromNonBookableServiceItem() {
        // Each call returns a new, stateless converter.
        return new NonBookableItemFunction();
    }

    /**
     * @return the conversion of a personal schedule item of the itinerary into the guest entered
     * item that the detail screen shows
     */
    public static Function<PersonalScheduleItem, GuestEnteredItem> getGuestEnteredItemFromPersonalScheduleItem() {
        return new GuestEnteredItemFunction();
    }

    /**
     * Converts a personal schedule item of the itinerary into the guest entered item that the
     * detail screen shows.
     */
    public GuestEnteredItem buildPersonalScheduleGuestEnteredItem(PersonalScheduleItem personalScheduleItem) {
        // Unlike the static factories, this needs an instance, and the raw function result is cast
        // back to GuestEnteredItem.
        return (GuestEnteredItem) new GuestEnteredItemFunction().apply(personalScheduleItem);
    }

    /**
     * Copies the identity, name and age fields of an itinerary guest into a new friend; the avatar
     * link is set only when the guest has an avatar.
     */
    static final class GuestToFriendFunction implements Function
    {
        public final Object apply(Object o)
        {
            Guest guest = (Guest)o;
            Friend friend = new Friend();
            friend.setXid(guest.getXid());
            friend.setSwid(guest.getSwid());
            friend.setFirstName(guest.getFirstName());
            friend.setLastName(guest.getLastName());
            friend.setAge(guest.getAge());
            if (guest.getAvatar() != null) {
                friend.setAvatarLink(guest.getAvatar().getImageAvatar());
            }
            return friend;
        }
    }

    /**
     * Private, so outside callers reach it only through
     * getGuestEnteredItemFromPersonalScheduleItem or buildPersonalScheduleGuestEnteredItem.
     */
    private static final class GuestEnteredItemFunction implements Function
    {
        public final Object apply(Object o)
        {
            PersonalScheduleItem item = (PersonalScheduleItem)o;
            GuestEnteredItem planItem = new GuestEnteredItem();
            planItem.setId(item.getId());
            planItem.setOwnerId(item.getOwnerId());
            planItem.setName(item.getEntitlementName());
            planItem.setFacilityId(item.getId());
            planItem.setFacilityName(item.getFacilityName());
            planItem.setStartDateTime(item.getStartDateTime());
            planItem.setEndDateTime(item.getEndDateTime());
            planItem.setManageable(item.isManageable());
            planItem.setDescription(item.getDescription());
            // Guests are converted one by one, null results are dropped, and the immutable result
            // is copied into a mutable ArrayList before being stored.
            planItem.setGuests(Lists.newArrayList(ImmutableList.copyOf(FluentIterable.from(item.getGuests()).transform(new GuestToFriendFunction()).filter(Predicates.notNull()).toList())));
            planItem.setSelfLink(ItineraryItemUtils.getSelfLink(item.getLinks()));
            return planItem;
        }
    }

    /**
     * Same conversion for non-bookable items, but it copies the facility id, land and location
     * instead of the facility name and description.
     */
    public static final class NonBookableItemFunction implements Function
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
            // Guest lists follow the same convert, filter and copy steps as for personal schedule
            // items.
            planItem.setGuests(Lists.newArrayList(ImmutableList.copyOf(FluentIterable.from(item.getGuests()).transform(new GuestToFriendFunction()).filter(Predicates.notNull()).toList())));
            planItem.setSelfLink(ItineraryItemUtils.getSelfLink(item.getLinks()));
            return planItem;
        }
    }
}
