package com.evtetec.wdpro.photopasslib.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.LruCache;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.util.StringUtils;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps a cache tag (a local tag and the remote etag) for each media query, persisted in shared preferences,
 * so later requests for the same query can be checked against the cache.
 */
public final class QueryHistoryProvider {


    /**
     * All tags are stored as one JSON list under a single key in this private preferences file.
     */
    private static final String PREF_FILE_QUERY_INFO = "query_info";

    private static final String PREF_KEY_QUERY_INFO = "query_info_key";

    /**
     * Maximum number of queries whose cache tags are kept.
     */
    private static final int MAX_NUMBER_OF_QUERIES_TO_TRACK = 20;

    /*package*/ final Context context;

    /*package*/ final LruCache<MediaApiQuery, QueryCacheTag> queryCacheTagMap;

    protected QueryHistoryProvider(final Context context) {
        this.context = context;
        // Holds at most 20 entries. Adding a 21st drops the least recently used one, and that
        // entry disappears from storage on the next write.
        queryCacheTagMap = new LruCache<MediaApiQuery, QueryCacheTag>(MAX_NUMBER_OF_QUERIES_TO_TRACK);
        // Loads the persisted tags before first use. The read empties the map first.
        QueryHistoryProvider.readFromStorage(context, queryCacheTagMap);
        DLog.v("QueryHistoryProvider initialized");
    }

    /**
     * Returns the cache tag for the query, creating and persisting a new one with a random local tag and no
     * remote etag if the query has none yet.
     *
     * @param mediaApiQuery the media query
     * @return the cached tag object
     */
    protected QueryCacheTag getOrCreateCacheTagForQuery(final MediaApiQuery mediaApiQuery) {

        // A hit also marks the query as most recently used, which protects it from eviction.
        QueryCacheTag currentTag = queryCacheTagMap.get(mediaApiQuery);
        if (currentTag == null) {
            currentTag = QueryCacheTag.create(mediaApiQuery);
            queryCacheTagMap.put(mediaApiQuery, currentTag);
            // Written at once so the new local tag survives a restart.
            QueryHistoryProvider.writeToStorage(context, queryCacheTagMap);
        }
        return currentTag;
    }

    /**
     * Sets the remote etag of a tag that has none yet and persists the tags.
     */
    /*package*/ void setInitialRemoteEtag(final QueryCacheTag cacheTag, final String newRemoteEtag) {
        // Allowed only while the etag is null or empty; otherwise this throws
        // IllegalArgumentException. Use update to replace an existing etag.
        Preconditions.checkArgument(TextUtils.isEmpty(cacheTag.remoteETag));
        cacheTag.remoteETag = newRemoteEtag;
        QueryHistoryProvider.writeToStorage(context, queryCacheTagMap);
    }

    /**
     * Call when a new list (not including/creating from cached data) has been generated and a UUID must be created to track this new data.
     */
    /*package*/ void update(final QueryCacheTag tag, final String newRemoteEtag) {
        // Changes the tag in place. The change reaches storage only if this same object is still
        // held in the map.
        tag.remoteETag = newRemoteEtag;
        tag.localTag = UUID.randomUUID().toString();
        QueryHistoryProvider.writeToStorage(context, queryCacheTagMap);
    }

    /**
     * Forgets every tag, in memory and in storage, so each query starts over with a new local tag.
     */
    /*package*/ void reset() {
        queryCacheTagMap.evictAll();
        QueryHistoryProvider.writeToStorage(context, queryCacheTagMap);
    }

    /**
     * Replaces the contents of the map with the tags stored in shared preferences.
     */
    private static void readFromStorage(final Context context, final LruCache<MediaApiQuery, QueryCacheTag> queryCacheTagMap) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_QUERY_INFO, Context.MODE_PRIVATE);
        String queryListAsString = preferences.getString(PREF_KEY_QUERY_INFO, null);
        // Cleared first so the map holds only what storage contains, even when parsing fails.
        queryCacheTagMap.evictAll();

        if (!StringUtils.isEmpty(queryListAsString)) {

            Gson gson = new Gson();
            try {
                Type type = new TypeToken<ArrayList<QueryCacheTag>>() {
                }.getType();
                ArrayList<QueryCacheTag> list = gson.fromJson(queryListAsString, type);
                for (QueryCacheTag tag : list) {
                    // Entries without a local tag are skipped.
                    if (tag.localTag != null) {
                        queryCacheTagMap.put(tag.mediaApiQuery, tag);
                    }
                }
            } catch (Throwable t) {
                // Any failure is only logged. Tags added before the failure remain in the map.
                DLog.w(t, "Couldn't parse queryInfo from storage");
            }
        }
    }

    /*package*/ static void writeToStorage(final Context context, final LruCache<MediaApiQuery, QueryCacheTag> queryCacheTagMap) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE_QUERY_INFO, Context.MODE_PRIVATE).edit();

        ArrayList<QueryCacheTag> list = new ArrayList<QueryCacheTag>();
        String json = null;
        if (queryCacheTagMap.size() > 0) {
            // The snapshot runs from least to most recently used, so reading the list back with
            // put restores that recency order.
            Map<MediaApiQuery, QueryCacheTag> map = queryCacheTagMap.snapshot();
            for (MediaApiQuery query : map.keySet()) {
                QueryCacheTag queryCacheTag = map.get(query);
                list.add(queryCacheTag);
            }
            Gson gson = new Gson();
            json = gson.toJson(list);
        }

        // When no tags remain, the key is removed, and the next read starts empty.
        if (list.size() > 0) {
            editor.putString(PREF_KEY_QUERY_INFO, json);
        } else {
            editor.remove(PREF_KEY_QUERY_INFO);
        }
        // apply writes asynchronously and reports no failure.
        editor.apply();
    }

    /**
     * Cache tag of a media query: a locally generated tag and the etag returned by the server.
     */
    public static final class QueryCacheTag {

        /**
         * Stored with the tag so the map key can be rebuilt when reading from storage.
         */
        final MediaApiQuery mediaApiQuery;

        String remoteETag;

        public String localTag;

        /**
         * Creates a tag for the query with a random local tag and no remote etag.
         */
        public static QueryCacheTag create(final MediaApiQuery mediaApiQuery) {
            String localETag = UUID.randomUUID().toString();
            return new QueryCacheTag(mediaApiQuery, localETag);
        }

        private QueryCacheTag(final MediaApiQuery query, final String localTag) {
            mediaApiQuery = query;
            this.localTag = localTag;
            remoteETag = null;
        }

        final boolean matchesRemoteEtag(final String remoteEtagString) {
            // A null argument never matches, even when remoteETag is also null.
            return remoteEtagString != null && TextUtils.equals(remoteETag, remoteEtagString);
        }

        public final boolean hasRemoteEtag() {
            // An empty string counts as having no etag.
            return !TextUtils.isEmpty(remoteETag);
        }
    }
}
