/*
 * Forms the base of every itinerary entry: it holds the shared fields for identity, owner,
 * facility, times, place and guests, and each subclass names its kind through getItineraryType.
 * Guests are matched by xid. The static helpers build the Guava predicates and functions, plus a
 * comparator, that callers use to filter, key and sort lists of items. The day key made by
 * getMultimapByStartDateFunction uses the same yyyy-MM-dd pattern that ItineraryCalendar looks up
 * by. Equality and hashing need id to be set, and natural ordering needs start times to be set.
 */
package com.evtetec.wdpro.android.mdx.models.my_plan;

import android.text.TextUtils;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public abstract class ItineraryItem implements Serializable, Comparable<ItineraryItem> {

    private static final long serialVersionUID = 1L;

    private String id;

    private String selfLink;

    private String ownerId;

    private String facilityId;

    private boolean manageable;

    private Date startDateTime;

    private Date endDateTime;

    /**
     * May be null; getGuestIds and guestsParticipatesOn treat null as having no guests.
     */
    private List<Friend> guests;

    private String name;

    private String locationId;

    private String location;

    private String landId;

    private String land;

    /**
     * Each subclass returns a fixed kind; getDisplayableType and getItineraryItemByIdsPredicate
     * branch on it.
     */
    public abstract Constants.ItineraryType getItineraryType();

    /**
     * @return the string resource that names the kind of the item, such as a dining reservation
     */
    public int getDisplayableType() {
        // Only the listed kinds get their own label; non-bookable items and any other kind fall
        // through to the event label.
        switch (getItineraryType()) {
            case RESORT_ITINERARY_TYPE:
                return R.string.itinerary_item_type_resort;
            case DINING_ITINERARY_TYPE:
                return R.string.itinerary_item_type_dining;
            case FASTPASS_ITINERARY_TYPE:
                return R.string.itinerary_item_type_fastpass;
            case PERSONAL_SCHEDULE_ITINERARY_TYPE:
                return R.string.itinerary_item_type_note;
            case PERSONAL_MAGIC:
                return R.string.itinerary_item_type_personal_magic;
            case DAS_ITINERARY_TYPE:
                return R.string.itinerary_item_type_das;
            case NON_BOOKABLE_ITINERARY_TYPE:
            default:
                return R.string.itinerary_item_type_event;
        }
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLandId() {
        return landId;
    }

    public void setLandId(String landId) {
        this.landId = landId;
    }

    public String getLand() {
        return land;
    }

    public void setLand(String land) {
        this.land = land;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSelfLink() {
        return selfLink;
    }

    public void setSelfLink(String selfLink) {
        this.selfLink = selfLink;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public boolean isManageable() {
        return manageable;
    }

    public void setManageable(boolean manageable) {
        this.manageable = manageable;
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
    }

    public List<Friend> getGuests() {
        return guests;
    }

    /**
     * Collects guest xids in guest order and skips null or empty ones. A null guest list gives an
     * empty list.
     */
    public final List<String> getGuestIds() {
        final List<String> ids = new ArrayList<String>();
        if (getGuests() != null) {
            for (Profile aGuest : getGuests()) {
                if (!TextUtils.isEmpty(aGuest.getXid())) {
                    ids.add(aGuest.getXid());
                }
            }
        }
        return ids;
    }

    /**
     * True when any guest is tertiary. Unlike getGuestIds, it needs a non-null guest list, because
     * FluentIterable.from rejects null.
     */
    public boolean hasGuestPasses() {
        return FluentIterable.from(getGuests()).anyMatch(new Predicate<Friend>() {
            @Override
            public boolean apply(Friend friend) {
                return friend.isTertiary();
            }
        });
    }

    public void setGuests(List<Friend> guests) {
        this.guests = guests;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * A null or empty id never matches, so an item with no owner does not count as belonging to an
     * absent user.
     */
    public boolean belongsTo(String userXId) {
        return !TextUtils.isEmpty(userXId) && TextUtils.equals(userXId, ownerId);
    }

    /**
     * True when some guest is a participant with a non-empty xid whose plain or formatted form
     * appears in the list. When nothing matches, find returns its null default, giving false. A
     * null guest list also gives false, and a null id list fails the check.
     */
    public boolean guestsParticipatesOn(final List<String> userXIds) {
        Preconditions.checkNotNull(userXIds);
        List<Friend> guests = getGuests();
        return guests != null && Iterables.find(guests, new Predicate<Profile>() {
            @Override
            public boolean apply(Profile profile) {
                return profile.isParticipant() && !TextUtils.isEmpty(profile.getXid())
                        && (userXIds.contains(profile.getXid()) || userXIds.contains(profile.getFormattedXid()));
            }
        }, null) != null;
    }

    /**
     * Checks if this item starts on a day before today.
     *
     * @return true if the item started before today, false otherwise
     */
    public boolean isBeforeToday() {
        // Example: an item that started at 23:00 yesterday gives true at 09:00 today. One that
        // started at 08:00 today gives false, and so does any future start or a null start.
        final Date now = new Date();
        return getStartDateTime() != null && now.after(getStartDateTime())
                && !TimeUtility.isSameDay(now, getStartDateTime());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Needs an exact class match, so a dining item and a resort item with the same id are
        // never equal.
        if (o == null || getClass() != o.getClass())
            return false;

        // Name, location and land are not compared. The id must be non-null, since it is
        // dereferenced directly.
        ItineraryItem that = (ItineraryItem) o;

        //@formatter:off
        return id.equals(that.id) 
             && (ownerId != null ? ownerId.equals(that.ownerId) : that.ownerId == null)
             && (facilityId != null ? facilityId.equals(that.facilityId) : that.facilityId == null)
             && (endDateTime != null ? endDateTime.equals(that.endDateTime) : that.endDateTime == null)
             && (startDateTime != null ? startDateTime.equals(that.startDateTime) : that.startDateTime == null) 
             && (guests != null ? guests.equals(that.guests) : that.guests == null);
        //@formatter:on
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals so that equal items hash alike; a null id throws here as
        // well.
        int result = id.hashCode();
        result = 31 * result + (ownerId != null ? ownerId.hashCode() : 0);
        result = 31 * result + (facilityId != null ? facilityId.hashCode() : 0);
        result = 31 * result + (endDateTime != null ? endDateTime.hashCode() : 0);
        result = 31 * result + (startDateTime != null ? startDateTime.hashCode() : 0);
        result = 31 * result + (guests != null ? guests.hashCode() : 0);
        return result;
    }

    @Override
    public int compareTo(ItineraryItem another) {
        // Orders by start time, then by name, id and guests, the last three compared through
        // toString with nulls last at each step. Both start times must be set.
        Preconditions.checkNotNull(startDateTime);
        Preconditions.checkNotNull(another);
        Preconditions.checkNotNull(another.startDateTime);
        //@formatter:off
        return ComparisonChain.start()
                              .compare(startDateTime, another.getStartDateTime())
                              .compare(name, another.getName(), Ordering.usingToString().nullsLast())
                              .compare(id, another.id, Ordering.usingToString().nullsLast())
                              .compare(guests, another.getGuests(), Ordering.usingToString().nullsLast())
                              .result();
       //@formatter:on
    }


    /**
     * Matches only FASTPASS_ITINERARY_TYPE items whose id is in the list; null items never match.
     */
    public static Predicate<ItineraryItem> getItineraryItemByIdsPredicate(final List<String> ids) {
        return new Predicate<ItineraryItem>() {
            @Override
            public final boolean apply(ItineraryItem itineraryItem) {
                return (itineraryItem != null) && itineraryItem.getItineraryType() == Constants.ItineraryType.FASTPASS_ITINERARY_TYPE && ids.contains(itineraryItem.getId());
            }
        };
    }
    
    /**
     * Maps each item to its facility id and gives null for a null item.
     */
    public static Function<ItineraryItem, String> getFunctionItineraryItemToFacilityIds() {
        return new Function<ItineraryItem, String>() {
            @Override
            public final String apply(ItineraryItem itineraryItem) {
                return itineraryItem != null ? itineraryItem.getFacilityId() : null;
            }
        };
    }    
    
    /**
     * Keys an item by its start day in yyyy-MM-dd form through the given Time, which is the same
     * key format ItineraryCalendar stores and looks up.
     */
    public static Function<? super ItineraryItem, String> getMultimapByStartDateFunction(Time time) {
        final Time timeFinal = time;
        return new Function<ItineraryItem, String>() {
            @Override
            public final String apply(ItineraryItem itineraryItem) {
                return timeFinal.createFormatter("yyyy-MM-dd").format(itineraryItem.getStartDateTime());
           }
        };
    }

    /**
     * Compares by start time alone, so items that start at the same moment compare as equal. Both
     * start times must be non-null.
     */
    public static Comparator<? super ItineraryItem> getComparator() {
        return new Comparator<ItineraryItem>() {
            @Override
            public final int compare(ItineraryItem lhs, ItineraryItem rhs) {
                return lhs.getStartDateTime().compareTo(rhs.getStartDateTime());
            }
        };
    }
    
}
