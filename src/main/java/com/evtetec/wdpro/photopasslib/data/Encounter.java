package com.evtetec.wdpro.photopasslib.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.data.json.EncounterJson;
import com.evtetec.wdpro.photopasslib.data.json.MediaListItemJson;
import com.evtetec.wdpro.photopasslib.util.StringUtils;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * An encounter is a grouping of media files ("media items"). Each encounter contains 1 to N media items.
 */
public class Encounter implements Parcelable {

    /**
     * An opaque unique identifier for the encounter.
     */
    public final String encounterId;

    /**
     * The number of media items in this encounter, at least 1.
     */
    public final int encounterCount;

    /**
     * The name of the encounter, or {@code ""} when this information isn't present.
     */
    public final String encounterName;

    /**
     * A human-readable name for the location (park) of the encounter, or {@code ""} when this information isn't
     * present.
     */
    public final String location;
    
    /**
     * Number of items per page of media results. Page index times this value gives the first list
     * slot that a page fills. It is zero for placeholder encounters.
     */
    private final int mediaItemsPageSize;

    /**
     * A {@link ImmutableList} of the {@link MediaListItem}s of this encounter.
     */
    private final ImmutableList<MediaListItem> mediaList;
    
    /**
     * Every slot holds the same UnloadedMediaListItem object. Identity lookups such as
     * dbgGetCurrentPositionInEncounter therefore return the first unloaded slot for any of them.
     */
    private List<MediaListItem> buildUnloadedMediaList(final int numOfMediaListItems) {
        // Optimize memory paging. Initialize the unloaded list by using an UnloadedMediaListItem instance.
        // only one instance is shared amongst all entries
        MediaListItem unloadedListItem = new UnloadedMediaListItem();
        unloadedListItem.encounterParent = this;

        final List<MediaListItem> list = new ArrayList<MediaListItem>(numOfMediaListItems);
        for (int i = 0; i < numOfMediaListItems; i++) {
            list.add(unloadedListItem);
        }
        return list;
    }

    /**
     * Used by subclasses to fill out the data. Note that constructor controls the {@link Encounter#mediaList}.
     * 
     * @param encounterId
     *            that uniquely identifies the encounter.
     * @param encounterName
     *            of the encounter.
     * @param location
     *            of the encounter.
     */
    protected Encounter(final String encounterId, final String encounterName,
            final String location) {

        this.encounterId = encounterId;
        this.encounterCount = 1;
        this.encounterName = encounterName;
        this.location = location;
        this.mediaItemsPageSize = 0;

        // Placeholder encounters get exactly one unloaded slot, which keeps getNumOfMediaItems at
        // 1.
        this.mediaList = ImmutableList.copyOf(buildUnloadedMediaList(this.encounterCount));
        checkPreconditions();        
    }

    /**
     * Builds encounterCount unloaded slots, then fills the slots of page mediaItemsPageIndex from
     * the response. checkPreconditions rejects a count below 1.
     */
    public Encounter(final EncounterJson encounterJson, final int mediaItemsPageSize, final int mediaItemsPageIndex) {
        this.encounterId = encounterJson.encounterId;
        this.encounterCount = encounterJson.encounterCount;
        this.encounterName = StringUtils.orEmpty(encounterJson.encounterName);
        this.location = StringUtils.orEmpty(encounterJson.park);
        this.mediaItemsPageSize = mediaItemsPageSize;
        
        // Optimize memory paging. Initialize the unloaded list by using 1 instance of UnloadedMediaListItem
        // for the mediaitems that are not loaded yet.
        List<MediaListItem> unloadedList = buildUnloadedMediaList(this.encounterCount);
        this.mediaList = updateEncounterItems(unloadedList, encounterJson, mediaItemsPageIndex);
        checkPreconditions();
    }

