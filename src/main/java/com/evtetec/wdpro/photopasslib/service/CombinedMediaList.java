/*
 * Observable holder for a paged media list built from one query. The current MediaListSnapShot is
 * replaced as a whole, and every replacement, no-change refresh or error is announced to observers
 * as a MediaListServiceResponse. Those updates must come from the Android main thread. Readers map
 * between a flat index over all items and an encounter position using the snapshot's start-index
 * list. Instances come only from the Builder, which requires both page sizes to be positive.
 */
package com.evtetec.wdpro.photopasslib.service;

import android.os.Looper;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.data.Encounter;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.data.UnloadedEncounter;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;

public final class CombinedMediaList extends Observable {

    /**
     * A null eTag marks a snapshot as not loaded; isLoaded tests exactly that.
     */
    public static final String INVALID_ETAG = null;

    final MediaApiQuery query;
    /**
     * Volatile so other threads see a fully swapped snapshot; a method that reads several of its
     * fields should copy the reference first, as getLinearIndex does.
     */
    public volatile MediaListSnapShot mediaListSnapShot = new MediaListSnapShot(INVALID_ETAG);

    public Date lastUpdateTime;
    /**
     * Grows with each markWithError call until clearErrors empties it.
     */
    private final List<MediaListServiceError> errors;
    /**
     * this is the number of items per page
     */
    final int pageSize;
    final int encounterPageSize;

    private CombinedMediaList(MediaApiQuery query, int pageSize, int encounterPageSize) {
        this.query = query;
        this.pageSize = pageSize;
        this.encounterPageSize = encounterPageSize;
        this.lastUpdateTime = new Date();
        this.errors = new ArrayList<>();
    }

    public final boolean isLoaded() {
        return mediaListSnapShot.eTag != null;
    }

    /**
     * Never returns null: if the list is not loaded or the map has no entry, a placeholder from
     * UnloadedEncounter.create stands in, and an index past encounterCount is only logged.
     */
    public final Encounter getEncounter(int encounterIndex) {
        Encounter encounter = mediaListSnapShot.encounterMap.get(encounterIndex);
        final boolean isLoaded = isLoaded();
        if (!isLoaded || encounter == null) {
            DLog.d("Encounter is in an illegal state: [encounter = %s] or [isLoaded() = %s]", encounter, isLoaded);
            final boolean isIndexOutOfBounds = encounterIndex >= mediaListSnapShot.encounterCount;
            if (isIndexOutOfBounds) {
                DLog.d("Encounter index is out of bounds: [isIndexOutOfBounds = %s] [encounterIndex = %d] [getEncounterCount() = %d]", isIndexOutOfBounds, encounterIndex, mediaListSnapShot.encounterCount);
            }
            encounter = UnloadedEncounter.create(encounterIndex);
        }
        return encounter;
    }

    /**
     * Throws IllegalStateException off the main thread. It replaces the snapshot and stamps the
     * update time, then marks the observable changed so that notifyObservers actually delivers
     * MEDIA_LIST_CHANGED.
     */
    public final void updateSnapShot(MediaListSnapShot data) {
        Preconditions.checkState(Thread.currentThread() == Looper.getMainLooper().getThread(), "Snapshot should only be updated from main thread");
        this.mediaListSnapShot = data;
        this.lastUpdateTime = new Date();
        setChanged();
        notifyObservers(new MediaListServiceResponse(MediaListServiceResponse.Response.MEDIA_LIST_CHANGED));
    }

    /**
     * Same main-thread rule; only the timestamp moves, and observers get
     * MEDIA_LIST_REFRESH_COMPLETE_NO_CHANGE.
     */
    public final void refreshedNoChange() {
        Preconditions.checkState(Thread.currentThread() == Looper.getMainLooper().getThread(), "Snapshot should only be updated from main thread");
        this.lastUpdateTime = new Date();
        setChanged();
        notifyObservers(new MediaListServiceResponse(MediaListServiceResponse.Response.MEDIA_LIST_REFRESH_COMPLETE_NO_CHANGE));
    }

    /**
     * Records the error, then notifies observers with a response wrapping it.
     */
    public final void markWithError(MediaListServiceError error) {
        Preconditions.checkState(Thread.currentThread() == Looper.getMainLooper().getThread(), "Snapshot should only be updated from main thread");
        errors.add(error);
        setChanged();
        notifyObservers(new MediaListServiceResponse(error));
    }

