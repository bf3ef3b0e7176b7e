/*
 * Keeps up to two media lists in memory, one per query, and fills them from the server page by
 * page through the wrapped API client. Callers on the main thread ask for a list, an encounter or
 * a media item. A request for a missing encounter or item turns its index into a page number and
 * issues a fetch, and the answer comes back later as an Otto event handled by the @Subscribe
 * methods. Each handler finds the list again by query, compares the response eTag with the one
 * stored in the query history, and then applies the page on a one-thread executor, refetches from
 * the first page, or marks the list with an error. Refreshes fetch only metadata first, and log in
 * and log out both wipe the lists, the disk cache and the history.
 */
package com.evtetec.wdpro.photopasslib.service;

import android.content.Context;
import android.os.Looper;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.authentication.PhotoPassLoginEvent;
import com.evtetec.wdpro.photopasslib.authentication.PhotoPassLogoutEvent;
import com.evtetec.wdpro.photopasslib.data.BrokenEncounter;
import com.evtetec.wdpro.photopasslib.data.Encounter;
import com.evtetec.wdpro.photopasslib.data.json.EncounterJson;
import com.evtetec.wdpro.photopasslib.data.json.GuestMedia;
import com.evtetec.wdpro.photopasslib.data.json.MediaListResponse;
import com.evtetec.wdpro.photopasslib.data.json.MetadataContent;
import com.evtetec.wdpro.photopasslib.exception.MediaParseException;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.ImmutableList;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkPositionIndex;
import static com.google.common.base.Preconditions.checkState;

@Singleton
public final class MediaListManagerImpl implements MediaListManager {
    /**
     * Returned by parseETagFromHeader when a response has no headers or no ETag header, so all
     * such responses yield one identical value for the eTag comparisons.
     */
    private static final String EMPTY_RESPONSE_ETAG = "empty_response_etag";

    /**
     * Constant for page index when requesting the first page for a given query.
     */
    public static final int FIRST_PAGE = 0;

    /**
     * Maximum number of media lists (one per unique query) held in the in-memory cache.
     */
    private static final int MAX_NUMBER_OF_MEDIA_LISTS = 2;

    private static final int SINGLE_THREAD = 1;

    /**
     * Two seconds, 2000 ms: refreshContent skips a list updated more recently than this unless
     * FROM_SERVER is requested.
     */
    private static final long MIN_TIME_BETWEEN_UPDATES_MS = TimeUnit.SECONDS.toMillis(2L);

    private static final Map<MediaApiQuery, String> testingEtagsMap = new HashMap<>();

    private final Context context;

    private final MediaListApiClient apiClient;

    /**
     * Guava cache keyed by query and capped at two entries, so a third query can evict an earlier
     * list; responses for an evicted query then find nothing and are dropped by the handlers.
     */
    private final Cache<MediaApiQuery, CombinedMediaList> inMemoryLists;

    /**
     * A pool with one thread runs MediaListUpdateTask jobs one at a time in submission order, so
     * two update tasks never run at once.
     */
    private final ExecutorService singleThreadExecutorService;

    /**
     * Supplies the persisted QueryCacheTag for each query: its localTag goes out with every fetch,
     * and its remote eTag is what responses are compared against.
     */
    private final QueryHistoryProvider queryHistoryProvider;

    /**
     * Encounters per page of the root listing; fetchUnloadedEncounter divides an encounter index
     * by this value to find its page.
     */
    private final int rootPageSize;

    /**
     * Media items per page within one encounter; fetchUnloadedMediaItem divides an item index by
     * this value in the same way.
     */
    private final int encounterPageSize;

    private final PhotoPassHostContext hostContext;

    @Inject
    public MediaListManagerImpl(Context context, MediaListApiClient apiClient, PhotoPassHostContext hostContext) {
        // Builds the one-thread executor that runs update tasks.
        this(context,apiClient, hostContext, Executors.newFixedThreadPool(SINGLE_THREAD));
    }

    private MediaListManagerImpl(Context context, MediaListApiClient apiClient, PhotoPassHostContext hostContext,
                                 ExecutorService executorService) {
        this.context = context;
        this.hostContext = hostContext;
        // All fetches, cache clears and metadata calls go through MediaListApiClientWrapperImpl,
        // built with the host context, rather than through the injected client directly.
        this.apiClient = new MediaListApiClientWrapperImpl(apiClient, hostContext);
        queryHistoryProvider = new QueryHistoryProvider(context);
        inMemoryLists = CacheBuilder.newBuilder().maximumSize(MAX_NUMBER_OF_MEDIA_LISTS).build();
        rootPageSize = hostContext.PAGE_SIZE;
        encounterPageSize = hostContext.ENCOUNTER_PAGE_SIZE;
        singleThreadExecutorService = executorService;
        // Registration comes after every field is set, because the subscriber methods below read
        // the cache, the history provider and the client; without it no API response reaches this
        // manager.
        this.hostContext.bus.register(this);
    }