    /**
     * Keeps the old encounter's metadata and merges another page of items into a copy of its list.
     * The old encounter's list is left as it was.
     */
    public Encounter(final Encounter old, final EncounterJson encounterJson, final int mediaItemsPageIndex) {
        this.encounterId = old.encounterId;
        this.encounterCount = old.encounterCount;
        this.encounterName = old.encounterName;
        this.location = old.location;
        this.mediaItemsPageSize = old.mediaItemsPageSize;
        this.mediaList = updateEncounterItems(old.mediaList, encounterJson, mediaItemsPageIndex);
    }

    private void checkPreconditions() {
        Preconditions.checkNotNull(encounterName);
        Preconditions.checkNotNull(location);
        Preconditions.checkNotNull(mediaList);
        Preconditions.checkArgument(encounterCount > 0, "At least 1 item is expected in each encounter");
    }
    
    /**
     * Returns a copy of the given list with one page of response items written in place. Example:
     * page size 10 and page index 2 give startIndex 20, so response items 0..9 land in slots
     * 20..29.
     */
    private ImmutableList<MediaListItem> updateEncounterItems(final List<MediaListItem> unloadedList,                                                                    
                                                                    final EncounterJson encounterJson,
                                                                    final int mediaItemsPageIndex) { 
        List<MediaListItem> mergedList = Lists.newArrayList(unloadedList);
        final ImmutableList<MediaListItemJson> encounterJsonList = ImmutableList.copyOf(encounterJson.mediaList);
        
        final int responseListLength = encounterJsonList.size();

        final int startIndex = mediaItemsPageIndex * this.mediaItemsPageSize;
        final int loopCount;
        // If the response holds more items than encounterCount, the count bounds the loop instead
        // of the response length. In both cases the loop covers at most one page.
        if (this.encounterCount < responseListLength) {
            DLog.e("MediaListItems is greater than encounter count in response json encounterCount: %d responseListLength: %d",
                    this.encounterCount, responseListLength);
            loopCount = Math.min(this.mediaItemsPageSize, this.encounterCount);
        } else {
            loopCount = Math.min(this.mediaItemsPageSize, responseListLength);
        }

        final int mediaListSize = mergedList.size();
        for (int i = 0; i < loopCount; i++) {
            final MediaListItemJson mediaItemJson = encounterJsonList.get(i);
            // Slots past the current end of the list are appended rather than set.
            if ((startIndex + i) < mediaListSize) {
                final int mediaListIndex = startIndex + i;
                try {
                    mergedList.set(mediaListIndex, new MediaListItem(this, mediaItemJson));
                } catch (IndexOutOfBoundsException ie) {
                    DLog.e(ie, "IndexOutOfBoundsException");
                }
                
            } else {
                mergedList.add(new MediaListItem(this, mediaItemJson));
            }
        }
        // When the page is short (the last page), removes slots from encounterCount - 1 down to the
        // end of the page. Deleting from the highest index down leaves the lower indices where they are.
        if(responseListLength < this.mediaItemsPageSize && this.encounterCount > startIndex + responseListLength) {
            try {
                for(int i = this.encounterCount - 1; i >= startIndex + responseListLength; --i) {
                    mergedList.remove(i);
                }
            } catch (IndexOutOfBoundsException ie) {
                DLog.e(ie, "IndexOutOfBoundsException");
            }
        }
        
        return ImmutableList.copyOf(mergedList); 

    }

