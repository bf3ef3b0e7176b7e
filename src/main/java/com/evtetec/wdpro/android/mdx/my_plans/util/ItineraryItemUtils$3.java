package com.evtetec.wdpro.android.mdx.my_plans.util;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.google.common.base.Function;

/**
 * Copies only id, name, age and avatar fields; middle name and suffix stay unset, so
 * FriendComparator sees them as null.
 */
final class ItineraryItemUtils$3 implements Function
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