    @Override
    public CombinedMediaList getMediaList(MediaApiQuery query) {
        // Confined to the main thread, where the bus handlers also run; a call from any other
        // thread throws IllegalStateException.
        checkState(Looper.getMainLooper() == Looper.myLooper(), "not on main thread");
        checkArgument(query != null, "query");

        CombinedMediaList list = inMemoryLists.getIfPresent(query);
        // On the first request for a query, a list is built with the host page sizes and cached,
        // which may evict another query's list.
        if (list == null) {
            list = CombinedMediaList.newBuilder(query).pageSize(this.rootPageSize).encounterPageSize(this.encounterPageSize).build();
            inMemoryLists.put(query, list);
        }

        // Returns at once, and an unloaded list is filled later by
        // onFetchPageEncountersApiResponse; calling again before that answer arrives sends another
        // first-page request.
        if (!list.isLoaded()) {
            final QueryHistoryProvider.QueryCacheTag cacheTag = queryHistoryProvider.getOrCreateCacheTagForQuery(query);
            apiClient.fetchPageEncounters(query, cacheTag.localTag, FIRST_PAGE);
        }

        return list;
    }

    @Override
    public void fetchUnloadedEncounter(final CombinedMediaList cmlInput, final int encounterIndex) {
        checkState(Looper.getMainLooper() == Looper.myLooper(), "not on main thread");
        checkNotNull(cmlInput, "cml");
        // Only the lower bound of the index is checked here.
        checkState(encounterIndex >= 0);

        CombinedMediaList combinedMediaList = cmlInput;
        /* Don't fetch new encounters if there's an open error. */
        if (combinedMediaList.hasErrors()) {
            DLog.e("Ignoring fetchUnloadedEncounter request, previous errors present");
            return;
        }

        Encounter encounterToLoad = combinedMediaList.getEncounter(encounterIndex);
        final QueryHistoryProvider.QueryCacheTag cacheTag = queryHistoryProvider.getOrCreateCacheTagForQuery(combinedMediaList.query);

        // Skip encounters that are already loaded or broken.
        if (encounterToLoad.isLoaded()) {
            DLog.w("Asked to fetch a loaded encounter %d", encounterIndex);
            return;
        }
        else if (encounterToLoad instanceof BrokenEncounter) {
            DLog.w("Ignoring request to load BrokenEncounter", encounterIndex);
            return;
        }

        // Integer division maps the index to its root page: with a page size of 20, encounter 45
        // gives page 2.
        final int pageIndex = encounterIndex / rootPageSize;
        MediaApiQuery currentQuery = combinedMediaList.query;
        apiClient.fetchPageEncounters(currentQuery, cacheTag.localTag, pageIndex);
    }

    @Override
    public void fetchUnloadedMediaItem(final CombinedMediaList cmlInput, final int encounterIndex, final int mediaItemIndex) {
        checkState(Looper.getMainLooper() == Looper.myLooper(), "not on main thread");

        CombinedMediaList combinedMediaList = cmlInput;
        // checkPositionIndex accepts 0 through encounterCount inclusive, so an index equal to the
        // count passes this check.
        checkPositionIndex(encounterIndex, combinedMediaList.mediaListSnapShot.encounterCount, "index");

        /* Don't fetch new encounters if there's an open error. */
        if (combinedMediaList.hasErrors()) {
            DLog.e("Ignoring fetchUnloadedMediaItem request, previous errors present");
            return;
        }

        final Encounter encounter = combinedMediaList.getEncounter(encounterIndex);
        // For an unloaded encounter, its page is requested instead, and the item itself is not
        // fetched by this call; the caller must ask again once the page has arrived.
        if (!encounter.isLoaded()) {
            DLog.v("Fetching an encounter instead of a media item");
            fetchUnloadedEncounter(combinedMediaList, encounterIndex);
            return;
        } else {
            final String encounterId = encounter.encounterId;
            checkNotNull(encounterId);

            // With an encounter page size of 10, item 23 lies on page 2 of that encounter's items.
            final int pageIndex = mediaItemIndex / encounterPageSize;
            MediaApiQuery currentQuery = combinedMediaList.query;
            final QueryHistoryProvider.QueryCacheTag cacheTag = queryHistoryProvider.getOrCreateCacheTagForQuery(currentQuery);

            if (!encounter.getMediaItem(mediaItemIndex).isLoaded()) {
                // The encounter id and index travel with the request, and
                // onFetchEncounterItemsApiResponse checks the returned encounter against this id.
                apiClient.fetchEncounterItems(currentQuery, cacheTag.localTag, encounterId, encounterIndex, pageIndex);
            } else {
                DLog.w("Asked to fetch a loaded mediaItem %d %d", encounterIndex, mediaItemIndex);
            }
        }
    }

