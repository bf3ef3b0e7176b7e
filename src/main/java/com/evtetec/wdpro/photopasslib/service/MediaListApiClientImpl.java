/*
 * Fetches a guest's photo media lists and metadata from the PhotoPass web service and activates
 * entitlements, turning request results and exceptions raised inside each request into event
 * objects. The page and encounter fetches share one flow. They pick the base URL from the debug
 * API version, add common headers in addHeadersForQuery and build the path. They then look in a
 * disk LRU cache keyed by URL, tag and page values. A hit replays the stored status, headers and
 * payload; a miss runs the request through a cache-writing decoder and then commits or aborts that
 * entry. Every call blocks, and the activation and cache-clearing methods refuse to run on the
 * main thread.
 */
package com.evtetec.wdpro.photopasslib.service;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.HttpApiClient.RequestBuilder;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.photopasslib.cache.CachedResponse;
import com.evtetec.wdpro.photopasslib.cache.MediaListDiskLRUCache;
import com.evtetec.wdpro.photopasslib.cache.ResponseDecoder;
import com.evtetec.wdpro.photopasslib.data.OwnerFilter;
import com.evtetec.wdpro.photopasslib.data.SortOrder;
import com.evtetec.wdpro.photopasslib.data.json.MediaListResponse;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.evtetec.wdpro.photopasslib.ui.util.DateTimeFormatUtils;
import com.evtetec.wdpro.photopasslib.util.FileUtils;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Implementation of {@link MediaListApiClient}.
 */
public final class MediaListApiClientImpl implements MediaListApiClient {
    /**
     * Three seconds (3000 ms) that each activation method sleeps on its calling thread after the
     * server replies, before it builds its event.
     */
    private static final long ACTIVATION_DELAY = TimeUnit.SECONDS.toMillis(3L);

    /**
     * Filled with System.currentTimeMillis(), so two requests started in the same millisecond
     * carry the same conversation id.
     */
    private static final String CONVERSATION_ID_FORMAT = "conversation-id-%d";

    /**
     * Subfolder of the app cache directory that holds the media list disk cache; clearDiskCache
     * deletes this whole tree.
     */
    private static final String CACHE_FOLDER = "pp_cache";
    private static final int CACHE_SIZE = 5 * 1024 * 1024;

    /**
     * Medium resolution String.
     */
    private static final String RESOLUTION_MEDIUM = "medium";

    /**
     * Thumb resolution String.
     */
    private static final String RESOLUTION_THUMB = "thumb";

    /**
     * High resolution String.
     */
    private static final String RESOLUTION_HIGH = "high";

    /**
     * List of all required image resolutions, by name, that should be requested from the Photopass service.
     */
    private static final Set<String> RESOLUTIONS = new HashSet<>(Arrays.asList(RESOLUTION_THUMB, RESOLUTION_MEDIUM, RESOLUTION_HIGH));

    /**
     * Header key to specify the application source originating the request.
     */
    public static final String APP_IDENTIFIER = "source-appl-id";

    /**
     * Builds every request in this class; each request gets guest authentication attached.
     */
    private final OAuthApiClient httpApiClient;
    private final PhotoPassHostContext hostContext;
    /**
     * Kept as strings because they go out as header values and cache-key parts; encounterPageSize
     * is parsed back to an int only to decide on the dashboard cache cleanup.
     */
    private final String pageSize;
    private final String encounterPageSize;

    /**
     * One disk cache shared by both page fetch methods and clearDiskCache; entries are keyed by
     * generateUniqueCacheKeyForRequest.
     */
    private MediaListDiskLRUCache mediaListDiskLRUCache;

    /**
     * Asked to clean its backup before a network fetch whenever the encounter page size is greater
     * than one.
     */
    private RemoveCacheOldMediaList removeCacheDashBoard;

    /**
     * Injection entry point: creates the disk cache in the pp_cache folder under the context's
     * cache directory, then hands everything to the private constructor.
     */
    @Inject
    public MediaListApiClientImpl(OAuthApiClient httpApiClient, PhotoPassHostContext hostContext,
                                  Context context, RemoveCacheOldMediaList removeCacheOldMediaList) {
        this(httpApiClient,
             hostContext,
             new MediaListDiskLRUCache(new File(context.getCacheDir(), CACHE_FOLDER)),
             removeCacheOldMediaList);
    }

