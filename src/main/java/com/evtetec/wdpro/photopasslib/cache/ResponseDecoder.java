package com.evtetec.wdpro.photopasslib.cache;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.evtetec.wdpro.httpclient.Decoder;
import com.google.common.io.ByteStreams;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Decodes a response body with Gson and writes the same bytes into an open cache entry. The entry
 * becomes readable only once {@link #saveAndClose(int, Map)} stored the status code and headers;
 * until then {@link MediaListDiskLRUCache#abortQuietly(DiskLruCache.Editor)} drops it.
 */
public final class ResponseDecoder implements Decoder {

    /**
     * The open edit of the cache entry this decoder fills.
     */
    public final DiskLruCache.Editor editor;

    private final Decoder bodyDecoder = new Decoder.GsonDecoder();

    ResponseDecoder(DiskLruCache.Editor editor) {
        this.editor = editor;
    }

    @Override
    public Object decode(InputStream body, Type type) throws IOException {
        final byte[] bytes = ByteStreams.toByteArray(body);
        OutputStream out = new FileOutputStream(editor.getFile(MediaListDiskLRUCache.INDEX_BODY));
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
        return bodyDecoder.decode(new ByteArrayInputStream(bytes), type);
    }

    /**
     * Stores the status code and headers beside the body written by {@link #decode} and commits
     * the entry.
     */
    public void saveAndClose(int statusCode, Map<String, List<String>> headers) throws IOException {
        editor.set(MediaListDiskLRUCache.INDEX_METADATA, MediaListDiskLRUCache.writeMetadata(statusCode, headers));
        editor.commit();
    }
}