    @Override
    public void refreshContent(final CombinedMediaList mediaList, MediaListManager.RefreshRequest refreshRequest) {
        checkNotNull(mediaList);

        // The cutoff is two seconds before now: a list last updated 5 s ago is before it and is
        // refreshed, while one updated 1 s ago is skipped unless FROM_SERVER is requested.
        final Date updateIfOlderThan = new Date(System.currentTimeMillis() - MIN_TIME_BETWEEN_UPDATES_MS);

        if (mediaList.lastUpdateTime.before(updateIfOlderThan) ||
                refreshRequest.equals(MediaListManager.RefreshRequest.FROM_SERVER)) {
            // Clearing errors first re-enables the fetch methods, which refuse to run while an
            // error is present.
            mediaList.clearErrors();
            refreshContentNow(mediaList);
        }
    }

    /**
     * Resets the manager on log in and log out: drops the in-memory lists, clears the disk cache
     * and resets the persisted query history.
     */
    private void reset() {
        // Lists still held by callers are no longer in the cache, so later responses for their
        // queries are dropped.
        inMemoryLists.invalidateAll();
        apiClient.clearDiskCache();
        queryHistoryProvider.reset();
    }

    /**
     * Used by refreshContent and by entitlement activation; it bypasses the two-second check and
     * only asks for metadata, so pages follow from onFetchMetadataApiResponse.
     */
    private void refreshContentNow(final CombinedMediaList mediaList) {
        final MediaApiQuery mediaQuery = mediaList.query;
        checkNotNull(mediaQuery, "mediaQuery");

        // fetch the metadata to see if with remote eTag something has changed.
        apiClient.fetchMetadata(mediaQuery);
    }

    /**
     * Subscribe to api client Otto event (running on the UI thread).
     */
    @Subscribe
    public final void onFetchPageEncountersApiResponse(MediaListApiClient.EncountersApiClientEvent response) {
        checkState(Looper.getMainLooper() == Looper.myLooper(), "not on main thread");
        checkNotNull(response, "event");

        // The request query is the cache key that links the response back to its list.
        MediaApiQuery query = response.request;
        checkNotNull(query, "query");

        final CombinedMediaList combinedList = inMemoryLists.getIfPresent(query);
        // The list may have been evicted or reset since the request went out, and then the
        // response is discarded.
        if (combinedList == null) {
            DLog.w("CombinedMediaList not found in inMemoryLists");
            return;
        }

        final QueryHistoryProvider.QueryCacheTag cacheTag = queryHistoryProvider.getOrCreateCacheTagForQuery(query);
        final int pageIndex = response.pageIndex;

        if (response.isSuccess()) {
            try {
                String remoteEtag = parseETagFromHeader(response);

                /* first time we get a remote eTag, hence we store it in the
                 * Query Info.
                 */
                if (!cacheTag.hasRemoteEtag()) {
                    queryHistoryProvider.setInitialRemoteEtag(cacheTag, remoteEtag);
                }

                // The comparison runs after the initial store above, so the first response for a
                // tag is checked against the eTag it has just set.
                boolean etagChanged = !cacheTag.matchesRemoteEtag(remoteEtag);
                if (etagChanged) {
                    queryHistoryProvider.update(cacheTag, remoteEtag);
                    // The list is emptied to a snapshot tagged INVALID_ETAG before this page is
                    // applied, so content tied to the previous eTag is not kept.
                    combinedList.updateSnapShot(new MediaListSnapShot(CombinedMediaList.INVALID_ETAG));
                }

                MediaListResponse mediaListResponse = response.body;
                checkNotNull(mediaListResponse, "MediaListResponse shouldn't be null!");

                final MetadataContent metadata = mediaListResponse.metadata;
                GuestMedia guestMedia = mediaListResponse.getGuestMedia();

                // With no encounters, the list becomes an empty snapshot carrying the new eTag,
                // and no update task runs.
                if (metadata.getEncounterCount() == 0) {
                    final MediaListSnapShot sourceSnapShot = new MediaListSnapShot(remoteEtag);
                    combinedList.updateSnapShot(sourceSnapShot);
                } else {
                    final ImmutableList<EncounterJson> encounterJsonList = ImmutableList.copyOf(guestMedia.encounters);
                    // A non-zero count with no encounters is a parse error, reported through the
                    // catch below with the response's status code.
                    if (encounterJsonList == null || encounterJsonList.isEmpty()) throw new MediaParseException("Encounter list null or empty");

                    // The page is merged off the main thread at pageIndex, together with the
                    // locations taken from the metadata.
                    MediaListUpdateTask.newBuilder(combinedList, remoteEtag)
                            .setEncounterJsonList(encounterJsonList, pageIndex)
                            .setLocations(metadata)
                            .execute(singleThreadExecutorService);
                }
            } catch (Exception e) {
                // Any exception from parsing or setting up the update marks the list with an
                // error, which blocks further fetches until refreshContent.
                handleServiceFailure(combinedList, MediaListServiceError.from(e, response.statusCode));
            }
        } else {
            handleServiceFailure(combinedList, MediaListServiceError.from(response.exception, response.statusCode));
        }
    }

