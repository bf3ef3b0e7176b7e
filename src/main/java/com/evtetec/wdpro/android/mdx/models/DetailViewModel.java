/*
 * Immutable, serializable view model for a detail screen, filled step by step through its nested
 * Builder and frozen by build. The Builder defaults the party and friends lists to empty lists and
 * copies every incoming list into an ImmutableList, so later changes to the caller's lists do not
 * reach the model. Extra detail rows, including separator rows, pile up in mutable builder lists
 * and are copied when the model is built. The class also narrows the friends list to non-tertiary
 * friends and offers a static helper that joins facility facet values into one display string.
 */
package com.evtetec.wdpro.android.mdx.models;

import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.model.AccessibilityCategory;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetailViewModel implements Serializable {

    /**
     * When built through Builder these two lists are never null: they start empty and a setter
     * only replaces them with a non-empty copy.
     */
    private final ImmutableList<Profile> partyMembers;
    private final ImmutableList<Profile> friendsAndFamilyList;
    /**
     * Stays null, not empty, when no row was added to the builder, so readers must check for null.
     */
    private final ImmutableList<ExtraDetailItem> extraDetailItems;
    private final ImmutableList<ExtraDetailItem> cardExtraDetailItems;
    /**
     * Null unless the builder received a non-empty list.
     */
    private final ImmutableList<AccessibilityCategory> accessibilityDetailList;
    private final String smallThumbUrl;
    private final boolean healthConcerns;
    /**
     * Plain int from the builder, 0 when never set.
     */
    private final int physicalConsiderationDescription;
    private final FinderItem facility;
    private final ItineraryItem nonBookableItem;
    private final String location;
    private final String name;
    private final String landName;
    private final String description;
    private final Date startDateTime;


    private static final String SEPARATOR = ", ";
    private static final long serialVersionUID = 1L;

    public DetailViewModel(final Builder builder) {
        this.partyMembers = builder.partyMembers;
        this.friendsAndFamilyList = builder.friendsAndFamilyList;
        this.accessibilityDetailList = builder.accessibilityDetailList;
        this.smallThumbUrl = builder.smallThumbUrl;
        this.healthConcerns = builder.healthConcerns;
        this.physicalConsiderationDescription = builder.physicalConsiderationDescription;
        this.nonBookableItem = builder.nonBookableItem;
        this.facility = builder.facility;
        this.location = builder.location;
        this.name = builder.name;
        this.landName = builder.landName;
        this.description = builder.description;
        this.startDateTime = builder.startDateTime;
        // The copy freezes the rows present at build time, so a later add on the same builder does
        // not change this model; a null builder list stays null.
        this.extraDetailItems = builder.extraDetailItems != null ? ImmutableList.copyOf(builder.extraDetailItems) : null;
        this.cardExtraDetailItems = builder.cardExtraDetailItems != null ? ImmutableList.copyOf(builder.cardExtraDetailItems) : null;
    }

    public List<Profile> getPartyMembers() {
        return partyMembers;
    }

    public String getSmallThumbUrl() {
        return smallThumbUrl;
    }

    public boolean hasHealthConcerns() {
        return healthConcerns;
    }

    public ImmutableList<ExtraDetailItem> getExtraDetailItems() {
        return extraDetailItems;
    }

    public ImmutableList<ExtraDetailItem> getCardExtraDetailItems() {
        return cardExtraDetailItems;
    }

    public int getPhysicalConsiderationDescriptionId() {
        return physicalConsiderationDescription;
    }

    public FinderItem getFacility() {
        return facility;
    }

    public List<AccessibilityCategory> getAccessibilityDetailList() {
        return accessibilityDetailList;
    }

    /**
     * Reads through nonBookableItem, so it throws NullPointerException when the builder never set
     * that item.
     */
    public String getFacilityDbId() {
        return nonBookableItem.getFacilityId();
    }

    public ItineraryItem getNonBookableItem() {
        return nonBookableItem;
    }

    public ImmutableList<Profile> getFriendsAndFamilyList() {
        return friendsAndFamilyList;
    }

    /**
     * Returns a fresh mutable ArrayList, so callers may change it without touching the immutable
     * source; a null source yields an empty list.
     */
    private List<Profile> filter(final Predicate<Profile> predicate) {
        return friendsAndFamilyList == null ? new ArrayList<Profile>() : Lists.newArrayList(Collections2.filter(friendsAndFamilyList, predicate));
    }

    /**
     * Keeps only profiles that are Friend instances and not tertiary; any other Profile subtype is
     * dropped. For example, from a direct friend, a tertiary friend and a plain Profile, only the
     * first is returned.
     */
    public List<Profile> filterFamilyAndFriends() {
        return filter(new Predicate<Profile>() {
            @Override
            public boolean apply(Profile profile) {
                return profile instanceof Friend && !((Friend) profile).isTertiary();
            }
        });
    }

    /**
     * Maps each facet to its value, then either sorts the values case-insensitively or keeps the
     * input order, and joins them with ", ". For values "Thrill" and "animals", sorting gives
     * "animals, Thrill" and no sorting gives "Thrill, animals"; an empty list gives an empty
     * string. A null value raises NullPointerException in both branches, from the sort or copy and
     * from Joiner.
     */
    public static String facetsToString(List<FacilityFacet> interestsFacets, boolean orderAlphabetical) {
        FluentIterable<String> fluentIterableFacets = FluentIterable.from(interestsFacets)
                .transform(new Function<FacilityFacet, String>() {
                    @Override
                    public final String apply(FacilityFacet input) {
                        return input.getValue();
                    }
                });
        List<String> stringFacetsList;
        if (orderAlphabetical) {
            stringFacetsList = fluentIterableFacets.toSortedList(Ordering.from(String.CASE_INSENSITIVE_ORDER));
        } else {
            stringFacetsList = ImmutableList.copyOf(fluentIterableFacets);
        }
        return Joiner.on(SEPARATOR).join(stringFacetsList);
    }

    public String getLocation() {
        return this.location;
    }

    public String getName() {
        return this.name;
    }

    public Date getStartDateTime() {
        return this.startDateTime;
    }

    public String getLandName() {
        return this.landName;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * One row of extra detail: either a title and value pair, or a separator row with no content.
     */
    public static class ExtraDetailItem implements Serializable {
        private final int title;
        private final String value;
        private final boolean isSeparator;

        /**
         * Builds a separator row: title 0, empty value and isSeparator true.
         */
        public ExtraDetailItem() {
            this.title = 0;
            this.value = "";
            this.isSeparator = true;
        }

        public ExtraDetailItem(int title, String value) {
            this.title = title;
            this.value = value;
            this.isSeparator = false;
        }
        public int getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public boolean getIsSeparator() {
            return isSeparator;
        }
    }

    /**
     * Mutable builder whose setters return this so calls can be chained; build may be called more
     * than once, and each call copies the rows added up to that point.
     */
    public static class Builder {
        private ImmutableList<Profile> partyMembers = ImmutableList.of();
        private ImmutableList<Profile> friendsAndFamilyList = ImmutableList.of();
        private List<ExtraDetailItem> extraDetailItems;
        private List<ExtraDetailItem> cardExtraDetailItems;
        private ImmutableList<AccessibilityCategory> accessibilityDetailList;
        private String smallThumbUrl;
        private boolean healthConcerns;
        private int physicalConsiderationDescription;
        private ItineraryItem nonBookableItem;
        private FinderItem facility;
        private String location;
        private String name;
        private Date startDateTime;
        private String landName;
        private String description;

        /**
         * A null or empty argument leaves the earlier value. Setting a two-member list and then an
         * empty one keeps the two members.
         */
        public Builder setPartyMembers(final List<Profile> partyMembers) {
            if (!CollectionsUtils.isNullOrEmpty(partyMembers)) {
                this.partyMembers = ImmutableList.copyOf(partyMembers);
            }
            return this;
        }

        /**
         * Fills the friends and family list despite the parameter name, and follows the same rule
         * of ignoring null or empty input.
         */
        public Builder setFriendAndFamilyList(final List<Profile> partyMembers) {
            if (!CollectionsUtils.isNullOrEmpty(partyMembers)) {
                this.friendsAndFamilyList = ImmutableList.copyOf(partyMembers);
            }
            return this;
        }

        /**
         * Creates the list on first use; each call appends one row and keeps duplicates, so
         * display order is call order.
         */
        public Builder addExtraDetailItems(final ExtraDetailItem extraDetailItem) {
            if (extraDetailItems == null) {
                extraDetailItems = new ArrayList<>();
            }
            extraDetailItems.add(extraDetailItem);
            return this;
        }

        public Builder addCardExtraDetailItems(final ExtraDetailItem extraDetailItem) {
            if (cardExtraDetailItems == null) {
                cardExtraDetailItems = new ArrayList<>();
            }
            cardExtraDetailItems.add(extraDetailItem);
            return this;
        }

        /**
         * Appends the separator only to the card rows, never to extraDetailItems.
         */
        public Builder addLineSeparator() {
            return addCardExtraDetailItems(new ExtraDetailItem());
        }

        /**
         * Null or empty input is ignored, so the field stays null if no non-empty list is ever
         * given.
         */
        public Builder setAccessibilityDetailList(final List<AccessibilityCategory> accessibilityDetailList) {
            if (!CollectionsUtils.isNullOrEmpty(accessibilityDetailList)) {
                this.accessibilityDetailList = ImmutableList.copyOf(accessibilityDetailList);
            }
            return this;
        }

        public Builder setSmallThumbUrl(final String smallThumbUrl) {
            this.smallThumbUrl = smallThumbUrl;
            return this;
        }

        public Builder setNonBookableItem(final ItineraryItem ItineraryItem) {
            this.nonBookableItem = ItineraryItem;
            return this;
        }

        public Builder setPhysicalConsiderationDescription(int physicalConsiderationDescription) {
            this.physicalConsiderationDescription = physicalConsiderationDescription;
            return this;
        }

        public Builder setHealthConcerns(boolean healthConcerns) {
            this.healthConcerns = healthConcerns;
            return this;
        }

        public Builder setFacility(FinderItem facility) {
            this.facility = facility;
            return this;
        }

        public Builder setLocation(final String location) {
            this.location = location;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setStartDateTime(Date startDateTime) {
            this.startDateTime = startDateTime;
            return this;
        }

        public Builder setLandName(String landName) {
            this.landName = landName;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * The model takes this builder's current state, so finish every setter call before
         * building.
         */
        public DetailViewModel build() {
            return new DetailViewModel(this);
        }
    }
}