    private MediaListApiClientImpl(OAuthApiClient theHttpApiClient, PhotoPassHostContext theHostContext,
                                   MediaListDiskLRUCache diskCache, RemoveCacheOldMediaList theRemoveCacheDashBoard) {
        httpApiClient = theHttpApiClient;
        hostContext = theHostContext;

        // Converted once here; later changes to the host context's sizes are not seen by this
        // instance.
        pageSize = Integer.toString(theHostContext.PAGE_SIZE);
        encounterPageSize = Integer.toString(theHostContext.ENCOUNTER_PAGE_SIZE);

        mediaListDiskLRUCache = diskCache;

        removeCacheDashBoard = theRemoveCacheDashBoard;
    }

    /**
     * Returns the v2 service URL only when the debug settings report API version "v2"; any other
     * value, including null, selects the default URL, and calling equals on the literal keeps a
     * null version from throwing.
     */
    private String getPreferredPhotoPassServiceUrl() {
        String serviceApiVersion = PhotoPassHostContext.getDebugSettings().getServiceApiVersion();
        if ("v2".equals(serviceApiVersion)) {
            return hostContext.photoPassHostConfig.photoPassV2ServiceUrl;
        } else {
            return hostContext.photoPassHostConfig.photoPassServiceUrl;
        }
    }

    /**
     * {@inheritDoc}
     *
     * @return always returns a MediaItemsApiClientEvent.
     */
    @Override
    public MediaItemsApiClientEvent fetchEncounterItems(final MediaApiQuery query, final String tagString,
                                                        final String encounterId, final int encounterIndex,
                                                        final int pageIndex) {
        // Sits outside the try, so a null tag throws NullPointerException to the caller instead of
        // becoming an error event.
        Preconditions.checkNotNull(tagString);
        MediaItemsApiClientEvent apiClientEvent;
        // Starts absent so the catch block can tell whether a cache entry was opened and must be
        // aborted.
        com.google.common.base.Optional<ResponseDecoder> responseCache = com.google.common.base.Optional.absent();

        try {
            String fetchApiv2Url = getPreferredPhotoPassServiceUrl();
            final RequestBuilder<MediaListResponse> requestBuilder = httpApiClient.get(fetchApiv2Url, MediaListResponse.class)
                    .withGuestAuthentication();

            addHeadersForQuery(requestBuilder, query);
            // Encounter fetches use the encounter page size, and Pagenum is one-based: pageIndex 0
            // sends Pagenum 1.
            requestBuilder.withHeader("Pagesize", encounterPageSize);
            requestBuilder.withHeader("Pagenum", Integer.toString(pageIndex + 1));
            requestBuilder.appendEncodedPath("media/guest");
            // Must follow the media/guest segment: with API v2 the park value becomes the next
            // segment, giving media/guest/{park}/{swid}/encounter/{id}.
            appendServiceApiVersionInfoIfRequired(requestBuilder);

            // Uri.encode percent-escapes reserved characters so the swid stays a single path
            // segment.
            String guestSwid = Uri.encode(hostContext.authenticationManager.getUserSwid());
            requestBuilder.appendEncodedPath(String.format("%s/encounter/%s", guestSwid, encounterId));

            // With base URL B, tag "all", pageIndex 0, pageSize "20" and encounter "e7", the key
            // is B/all/.1.20.e7 when the separator is '/', so each tag, page and encounter gets
            // its own entry.
            String cacheKey = generateUniqueCacheKeyForRequest(fetchApiv2Url, tagString, pageIndex + 1, pageSize, encounterId);
            CachedResponse<MediaListResponse> cachedResponse = mediaListDiskLRUCache.get(cacheKey, MediaListResponse.class);

            // A cache hit skips the network entirely and replays the stored status code, headers
            // and payload.
            if (cachedResponse != null) {
                apiClientEvent = new MediaItemsApiClientEvent(query, cachedResponse.statusCode, cachedResponse.headers, cachedResponse.payload, encounterId, encounterIndex, pageIndex);
            } else {
                DLog.d("Preparing to cache response.");
                // Opens a cache entry for writing; if none is returned the request still runs, but
                // its response is not stored.
                responseCache = mediaListDiskLRUCache.put(cacheKey);
                if (responseCache.isPresent()) {
                    // The decoder writes the response body into the open cache entry while it
                    // decodes it.
                    requestBuilder.withResponseDecoder(responseCache.get());
                }

                DLog.d("Making network call to: %s", requestBuilder.toString()); //NOPMD
                // Integer.valueOf throws NumberFormatException for a non-numeric size; the catch
                // below turns that into an error event before any request is sent.
                if (Integer.valueOf(encounterPageSize).intValue() > 1) {
                    DLog.d("*** Forcing clean dashboard cache ***");
                    removeCacheDashBoard.cleanCacheBackup();
                }
                Response<MediaListResponse> response = requestBuilder.execute();

                int statusCode = response.statusCode;
                MediaListResponse payload = response.payload;
                Map<String, List<String>> headers = getHeaders(response);
                if (responseCache.isPresent()) {
                    // Commits the entry with status and headers only after execute returns; a
                    // request that throws never reaches this commit.
                    responseCache.get().saveAndClose(statusCode, headers);
                }
                apiClientEvent = new MediaItemsApiClientEvent(query, statusCode, headers, payload, encounterId, encounterIndex, pageIndex);
            }
        } catch (Exception e) {
            DLog.d(e, "exception while fetchEncounterItems");
            if (responseCache.isPresent()) {
                // Discards the partly written cache entry so a failed request leaves nothing for
                // the next lookup to replay.
                MediaListDiskLRUCache.abortQuietly(responseCache.get().editor);
            }
            // The error event carries no encounter index, unlike the success event.
            apiClientEvent = new MediaItemsApiClientEvent(query, e, encounterId, pageIndex);
        }

        return apiClientEvent;
    }