    /**
     * Marks the observable changed without notifying, so the change is delivered with the next
     * notifyObservers call.
     */
    public final void clearErrors() {
        DLog.v("Cleaning errors");
        errors.clear();
        setChanged();
    }

    public final boolean hasErrors() {
        return errors.size() != 0;
    }

    public final ImmutableList<MediaListItem> asLinearList() {
        if (!isLoaded()) {
            DLog.w("accessing list content before list is loaded");
        }
        return mediaListSnapShot.linearList;
    }

    /**
     * Each entry of encounterIndexList is the flat index where that encounter starts. With starts
     * [0, 3, 7], encounter 1 item 2 gives 3 + 2 = 5. An encounter index of 3 or more falls back to
     * the last start, 7, and ignores indexInEncounter. The item index is not range-checked, and an
     * empty list gives 0.
     */
    public final int getLinearIndex(int encounterIndex, int indexInEncounter) {
        final MediaListSnapShot snapshot = mediaListSnapShot;
        final ImmutableList<Integer> idList = snapshot.encounterIndexList;
        final int encounterCount = idList.size();
        if (encounterCount == 0) {
            return 0;
        }
        final int indexInList;
        if (encounterIndex >= encounterCount) {
            indexInList = idList.get(encounterCount - 1) + 0;
        } else {
            indexInList = idList.get(encounterIndex) + indexInEncounter;
        }
        return indexInList;
    }

    public static final class EncounterIndex {

        public final int encounterIndex;
        /**
         * 0 based
         */
        public final int mediaItemIndex;

        public EncounterIndex(int encounterIndex, int mediaItemIndex) {
            this.encounterIndex = encounterIndex;
            this.mediaItemIndex = mediaItemIndex;
        }
    }

    /**
     * Inverse of getLinearIndex. The index is first clamped into 0..size-1, or to 0 when the list
     * is empty. The encounter is then the first one whose next start exceeds the index. With
     * starts [0, 3, 7], index 5 stops at i = 1 since 5 < 7, giving encounter 1, item 5 - 3 = 2.
     * Index 9 finds no such start and lands in the last encounter as item 2.
     */
    public final EncounterIndex getEncounterIndex(int linearIndex) {
        if (linearIndex < 0) {
            linearIndex = 0;
        }
        final int imageCount = asLinearList().size();
        if (imageCount == 0) {
            linearIndex = 0;
        } else if (linearIndex > imageCount - 1) {
            linearIndex = imageCount - 1;
        }
        // The first encounter's loaded state is the gate; when it is not loaded, the result is (0,
        // 0).
        final Encounter encounter = getEncounter(0);
        if (encounter.isLoaded()) {
            final ImmutableList<Integer> encounterOrSeparatorIndices = mediaListSnapShot.encounterIndexList;
            int encounterIndexWithImage = encounterOrSeparatorIndices.size() - 1;
            for (int i = 0; i < encounterOrSeparatorIndices.size() - 1; i++) {
                int firstItemIndexOfNextEncounter = encounterOrSeparatorIndices.get(i + 1);
                if (linearIndex < firstItemIndexOfNextEncounter) {
                    encounterIndexWithImage = i;
                    break;
                }
            }

            // Now we got event number, derive image index in event as well
            int firstItemIndexOfThisEncounter = encounterOrSeparatorIndices.get(encounterIndexWithImage);
            final int imageIndexInEncounter = linearIndex - firstItemIndexOfThisEncounter;
            return new EncounterIndex(encounterIndexWithImage, imageIndexInEncounter);
        } else {
            DLog.d("getEncounterIndex: list not loaded");
            return new EncounterIndex(0, 0);
        }
    }

    public static Builder newBuilder(MediaApiQuery query) {
        return new Builder(query);
    }

    public static final class Builder {
        /**
         * A sentinel that build rejects, so both sizes must be set explicitly.
         */
        private static final int NOT_SET = -1;
        final MediaApiQuery query;
        int pageSize = NOT_SET;
        int encounterPageSize = NOT_SET;

        private Builder(MediaApiQuery query) {
            Preconditions.checkNotNull(query);
            this.query = query;
        }

        public Builder pageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder encounterPageSize(int encounterPageSize) {
            this.encounterPageSize = encounterPageSize;
            return this;
        }

        /**
         * Both sizes must have been set to a positive value.
         */
        public CombinedMediaList build() {
            Preconditions.checkState(pageSize > 0, "pageSize not set");
            Preconditions.checkState(encounterPageSize > 0, "encounterPageSize not set");
            return new CombinedMediaList(query, pageSize, encounterPageSize);
        }
    }
}