    /**
     * Errors are stored on the list rather than thrown; the fetch methods check hasErrors and
     * refuse further requests while one is present.
     */
    private static void handleServiceFailure(final CombinedMediaList combinedList, final MediaListServiceError se) {
        DLog.d("handleServiceFailure");
        combinedList.markWithError(se);
    }

    /**
     * Subscribe to api client Otto event (running on the UI thread).
     */
    @Subscribe
    public final void onFetchEncounterItemsApiResponse(MediaListApiClient.MediaItemsApiClientEvent response) {
        checkState(Looper.getMainLooper() == Looper.myLooper());
        checkArgument(response != null);

        MediaApiQuery query = response.request;
        checkNotNull(query);

        final CombinedMediaList combinedList = inMemoryLists.getIfPresent(query);
        if (combinedList == null) {
            DLog.w("CombinedMediaList not found in inMemoryLists");
            return;
        }

        final QueryHistoryProvider.QueryCacheTag cacheTag = queryHistoryProvider.getOrCreateCacheTagForQuery(query);
        final int pageIndex = response.pageIndex;
        final String encounterId = response.encounterId;
        final int encounterIndex = response.encounterIndex;

        if (response.isSuccess()) {
            try {
                String remoteEtag = parseETagFromHeader(response);

                /* first time we get a remote eTag, hence we store it in the
                 * Query Info.
                 */
                if (!cacheTag.hasRemoteEtag()) {
                    queryHistoryProvider.setInitialRemoteEtag(cacheTag, remoteEtag);
                }

                boolean etagChanged = !cacheTag.matchesRemoteEtag(remoteEtag);
                // A changed eTag means this item page may not match the list, so the page is
                // dropped and the list is reloaded from the first page.
                if (etagChanged) {
                    queryHistoryProvider.update(cacheTag, remoteEtag);
                    apiClient.fetchPageEncounters(response.request, cacheTag.localTag, FIRST_PAGE);
                    return;
                } else {
                    MediaListResponse mediaListResponse = response.body;
                    checkNotNull(mediaListResponse, "MediaListResponse shouldn't be null!");

                    final List<EncounterJson> encounters = mediaListResponse.getGuestMedia().encounters;
                    if (encounters == null) throw new MediaParseException("Encounter list cannot be null in GuestMedia!");
                    final ImmutableList<EncounterJson> encounterJsonList = ImmutableList.copyOf(encounters);

                    // The response must start with the requested encounter; a missing encounter or
                    // a different id becomes an error with STATUS_CODE_UNKNOWN.
                    final EncounterJson encounterJson = encounterJsonList.isEmpty() ? null : encounterJsonList.get(0);
                    if (encounterJson == null) throw new MediaParseException(String.format("no encounter in the MediaListResponse: %s", mediaListResponse.toString()));
                    if (!encounterId.equals(encounterJson.encounterId)) throw new MediaParseException(String.format("inquired encounterId %s but received EncounterId %s", encounterId, encounterJson.encounterId));

                    // Items are merged into the encounter at encounterIndex, at pageIndex within
                    // its items.
                    final MediaListUpdateTask.Builder updateTaskBuilder = MediaListUpdateTask.newBuilder(combinedList, remoteEtag)
                            .setEncounterJson(encounterJson, encounterIndex, pageIndex);

                    updateTaskBuilder.execute(singleThreadExecutorService);
                }
            } catch (MediaParseException e) {
                handleServiceFailure(combinedList, MediaListServiceError.from(e, MediaListServiceError.STATUS_CODE_UNKNOWN));
            }
        } else {
            handleServiceFailure(combinedList, MediaListServiceError.from(response.exception, response.statusCode));
        }
    }