    @Override
    public EncountersApiClientEvent fetchPageEncounters(MediaApiQuery query, String tagString, int pageIndex) {
        // Uses the instance page sizes and no service wrapper path.
        return fetchPageEncountersSynchronously(query, tagString, pageIndex, pageSize, encounterPageSize, false);
    }

    @Override
    public EncountersApiClientEvent fetchPageEncountersSynchronously(final MediaApiQuery query, final String tagString,
                                                       final int pageIndex, String pageSize, String encounterPageSize,
                                                       boolean addServiceWrapper) {
        Preconditions.checkNotNull(tagString);
        EncountersApiClientEvent apiClientEvent;
        com.google.common.base.Optional<ResponseDecoder> responseCache = com.google.common.base.Optional.absent();

        try {
            String fetchApiv2Url = getPreferredPhotoPassServiceUrl();
            final RequestBuilder<MediaListResponse> requestBuilder = httpApiClient.get(fetchApiv2Url, MediaListResponse.class)
                    .withGuestAuthentication();

            addHeadersForQuery(requestBuilder, query);

            requestBuilder.withHeader("Pagesize", pageSize);
            requestBuilder.withHeader("Pagenum", Integer.toString(pageIndex + 1));
            requestBuilder.withHeader("Encounter-Size", encounterPageSize);
            String path = "";
            if (addServiceWrapper) {
                switch (hostContext.photoPassHostConfig.park) {
                    case WDW:
                        path = "";
                        break;
                    case DLR:
                    default:
                        path = "";
                        break;
                }
            }
            requestBuilder.appendEncodedPath(path);
            // Adds media/guest, the optional park segment, the guest id (with /own when only the
            // guest's own media is wanted) and at most one location.
            appendOwnerAndLocationPath(requestBuilder, query);

            // The key has no encounter id and no encounter size: tag "t", pageIndex 2 and pageSize
            // "30" give B/t/.3.30, whatever encounterPageSize is.
            String cacheKey = generateUniqueCacheKeyForRequest(fetchApiv2Url, tagString, pageIndex + 1, pageSize);
            CachedResponse<MediaListResponse> cachedResponse = mediaListDiskLRUCache.get(cacheKey, MediaListResponse.class);
            if (cachedResponse != null) {
                apiClientEvent = new EncountersApiClientEvent(query, cachedResponse.statusCode, cachedResponse.headers, cachedResponse.payload, pageIndex);
            } else {
                DLog.d("Preparing to cache response");
                responseCache = mediaListDiskLRUCache.put(cacheKey);
                if (responseCache.isPresent()) {
                    requestBuilder.withResponseDecoder(responseCache.get());
                }

                DLog.d("Making network call to: %s", requestBuilder.toString()); //NOPMD
                // Here the parameter, not the field, decides whether the dashboard backup is
                // cleaned before the call.
                if (Integer.valueOf(encounterPageSize).intValue() > 1) {
                    DLog.d("*** Forcing clean dashboard cache 2 ***");
                    removeCacheDashBoard.cleanCacheBackup();
                }
                Response<MediaListResponse> response = requestBuilder.execute();
                int statusCode = response.statusCode;
                MediaListResponse payload = response.payload;
                Map<String, List<String>> headers = getHeaders(response);
                if (responseCache.isPresent()) {
                    responseCache.get().saveAndClose(statusCode, headers);
                }
                apiClientEvent = new EncountersApiClientEvent(query, statusCode, headers, payload, pageIndex);
            }
        } catch (Exception e) {
            DLog.d(e, "exception while fetchingMediaList");
            if (responseCache.isPresent()) {
                MediaListDiskLRUCache.abortQuietly(responseCache.get().editor);
            }
            // Any exception from building, cache access or execution ends here, so callers get an
            // event rather than an exception.
            apiClientEvent = new EncountersApiClientEvent(query, e, pageIndex);
        }
        return apiClientEvent;
    }

