/*
 * Drives the media list manager, with a real api client behind the environment's proxy factory,
 * against a local server, and waits on the main looper for the combined list to load or fail. The
 * tests cover the flat order of items across encounters, the headers the client sends, reuse of a
 * fetched list by a second manager built on the same context, dropping lists when another guest
 * logs in, filling a later page of one encounter, and the error flag on bad or failed answers.
 * Each test changes the host context before building its manager, and scripts every answer before
 * the request it serves.
 */
package com.evtetec.wdpro.photopasslib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.photopasslib.PhotoPassTestEnvironment;
import com.evtetec.wdpro.photopasslib.authentication.PhotoPassLoginEvent;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.data.OwnerFilter;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The gallery's media list: the manager asks the PhotoPass service (a local server) for the
 * guest's encounters through the proxied api client and fills the list the gallery shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaListManagerImplTest {

    /**
     * Path of the first page of the guest's media; the tests' answers also carry an ETag header.
     */
    static final String PAGE_PATH = "/pp2/media/guest/WDW/" + PhotoPassTestEnvironment.ENCODED_SWID;

    /**
     * Two encounters, the first with two photos and the second with one, so the flat list has
     * three items and the item at index 2 belongs to encounter 1. The metaData lists the encounter
     * ids and two location names in order.
     */
    static final String TWO_ENCOUNTERS = "{"
            + "\"metaData\":{\"encounters\":[\"e1\",\"e2\"],\"parks\":[\"Magic Kingdom\",\"Epcot\"]},"
            + "\"guestMedia\":{\"encounters\":["
            + "{\"encounterId\":\"e1\",\"encounterName\":\"Castle\",\"park\":\"Magic Kingdom\",\"encounterCount\":2,"
            + "\"mediaList\":["
            + photo("m1", "g1") + "," + photo("m2", "g2") + "]},"
            + "{\"encounterId\":\"e2\",\"encounterName\":\"Spaceship Earth\",\"park\":\"Epcot\",\"encounterCount\":1,"
            + "\"mediaList\":[" + photo("m3", "g3") + "]}"
            + "]}}";

    /**
     * Builds one picture's JSON from its two ids: the mlid entry is ml- followed by the media id,
     * the thumb uri ends in the media id, and every other field is the same for all photos.
     */
    static String photo(String mediaId, String guestMediaId) {
        return "{\"mediaId\":\"" + mediaId + "\",\"guestMediaId\":\"" + guestMediaId + "\","
                + "\"captureDate\":\"2017-05-01T10:00:00Z\",\"mlid\":[\"ml-" + mediaId + "\"],"
                + "\"mediaType\":\"PICTURE\",\"mimeType\":\"image/jpeg\",\"guestEntitledToMedia\":true,"
                + "\"mediaThumb\":{\"uri\":\"http://127.0.0.1/" + mediaId + ".jpg\",\"width\":200,\"height\":100}}";
    }

    private PhotoPassTestEnvironment env;

    @Before
    public void setUp() throws Exception {
        env = new PhotoPassTestEnvironment();
    }

    @After
    public void tearDown() {
        env.close();
    }

    /**
     * Each call makes a fresh api client and manager; anything that outlives one manager lives in
     * what they share, the environment's context and host context.
     */
    private MediaListManagerImpl newManager() {
        MediaListApiClient apiClient = env.proxyFactory.createProxy(new MediaListApiClientImpl(env.oAuthApiClient,
                env.hostContext, PhotoPassTestEnvironment.context(), new RemoveCacheOldMediaListImpl()));
        return new MediaListManagerImpl(PhotoPassTestEnvironment.context(), apiClient, env.hostContext);
    }

    /**
     * The query every test uses: the environment's guest as owner, with the Everyone filter.
     */
    private static MediaApiQuery query() {
        MediaApiQuery.Builder builder = new MediaApiQuery.Builder();
        builder.ownerId = PhotoPassTestEnvironment.SWID;
        builder.ownerFilter = OwnerFilter.Everyone;
        return new MediaApiQuery(builder);
    }

    /**
     * Returns once the list has loaded or has errors; callers tell the two apart themselves, as
     * the failed-fetch test does.
     */
    private static CombinedMediaList loaded(final CombinedMediaList list) throws InterruptedException {
        PhotoPassTestEnvironment.awaitOnMainLooper(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return list.isLoaded() || list.hasErrors();
            }
        });
        return list;
    }

    @Test
    public void listsTheGuestsPhotosFromTheService() throws Exception {
        env.server.answer(PAGE_PATH, 200, TWO_ENCOUNTERS, "ETag", "etag-1");

        CombinedMediaList list = loaded(newManager().getMediaList(query()));

        ImmutableList<MediaListItem> items = list.asLinearList();
        // Items come out in encounter order and, within an encounter, in mediaList order: m1 and
        // m2 from the first, then m3.
        assertEquals(3, items.size());
        assertEquals("m1", items.get(0).getMediaId());
        assertEquals("m2", items.get(1).getMediaId());
        assertEquals("m3", items.get(2).getMediaId());
        assertEquals("Castle", list.getEncounter(0).encounterName);
        assertEquals("Spaceship Earth", list.getEncounter(1).encounterName);
        // Flat index 2 is m3, the only photo of the second encounter, so its encounter index is 1.
        assertEquals(1, list.getEncounterIndex(2).encounterIndex);
        assertEquals(ImmutableList.of("Magic Kingdom", "Epcot"), list.mediaListSnapShot.locations);

        LocalServer.Recorded request = env.server.requests.get(0);
        // The client sends the guest token as a bearer token and asks for encounters in descending
        // order.
        assertEquals("BEARER " + PhotoPassTestEnvironment.GUEST_TOKEN, request.headers.getFirst("Authorization"));
        assertEquals("true", request.headers.getFirst("Encounter-Descending"));
    }

    @Test
    public void aListAlreadyFetchedComesFromTheDiskCacheAfterARestart() throws Exception {
        env.server.answer(PAGE_PATH, 200, TWO_ENCOUNTERS, "ETag", "etag-1");
        loaded(newManager().getMediaList(query()));

        // Built as after a restart, a new manager and client on the same environment; it gets the
        // three items while the server has still recorded only the first request.
        CombinedMediaList again = loaded(newManager().getMediaList(query()));

        assertEquals(3, again.asLinearList().size());
        assertEquals(1, env.server.requests.size());
    }

    @Test
    public void aLoginOfAnotherGuestDropsTheCachedLists() throws Exception {
        env.server.answer(PAGE_PATH, 200, TWO_ENCOUNTERS, "ETag", "etag-1");
        MediaListManagerImpl manager = newManager();
        loaded(manager.getMediaList(query()));

        // A login with another swid clears what the manager held, so the next list for the same
        // query starts unloaded and needs a second request.
        env.bus.post(new PhotoPassLoginEvent("{OTHER}"));
        final CombinedMediaList fresh = manager.getMediaList(query());
        assertFalse(fresh.isLoaded());
        loaded(fresh);

        assertEquals(3, fresh.asLinearList().size());
        assertEquals(2, env.server.requests.size());
    }

    /**
     * Path for more items of encounter e1 alone.
     */
    static final String ITEMS_PATH = PAGE_PATH + "/encounter/e1";

    /**
     * encounterCount says 3 while mediaList holds only two photos, the first page at a page size
     * of 2, which leaves a third slot to fill.
     */
    static final String ONE_ENCOUNTER_OF_THREE_ITEMS_FIRST_PAGE = "{"
            + "\"metaData\":{\"encounters\":[\"e1\"],\"parks\":[\"Magic Kingdom\"]},"
            + "\"guestMedia\":{\"encounters\":["
            + "{\"encounterId\":\"e1\",\"encounterName\":\"Castle\",\"park\":\"Magic Kingdom\",\"encounterCount\":3,"
            + "\"mediaList\":[" + photo("m1", "g1") + "," + photo("m2", "g2") + "]}"
            + "]}}";

    /**
     * The list of one encounter of three items, of which the first page of two has come.
     */
    private CombinedMediaList listWithAnItemOnTheSecondPage(MediaListManagerImpl manager) throws Exception {
        env.server.answer(PAGE_PATH, 200, ONE_ENCOUNTER_OF_THREE_ITEMS_FIRST_PAGE, "ETag", "etag-1");
        return loaded(manager.getMediaList(query()));
    }

    @Test
    public void theItemsOfALaterPageOfAnEncounterFillTheirSlots() throws Exception {
        // Set before the manager and the list are made, so the first page holds two of the three
        // items.
        env.hostContext.ENCOUNTER_PAGE_SIZE = 2;
        MediaListManagerImpl manager = newManager();
        final CombinedMediaList list = listWithAnItemOnTheSecondPage(manager);
        assertEquals(3, list.asLinearList().size());
        // The third slot exists because of encounterCount, but nothing has filled it yet.
        assertFalse(list.asLinearList().get(2).isLoaded());

        env.server.answer(ITEMS_PATH, 200, "{\"guestMedia\":{\"encounters\":["
                + "{\"encounterId\":\"e1\",\"encounterCount\":3,\"mediaList\":[" + photo("m3", "g3") + "]}]}}",
                "ETag", "etag-1");
        // Asks for the unloaded item; the server answers at ITEMS_PATH with m3 and the same count
        // of 3.
        manager.fetchUnloadedMediaItem(list, 0, 2);
        PhotoPassTestEnvironment.awaitOnMainLooper(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                // Waits on the slot itself, or on errors, so a failed fetch ends the wait instead
                // of running out the clock.
                return list.asLinearList().get(2).isLoaded() || list.hasErrors();
            }
        });

        ImmutableList<MediaListItem> items = list.asLinearList();
        // The size stays 3: the page filled its slot rather than being appended.
        assertEquals(3, items.size());
        assertEquals("m1", items.get(0).getMediaId());
        assertEquals("m2", items.get(1).getMediaId());
        assertEquals("m3", items.get(2).getMediaId());
    }

    @Test
    public void anItemsPageWithoutGuestMediaMarksTheListWithAnError() throws Exception {
        env.hostContext.ENCOUNTER_PAGE_SIZE = 2;
        MediaListManagerImpl manager = newManager();
        final CombinedMediaList list = listWithAnItemOnTheSecondPage(manager);

        // An answer with metaData but no guestMedia counts as a failure of the item fetch.
        env.server.answer(ITEMS_PATH, 200, "{\"metaData\":{\"encounters\":[\"e1\"]}}", "ETag", "etag-1");
        manager.fetchUnloadedMediaItem(list, 0, 2);
        PhotoPassTestEnvironment.awaitOnMainLooper(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return list.hasErrors();
            }
        });

        // Request 0 was the first page, so request 1 is the items fetch, which shows the error
        // came from that path.
        assertEquals(ITEMS_PATH, env.server.requests.get(1).rawPath);
    }

    @Test
    public void aFailedFetchMarksTheListWithAnError() throws Exception {
        // A 500 on the first page, whatever the body.
        env.server.answer(PAGE_PATH, 500, "{}");

        CombinedMediaList list = loaded(newManager().getMediaList(query()));

        assertTrue(list.hasErrors());
        // A failed fetch leaves the list unloaded, so loaded returned through the error check.
        assertFalse(list.isLoaded());
    }
}