    /**
     * Retrieves the eTag from the response header and fetches the first page
     * when it changed or the list is not loaded yet.
     */
    @Subscribe
    public final void onFetchMetadataApiResponse(MediaListApiClient.MetadataApiClientEvent response) {
        checkState(Looper.getMainLooper() == Looper.myLooper());
        checkArgument(response != null);

        final MediaApiQuery query = response.request;
        checkNotNull(query);

        final CombinedMediaList combinedList = inMemoryLists.getIfPresent(query);
        if (combinedList == null) {
            DLog.w("CombinedMediaList not found in inMemoryLists");
            return;
        }
        if (response.isSuccess()) {
            final QueryHistoryProvider.QueryCacheTag cacheTag = queryHistoryProvider.getOrCreateCacheTagForQuery(query);

            String remoteEtag = parseETagFromHeader(response);

            /* first time we get a remote eTag, hence we store it in the
             * Query Info.
             */
            if (!cacheTag.hasRemoteEtag()) {
                queryHistoryProvider.setInitialRemoteEtag(cacheTag, remoteEtag);
            }

            final boolean etagChanged = !cacheTag.matchesRemoteEtag(remoteEtag);
            if (etagChanged) {
                queryHistoryProvider.update(cacheTag, remoteEtag);
            }

            /* if etag did not change and the list is already loaded
             * the CML is marked as not changed and return.
             */
            boolean requiresUpToDateData = !etagChanged;
            if (requiresUpToDateData && combinedList.isLoaded()) {
                combinedList.refreshedNoChange();
                return;
            }

            // Reached when the eTag changed or the list was never loaded; the list is then filled
            // through onFetchPageEncountersApiResponse.
            apiClient.fetchPageEncounters(response.request, cacheTag.localTag, FIRST_PAGE);

        } else {
            handleServiceFailure(combinedList, MediaListServiceError.from(response.exception, response.statusCode));
        }
    }

    /**
     * Reads the first ETag header value of a successful response.
     * @return the eTag, or {@link #EMPTY_RESPONSE_ETAG} when the response has no headers or no eTag.
     */
    private static String parseETagFromHeader(final MediaListApiClient.MediaListApiClientEvent<MediaApiQuery, MediaListResponse> response) {
        /* Need to make sure the response is successful and has headers */
        checkNotNull(response);
        // Every caller invokes this only in its success branch; a failed response throws
        // IllegalArgumentException.
        checkArgument(response.isSuccess());

        String etag = null;

        Map<String, List<String>> headers = response.headers;
        if (headers != null && !headers.isEmpty()) {
            List<String> etagList = headers.get("ETag");
            if (etagList != null) {
                PhotoPassHostContext.getDebugSettings();
                etag = etagList.get(0);
            } else {
                DLog.w("service did not provide an etag. Client cachine may not work properly");
                etag =  EMPTY_RESPONSE_ETAG;
            }
        } else {
            etag = EMPTY_RESPONSE_ETAG;
        }

        return etag;
    }

    @Subscribe
    public final void onActivateEntitlementEvent(MediaListApiClient.ActivateEntitlementEvent event) {
        /* propagate the event to all the queries held in memory. */
        if (event.isSuccess()) {
            DLog.d("Entitlement activated: Refresh all lists");
            // Iterates the cache's live key view, and an entry can vanish before getIfPresent,
            // which is why there is a null check.
            for (MediaApiQuery query : inMemoryLists.asMap().keySet()) {
                CombinedMediaList combinedList = inMemoryLists.getIfPresent(query);
                if (combinedList != null) {
                    // Each held list refreshes through metadata without the two-second limit of
                    // refreshContent.
                    refreshContentNow(combinedList);
                }
            }
        }
    }

    @Subscribe
    public final void onLogIn(final PhotoPassLoginEvent loginEvent) {
        // Login and logout both reset, so lists and cached pages from the previous session are not
        // reused.
        reset();
    }

    @Subscribe
    public final void onLogOut(final PhotoPassLogoutEvent logoutEvent) {
        reset();
    }
}