    @Override
    public MetadataApiClientEvent fetchMetadata(MediaApiQuery query) {
        MetadataApiClientEvent apiClientEvent;
        try {
            // Never reads or writes the disk cache, so every call goes to the network.
            String fetchApiv2Url = getPreferredPhotoPassServiceUrl();

            RequestBuilder<MediaListResponse> requestBuilder = httpApiClient.get(fetchApiv2Url, MediaListResponse.class)
                    .withGuestAuthentication();

            addHeadersForQuery(requestBuilder, query);
            requestBuilder.withHeader("Pagesize", "0"); //Fetch only meta data, nothing else
            requestBuilder.withHeader("Encounter-Size", "0"); //Fetch only meta data, nothing else

            // No Pagenum header is sent, unlike the page fetches.
            appendOwnerAndLocationPath(requestBuilder, query);

            DLog.d("Making network call to: %s", requestBuilder.toString()); //NOPMD
            Response<MediaListResponse> response = requestBuilder.execute();
            int statusCode = response.statusCode;
            MediaListResponse payload = response.payload;
            Map<String, List<String>> headers = getHeaders(response);
            apiClientEvent = new MetadataApiClientEvent(query, statusCode, headers, payload);
        } catch (Exception e) {
            DLog.d(e, "exception while Etags()");
            // Any exception, from building the request to executing it, becomes an error event
            // instead of propagating.
            apiClientEvent = new MetadataApiClientEvent(query, e);
        }
        return apiClientEvent;
    }

    @Override
    public ActivateEntitlementEvent activateEntitlement(String mediaId) {
        // Throws IllegalStateException on the main thread; the check sits outside the try, so it
        // reaches the caller as an exception. The blocking request and the sleep below therefore
        // never run on the UI thread.
        Preconditions.checkState(Looper.getMainLooper() != Looper.myLooper());
        ActivateEntitlementEvent apiClientEvent;
        try {
            // Uses the default service URL in every case, without the v2 choice that the fetch
            // methods make.
            String activateEntitlementUrl = hostContext.photoPassHostConfig.photoPassServiceUrl;
            // Sends a POST and registers the error payload type up front; the overload that takes
            // a start date sends a PUT instead.
            RequestBuilder<ActivateEntitlementResponse> requestBuilder = httpApiClient.post(activateEntitlementUrl,
                    ActivateEntitlementResponse.class).withGuestAuthentication().withErrorPayload(ActivateEntitlementResponseError.class);
            requestBuilder.acceptsJson();
            requestBuilder.setJsonContentType();
            String conversationId = String.format(Locale.US, CONVERSATION_ID_FORMAT, System.currentTimeMillis());
            requestBuilder.withHeader("Conversation-Id", conversationId);
            requestBuilder.withHeader(APP_IDENTIFIER, hostContext.photoPassHostConfig.park.appId);
            String guestSwid = Uri.encode(hostContext.authenticationManager.getUserSwid());
            requestBuilder.appendEncodedPath("entitlement/activate");
            requestBuilder.appendEncodedPath(guestSwid);
            // The path becomes entitlement/activate/{encoded swid}/{mediaId}; mediaId is appended
            // as given, without the Uri.encode applied to the swid.
            requestBuilder.appendEncodedPath(mediaId);
            Response<ActivateEntitlementResponse> response = requestBuilder.execute();
            int statusCode = response.statusCode;
            ActivateEntitlementResponse payload = response.payload;
            Map<String, List<String>> headers = getHeaders(response);

            // Pause after activation before returning the result
            Thread.sleep(ACTIVATION_DELAY);

            apiClientEvent = new ActivateEntitlementEvent(mediaId, statusCode, headers, payload);
        } catch (Exception e) {
            // An InterruptedException from the sleep also lands here, so the caller gets an error
            // event even though the server has already answered.
            apiClientEvent = new ActivateEntitlementEvent(mediaId, e);
        }

        return apiClientEvent;
    }