    /**
     * 
     * @param currentPositionInViewPager
     *            that corresponds to the media item within the {@link Encounter} that we want to fetch.
     * @return a {@link MediaListItem} that corresponds to the desired media item, handling the case where the exact
     *         {@link MediaListItem} is yet to be fetched.
     *         <p>
     *         If this {@link Encounter} has no media items, a new {@link UnloadedMediaListItem} is returned.
     *         </p>
     *         <p>
     *         Positions past the end of the encounter are clipped to the last item. If the media list is shorter
     *         than the requested position, its last item is returned.
     *         </p>
     */
    public MediaListItem getMediaItem(final int currentPositionInViewPager) {
        
        // case when we haven't fetched the encounter details yet - display empty view
        final MediaListItem mediaItem;
        final int numOfMediaItems = getNumOfMediaItems();
        if (numOfMediaItems == 0 || this.mediaList == null) {
            final UnloadedMediaListItem unloadedListItem = new UnloadedMediaListItem();
            if (unloadedListItem.encounterParent == null) {
                unloadedListItem.encounterParent = this;
            }
            mediaItem = unloadedListItem;
        } else {

            // Clip the index to the max size of the encounter.
            final int desiredIndex;
            // Positions past the end are clipped, but negative positions are not, so callers pass
            // a position of zero or more.
            if (currentPositionInViewPager >= numOfMediaItems) {
                desiredIndex = numOfMediaItems - 1;
            } else {
                desiredIndex = currentPositionInViewPager;
            }

            // desired item is in the mediaList, it might be fetched or unfetched.
            if (this.mediaList.size() < desiredIndex + 1) {
                // mediaList isn't filled up to desiredIndex, return its last item.
                mediaItem = mediaList.get(mediaList.size() - 1);
            } else {
                // mediaList is filled to the right degree but the item might be an UnloadedMediaListItem.
                mediaItem = mediaList.get(desiredIndex);
            }
            if (mediaItem != null && mediaItem.encounterParent == null) {
                mediaItem.encounterParent = this;
            }
        }

        return mediaItem;
    }
    
    
    public String getEncounterId() {
        return encounterId;
    }

    public String getEncounterName() {
        return encounterName;
    }

    public String getLocation() {
        return location;
    }

    /**
     * @return whether this encounter is loaded or not.
     * 
     * @see UnloadedEncounter
     * @see BrokenEncounter
     */
    public boolean isLoaded() {
        return true;
    }

    /**
     * @return the number of media items in this {@link Encounter}.
     */
    public final int getNumOfMediaItems() {
        final int numOfMediaItems;
        // The null check covers encounters read from a Parcel, whose mediaList is null. For those,
        // encounterCount is returned.
        if (mediaList != null && this.encounterCount > this.mediaList.size()) {
            // the media list can hold fewer items than the encounter count
            numOfMediaItems = this.mediaList.size();
        } else {
            numOfMediaItems = this.encounterCount;
        }
        return numOfMediaItems;
    }

    /**
     * Identity is the encounterId alone, so any two encounters with the same id are equal,
     * placeholder subclasses included. hashCode uses the same field.
     */
    @Override
    public boolean equals(Object o) {
        boolean areEqual = true;
        if (this != o) {
            if (o instanceof Encounter) {
                Encounter other = (Encounter) o;
                if (this.encounterId != null ? !this.encounterId.equals(other.encounterId) : other.encounterId != null) {
                    areEqual = false;
                }
            } else {
                areEqual = false;
            }
        }
        return areEqual;
    }

    @Override
    public int hashCode() {
        int result = encounterId != null ? encounterId.hashCode() : 0;

        return result;
    }
    
    
    /**
     * Debugging purposes only.
     * 
     * @param item
     *            to look for.
     * @return -1 if item is not found. Otherwise return the position of this item in this media item list.
     */
    public final int dbgGetCurrentPositionInEncounter(MediaListItem item) {
        int i;
        for (i = 0; i < mediaList.size(); i++) {
            if (mediaList.get(i) == item) {
                return i;
            }
        }
        return -1;
    }
 
  
    // parcelable

    public static final Creator<Encounter> CREATOR = new Creator<Encounter>() {
        public Encounter createFromParcel(Parcel in) {
            return new Encounter(in);
        }

        public Encounter[] newArray(int size) {
            return new Encounter[size];
        }
    };
    
    /**
     * Reads fields in exactly the order writeToParcel writes them. The media list is not
     * parcelled, so it comes back null.
     */
    public Encounter(Parcel in) {
       
        encounterName = in.readString();
        encounterId = in.readString();
        encounterCount = in.readInt();

        location = in.readString();
        mediaItemsPageSize = in.readInt();
        
        mediaList = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        

        // This order must match Encounter(Parcel).
        dest.writeString(encounterName);
        dest.writeString(encounterId);
        dest.writeInt(encounterCount);

        dest.writeString(location);
        
        dest.writeInt(mediaItemsPageSize);
    }

}
