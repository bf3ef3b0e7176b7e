package com.evtetec.wdpro.photopasslib.service;

import android.text.TextUtils;

import com.evtetec.wdpro.photopasslib.data.Encounter;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Used as a read-only data class when querying CombinedMediaList.
 */
public final class MediaListSnapShot {

    /**
     * Maps all encounters (data and positions)
     */
    public final ImmutableMap<Integer, Encounter> encounterMap;

    /**
     * Linear list of all the items to display
     */
    final ImmutableList<MediaListItem> linearList;

    /**
     * Linear list of all the headers and the location of the first item
     * <pre>
     * index of header row, index of encounters
     * 0 - 0
     * 1 - 4 (index of linear list). = items in first (index 0) encounters
     * 5 - 5
     * 6 - 6
     * 7 - 7
     * 8 - 8. = items in second heather (index 1) encounter
     * </pre>
     */
    final ImmutableList<Integer> encounterIndexList;

    /**
     * Empty in a snapshot made by the etag-only constructor.
     */
    public final ImmutableList<String> locations;

    /**
     * Zero for an empty snapshot. fetchUnloadedMediaItem bounds encounter indices by this count.
     */
    public final int encounterCount;

    /**
     * e-tag associated with cml snapshot.
     */
    final String eTag;

    /**
     * Creates an empty snapshot.
     */
    public MediaListSnapShot(final String etag) {
        // Unlike the full constructor, this one does not check the etag, so it takes
        // CombinedMediaList.INVALID_ETAG, the remote ETag of a list with no encounters, or any
        // other value.
        this.encounterMap = ImmutableMap.of();
        this.linearList = ImmutableList.of();
        this.encounterIndexList = ImmutableList.of();
        this.locations = ImmutableList.of();
        this.encounterCount = 0;
        this.eTag = etag;
    }
    /**
     * Constructor for the MLSnapShot.
     *
     * @param eTag data associated with snapshot
     */
    public MediaListSnapShot(final ImmutableMap<Integer, Encounter> encounterMap,
                             final ImmutableList<MediaListItem> linearList,
                             final ImmutableList<Integer> encounterIndexList,
                             final ImmutableList<String> locations,
                             final int encounterCount,
                             final String eTag) {
        // All collections must be non-null and eTag must be non-empty. encounterCount is stored as
        // given, without checking it against encounterMap.
        checkNotNull(encounterMap, "encounterMap is null");
        checkNotNull(linearList, "linearList is null");
        checkNotNull(encounterIndexList, "encounterIndexList is null");
        checkNotNull(locations, "locations is null");
        checkArgument(!TextUtils.isEmpty(eTag), "etag is null/empty");

        this.encounterMap = encounterMap;
        this.linearList = linearList;
        this.encounterIndexList = encounterIndexList;
        this.locations = locations;
        this.encounterCount = encounterCount;
        this.eTag = eTag;
    }
}