    @Override
    public ActivateEntitlementEvent activateEntitlement(String entitlementId, Date startDate) {
        Preconditions.checkState(Looper.getMainLooper() != Looper.myLooper());
        ActivateEntitlementEvent apiClientEvent;
        try {
            String activateEntitlementUrl = hostContext.photoPassHostConfig.photoPassServiceUrl;
            RequestBuilder<ActivateEntitlementResponse> requestBuilder = httpApiClient.put(activateEntitlementUrl,
                    ActivateEntitlementResponse.class).withGuestAuthentication();
            requestBuilder.acceptsJson();
            requestBuilder.setJsonContentType();
            String conversationId = String.format(Locale.US, CONVERSATION_ID_FORMAT, System.currentTimeMillis());
            requestBuilder.withHeader("Conversation-Id", conversationId);
            requestBuilder.withHeader(APP_IDENTIFIER, hostContext.photoPassHostConfig.park.appId);
            // With a null startDate no body is set; otherwise the body is a JSON object whose
            // single startDate field holds the formatted date.
            if (startDate != null) {
                Map<String, String> requestDataMap = new HashMap<>();
                requestDataMap.put("startDate", DateTimeFormatUtils.formatDateForActivation(startDate));
                requestBuilder.withBody(GsonInstrumentation.toJson(new Gson(), requestDataMap));
            }
            String guestSwid = Uri.encode(hostContext.authenticationManager.getUserSwid());
            requestBuilder.appendEncodedPath("entitlement/activate");
            requestBuilder.appendEncodedPath(guestSwid);
            requestBuilder.appendEncodedPath(entitlementId);

            // Registered after the path, unlike the POST overload, so the error payload type takes
            // effect before execute.
            requestBuilder.withErrorPayload(ActivateEntitlementResponseError.class);

            Response<ActivateEntitlementResponse> response = requestBuilder.execute();
            int statusCode = response.statusCode;
            ActivateEntitlementResponse payload = response.payload;
            Map<String, List<String>> headers = getHeaders(response);

            // Pause after activation before returning the result
            Thread.sleep(ACTIVATION_DELAY);

            apiClientEvent = new ActivateEntitlementEvent(entitlementId, statusCode, headers, payload);
        } catch (Exception e) {
            // Covers failures from building, executing and sleeping alike.
            apiClientEvent = new ActivateEntitlementEvent(entitlementId, e);
        }

        return apiClientEvent;
    }

    /**
     * Appends the park value only for API v2, so callers must call it right after media/guest for
     * the segment to land in place.
     */
    private void appendServiceApiVersionInfoIfRequired(RequestBuilder<MediaListResponse> requestBuilder) {
        String serviceApiVersion = PhotoPassHostContext.getDebugSettings().getServiceApiVersion();
        if ("v2".equals(serviceApiVersion)) {
            requestBuilder.appendEncodedPath(hostContext.photoPassHostConfig.park.value);
        }
    }

