/*
 * Exercises MediaListDiskLRUCache on a folder in the app cache directory. put opens a
 * ResponseDecoder whose decode parses the body and whose saveAndClose commits it with status and
 * headers, while get returns a CachedResponse or null. The tests read an entry back through a
 * second instance over the same folder and check that an aborted entry cannot be read. They also
 * check that deleting the folder leaves earlier keys missing while later stores still work.
 */
package com.evtetec.wdpro.photopasslib.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.photopasslib.PhotoPassTestEnvironment;
import com.evtetec.wdpro.photopasslib.data.json.MetadataContent;
import com.evtetec.wdpro.photopasslib.util.FileUtils;
import com.google.common.base.Charsets;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The disk cache of media list responses keeps a response only once it is complete, and keeps
 * working after its folder was cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaListDiskLRUCacheTest {

    private static final String BODY = "{\"parks\":[\"Epcot\"],\"encounters\":[\"e1\",\"e2\"]}";
    private static final Map<String, List<String>> HEADERS = ImmutableMap.<String, List<String>>of("ETag", ImmutableList.of("etag-1"));

    private final File directory = new File(PhotoPassTestEnvironment.context().getCacheDir(), "pp_cache_test");

    /**
     * Writes a response under the key as a fetch would: the decoder parses BODY while writing it,
     * and only saveAndClose makes the entry readable. The count of 2 comes from the two items in
     * the encounters array.
     */
    private static void store(MediaListDiskLRUCache cache, String key) throws Exception {
        ResponseDecoder decoder = cache.put(key).get();
        MetadataContent decoded = (MetadataContent) decoder.decode(
                new ByteArrayInputStream(BODY.getBytes(Charsets.UTF_8)), MetadataContent.class);
        assertEquals(2, decoded.getEncounterCount().intValue());
        decoder.saveAndClose(200, HEADERS);
    }

    @Test
    public void aStoredResponseIsReadBackWithItsStatusAndHeaders() throws Exception {
        MediaListDiskLRUCache cache = new MediaListDiskLRUCache(directory);
        store(cache, "http://127.0.0.1/pp/tag/.1.20");

        // A second cache over the same folder reads the entry, so the stored response lives on
        // disk and not only in memory.
        CachedResponse<MetadataContent> cached = new MediaListDiskLRUCache(directory)
                .get("http://127.0.0.1/pp/tag/.1.20", MetadataContent.class);

        assertEquals(200, cached.statusCode);
        assertEquals(ImmutableList.of("etag-1"), cached.headers.get("ETag"));
        assertEquals(ImmutableList.of("Epcot"), cached.payload.parks);
        // A key that was never stored gives null, not an empty response.
        assertNull(cache.get("http://127.0.0.1/pp/tag/.2.20", MetadataContent.class));
    }

    @Test
    public void anUnfinishedResponseIsNotKeptAndAClearedFolderIsRefilled() throws Exception {
        MediaListDiskLRUCache cache = new MediaListDiskLRUCache(directory);
        Optional<ResponseDecoder> open = cache.put("unfinished");
        assertTrue(open.isPresent());
        open.get().decode(new ByteArrayInputStream(BODY.getBytes(Charsets.UTF_8)), MetadataContent.class);
        // Aborting the editor after decoding drops the entry, so get finds nothing even though the
        // body was fully read.
        MediaListDiskLRUCache.abortQuietly(open.get().editor);
        assertNull(cache.get("unfinished", MetadataContent.class));

        store(cache, "kept");
        FileUtils.deleteFolderTree(cache.cache.getDirectory(), null);
        assertFalse(directory.exists());
        assertNull(cache.get("kept", MetadataContent.class));

        store(cache, "kept");
        assertEquals(200, cache.get("kept", MetadataContent.class).statusCode);
    }
}
