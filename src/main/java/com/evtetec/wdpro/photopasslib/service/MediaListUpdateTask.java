/*
 * Built through Builder with the combined list and the response's eTag, then run on an executor.
 * run turns any encounter page into encounters keyed by absolute index and posts apply to the main
 * looper. apply rebuilds the whole snapshot, meaning the encounter map, the flat media-item list,
 * each encounter's start offset in it, the locations and the count, starting from the current
 * snapshot only when its eTag matches, and installs it with updateSnapShot.
 */
package com.evtetec.wdpro.photopasslib.service;

import android.os.Handler;
import android.os.Looper;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.data.BrokenEncounter;
import com.evtetec.wdpro.photopasslib.data.Encounter;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.data.UnloadedEncounter;
import com.evtetec.wdpro.photopasslib.data.json.EncounterJson;
import com.evtetec.wdpro.photopasslib.data.json.MetadataContent;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Merges one service response into a {@link CombinedMediaList}: either a page of encounters (with
 * the list's metadata) or a page of media items of one encounter. The encounters of a page are
 * parsed on the executor; the merge into the current snapshot runs on the main thread, where the
 * snapshot is replaced, so responses applied one after the other never lose each other's data.
 */
final class MediaListUpdateTask implements Runnable {

    private final CombinedMediaList combinedList;
    private final String eTag;

    private final ImmutableList<EncounterJson> encounterJsonList;
    private final int encountersPageIndex;
    private final MetadataContent metadata;

    private final EncounterJson encounterJson;
    private final int encounterIndex;
    private final int mediaItemsPageIndex;

    private final Handler mainHandler;

    private MediaListUpdateTask(Builder builder) {
        this.combinedList = builder.combinedList;
        this.eTag = builder.eTag;
        this.encounterJsonList = builder.encounterJsonList;
        this.encountersPageIndex = builder.encountersPageIndex;
        this.metadata = builder.metadata;
        this.encounterJson = builder.encounterJson;
        this.encounterIndex = builder.encounterIndex;
        this.mediaItemsPageIndex = builder.mediaItemsPageIndex;
        // Looper.getMainLooper works from any thread, so the task can be built on the caller's
        // thread and still post to the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    static Builder newBuilder(CombinedMediaList combinedList, String eTag) {
        return new Builder(combinedList, eTag);
    }

    @Override
    public void run() {
        final Map<Integer, Encounter> parsedEncounters = new HashMap<>();
        if (encounterJsonList != null) {
            // Example: page 2 with a page size of 20 holds absolute indices 40 to 59, or fewer if
            // the page is short.
            final int firstIndex = encountersPageIndex * combinedList.pageSize;
            for (int i = 0; i < encounterJsonList.size(); i++) {
                final int index = firstIndex + i;
                // A new encounter starts at media-item page 0; one that fails to parse becomes a
                // BrokenEncounter at its index, so later indices stay aligned.
                parsedEncounters.put(index, parseEncounter(encounterJsonList.get(i), index, 0));
            }
        }
        // Only the merge is posted; parsing stays on the executor.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                apply(parsedEncounters);
            }
        });
    }

    private Encounter parseEncounter(EncounterJson json, int index, int pageIndex) {
        try {
            return new Encounter(json, combinedList.encounterPageSize, pageIndex);
        } catch (RuntimeException e) {
            DLog.e(e, "Couldn't parse encounter %d", index);
            return BrokenEncounter.create(index);
        }
    }

    /**
     * Runs on the main thread.
     */
    private void apply(Map<Integer, Encounter> parsedEncounters) {
        final MediaListSnapShot current = combinedList.mediaListSnapShot;
        // The eTag tells which version of the server's data a response belongs to; a different one
        // means the list was replaced after the request.
        final boolean sameData = eTag.equals(current.eTag);

        // Any response without metadata that belongs to replaced data is dropped, while a response
        // with metadata is always applied and, for a new eTag, starts from an empty map.
        if (metadata == null && !sameData) {
            // An item page for data that was replaced in the meantime.
            DLog.w("Dropping media items of encounter %d, the list changed", encounterIndex);
            return;
        }

        final Map<Integer, Encounter> encounters = new HashMap<>();
        // For the same data the current map is the base, and the new page overrides only the
        // indices it covers.
        if (sameData) {
            encounters.putAll(current.encounterMap);
        }
        encounters.putAll(parsedEncounters);

        if (encounterJson != null) {
            final Encounter old = encounters.get(encounterIndex);
            final Encounter updated;
            // A loaded, working encounter gets the item page merged into it; a missing, unloaded
            // or broken one is parsed afresh from this JSON at the given page.
            if (old != null && old.isLoaded() && !(old instanceof BrokenEncounter)) {
                updated = new Encounter(old, encounterJson, mediaItemsPageIndex);
            } else {
                updated = parseEncounter(encounterJson, encounterIndex, mediaItemsPageIndex);
            }
            encounters.put(encounterIndex, updated);
        }

        int encounterCount;
        final ImmutableList<String> locations;
        if (metadata != null) {
            encounterCount = metadata.getEncounterCount();
            locations = metadata.parks == null ? ImmutableList.<String>of() : ImmutableList.copyOf(metadata.parks);
        } else {
            encounterCount = current.encounterCount;
            locations = current.locations;
        }
        // The count grows to cover the highest index present: metadata saying 10 with encounter 12
        // in the map gives 13, so every stored encounter appears in the flat list.
        for (Integer index : encounters.keySet()) {
            encounterCount = Math.max(encounterCount, index + 1);
        }

        final ImmutableList.Builder<MediaListItem> linearList = ImmutableList.builder();
        final ImmutableList.Builder<Integer> encounterIndexList = ImmutableList.builder();
        int linearIndex = 0;
        // Indices without data become UnloadedEncounter placeholders, which are not put into the
        // map. Each offset is recorded before its items: encounters with 3, 0 and 2 items give
        // offsets 0, 3, 3 and a flat list of 5.
        for (int i = 0; i < encounterCount; i++) {
            Encounter encounter = encounters.get(i);
            if (encounter == null) {
                encounter = UnloadedEncounter.create(i);
            }
            encounterIndexList.add(linearIndex);
            final int numOfMediaItems = encounter.getNumOfMediaItems();
            for (int j = 0; j < numOfMediaItems; j++) {
                linearList.add(encounter.getMediaItem(j));
            }
            linearIndex += numOfMediaItems;
        }

        combinedList.updateSnapShot(new MediaListSnapShot(ImmutableMap.copyOf(encounters), linearList.build(),
                encounterIndexList.build(), locations, encounterCount, eTag));
    }

    static final class Builder {
        private final CombinedMediaList combinedList;
        private final String eTag;
        private ImmutableList<EncounterJson> encounterJsonList;
        private int encountersPageIndex;
        private MetadataContent metadata;
        private EncounterJson encounterJson;
        private int encounterIndex;
        private int mediaItemsPageIndex;

        private Builder(CombinedMediaList combinedList, String eTag) {
            // Both are required because apply calls eTag.equals and reads the list's page sizes.
            this.combinedList = Preconditions.checkNotNull(combinedList);
            this.eTag = Preconditions.checkNotNull(eTag);
        }

        /**
         * A page of encounters, the pageIndex-th page of the list's page size.
         */
        Builder setEncounterJsonList(ImmutableList<EncounterJson> encounterJsonList, int pageIndex) {
            this.encounterJsonList = encounterJsonList;
            this.encountersPageIndex = pageIndex;
            return this;
        }

        /**
         * The list metadata sent with a page of encounters: the number of encounters and the
         * locations they were taken at.
         */
        Builder setLocations(MetadataContent metadata) {
            this.metadata = metadata;
            return this;
        }

        /**
         * A page of media items of the encounter at encounterIndex.
         */
        Builder setEncounterJson(EncounterJson encounterJson, int encounterIndex, int pageIndex) {
            this.encounterJson = encounterJson;
            this.encounterIndex = encounterIndex;
            this.mediaItemsPageIndex = pageIndex;
            return this;
        }

        void execute(ExecutorService executorService) {
            // The task copies the builder's values once, in its constructor.
            executorService.execute(new MediaListUpdateTask(this));
        }
    }
}