    // append /media/guest/{guest-id}/{owner-filter} + /{location-list} to URI; query parameters appended elsewhere
    private void appendOwnerAndLocationPath(RequestBuilder<MediaListResponse> requestBuilder, MediaApiQuery query) {
        // Both owner branches use the same encoded swid; OnlyMine only adds the own segment.
        String guestSwid = Uri.encode(hostContext.authenticationManager.getUserSwid());
        requestBuilder.appendEncodedPath("media/guest");
        appendServiceApiVersionInfoIfRequired(requestBuilder);
        if (OwnerFilter.OnlyMine == query.ownerFilter) {
            requestBuilder.appendEncodedPath(String.format("%s/own", guestSwid));
        } else {
            requestBuilder.appendEncodedPath(String.format("%s", guestSwid));
        }

        int locationCount = query.locations.size();
        // With no locations nothing is appended; with several, only the first the collection's
        // iterator yields is used, so which one depends on that collection's iteration order.
        if (locationCount > 0) {
            if (locationCount > 1) {
                DLog.w("Service only supports one location. Ignoring all but first location.");
            }
            String locationCode = query.locations.iterator().next();
            requestBuilder.appendPath(locationCode);
        }
    }

    /**
     * Adds the headers shared by every media list request and returns the same builder.
     * Encounter-Descending is "true" only for NewestFirst; every other sort order sends "false".
     */
    private RequestBuilder<MediaListResponse> addHeadersForQuery(
            RequestBuilder<MediaListResponse> requestBuilder, MediaApiQuery query) {
        requestBuilder.acceptsJson();
        String conversationId = String.format(Locale.US, CONVERSATION_ID_FORMAT, System.currentTimeMillis());
        requestBuilder.withHeader("Conversation-Id", conversationId);
        // Locale.toString yields forms such as en_US, with an underscore.
        requestBuilder.withHeader("Accept-Language", Locale.getDefault().toString());
        // RESOLUTIONS is a HashSet, so the names in this comma list follow hash iteration order,
        // not declaration order.
        requestBuilder.withHeader("Accept-Resolution", Joiner.on(",").join(RESOLUTIONS));
        requestBuilder.withHeader("Encounter-Descending", Boolean.toString(query.sortOrder == SortOrder.NewestFirst));
        requestBuilder.withHeader(APP_IDENTIFIER, hostContext.photoPassHostConfig.park.appId);
        return requestBuilder;
    }

    /**
     * Reading headers from a null response throws NullPointerException, which is turned into an
     * empty map; a response whose headers field is null returns null.
     */
    private static Map<String, List<String>> getHeaders(Response<?> response) {
        Map<String, List<String>> headers;
        try {
            headers = response.headers;
        } catch (NullPointerException e) {
            DLog.w("no response headers found");
            headers = new HashMap<>();
        }
        return headers;
    }

    /**
     * Key layout: the base URL, a separator, the tag as an extra folder level, another separator,
     * then each identifier prefixed with a dot. With no identifiers the key ends in the separator.
     */
    private static String generateUniqueCacheKeyForRequest(String baseUrl, String additionalDiskCacheFolderDepth,
                                                           Object... uniqueIdentifierList) {
        StringBuilder urlBasedFileKeyBuilder = new StringBuilder(baseUrl).append(File.separatorChar);

        //Some requests don't have changing headers, and therefore need
        // a parameterized directory structure to be able to distinguish them.
        urlBasedFileKeyBuilder.append(additionalDiskCacheFolderDepth).append(File.separatorChar);

        for (Object uniqueIdentifier : uniqueIdentifierList) {
            urlBasedFileKeyBuilder.append('.').append(uniqueIdentifier);
        }

        return urlBasedFileKeyBuilder.toString();
    }

    @Override
    public void clearDiskCache() {
        // Compares threads directly and throws IllegalStateException on the main thread before the
        // cache is touched.
        Preconditions.checkState(Thread.currentThread() != Looper.getMainLooper().getThread());
        MediaListDiskLRUCache diskCache = this.mediaListDiskLRUCache;
        DLog.d("Clearing cache");
        try {
            // Flushes pending writes first; a failure is only logged, and the folder is still
            // deleted.
            diskCache.cache.flush();
        } catch (Exception e) {
            DLog.e(e, "Exception in clearCache");
        }
        // Deletes the cache directory on disk; the field still holds the same cache object for
        // later fetches.
        FileUtils.deleteFolderTree(diskCache.cache.getDirectory(), null);
    }

}
