package com.evtetec.wdpro.photopasslib.cache;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.Decoder;
import com.google.common.base.Charsets;
import com.google.common.base.Optional;
import com.google.common.hash.Hashing;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Disk cache of media list responses. Each entry holds two values: the status code and headers as
 * JSON, and the raw response body. Keys may be any string; they are hashed into the names the
 * cache accepts.
 */
public final class MediaListDiskLRUCache {

    static final int INDEX_METADATA = 0;
    static final int INDEX_BODY = 1;
    private static final int VALUE_COUNT = 2;
    private static final int APP_VERSION = 1;
    private static final long DEFAULT_MAX_SIZE = 5 * 1024 * 1024;

    private static final Gson GSON = new Gson();

    private final File directory;
    private final long maxSize;

    /**
     * The open cache. It is opened again when its folder was deleted (see clearDiskCache).
     */
    public volatile DiskLruCache cache;

    public MediaListDiskLRUCache(File directory) {
        this(directory, DEFAULT_MAX_SIZE);
    }

    public MediaListDiskLRUCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
        try {
            cache = DiskLruCache.open(directory, APP_VERSION, VALUE_COUNT, maxSize);
        } catch (IOException e) {
            DLog.e(e, "Couldn't open the media list cache");
        }
    }

    private synchronized DiskLruCache openCache() throws IOException {
        if (cache == null || cache.isClosed() || !directory.exists()) {
            if (cache != null && !cache.isClosed()) {
                try {
                    cache.close();
                } catch (IOException e) {
                    DLog.w(e, "Couldn't close the media list cache");
                }
            }
            cache = DiskLruCache.open(directory, APP_VERSION, VALUE_COUNT, maxSize);
        }
        return cache;
    }

    static String toEntryKey(String key) {
        return Hashing.sha256().hashString(key, Charsets.UTF_8).toString();
    }

    /**
     * @return the stored response for the key decoded as the given class, or null when nothing is
     * stored or the entry can't be read.
     */
    public <T> CachedResponse<T> get(String key, Class<T> payloadClass) {
        try {
            final DiskLruCache.Value value = openCache().get(toEntryKey(key));
            if (value == null) {
                return null;
            }
            final Metadata metadata = GSON.fromJson(value.getString(INDEX_METADATA), Metadata.class);
            final InputStream body = new FileInputStream(value.getFile(INDEX_BODY));
            try {
                @SuppressWarnings("unchecked")
                final T payload = (T) new Decoder.GsonDecoder().decode(body, payloadClass);
                return new CachedResponse<>(metadata.statusCode, metadata.headers, payload);
            } finally {
                body.close();
            }
        } catch (Exception e) {
            DLog.w(e, "Couldn't read cached response");
            return null;
        }
    }

    /**
     * Opens an entry for the key. The returned decoder fills it while the response is decoded.
     *
     * @return absent when the entry is being written by another request or the cache can't be
     * opened.
     */
    public Optional<ResponseDecoder> put(String key) {
        try {
            final DiskLruCache.Editor editor = openCache().edit(toEntryKey(key));
            return editor == null ? Optional.<ResponseDecoder>absent() : Optional.of(new ResponseDecoder(editor));
        } catch (IOException e) {
            DLog.w(e, "Couldn't open cache entry");
            return Optional.absent();
        }
    }

    /**
     * Drops an entry that was not committed, ignoring failures.
     */
    public static void abortQuietly(DiskLruCache.Editor editor) {
        if (editor != null) {
            editor.abortUnlessCommitted();
        }
    }

    static String writeMetadata(int statusCode, Map<String, List<String>> headers) {
        return GSON.toJson(new Metadata(statusCode, headers));
    }

    private static final class Metadata {
        int statusCode;
        Map<String, List<String>> headers;

        Metadata(int statusCode, Map<String, List<String>> headers) {
            this.statusCode = statusCode;
            this.headers = headers;
        }
    }
}
