/*
 * Robolectric tests of the Couchbase Lite databases the finder reads. openDatabasesAsTheAppDoes
 * opens them through the same injection factory the app uses, with a Settings subclass supplying
 * the environment map type and environment copies, while charactersBuilder builds the characters
 * database directly so reopening and deleteIfExisting can be checked. Documents are written
 * straight into the underlying database with save and read back through the DAOs, whose Result
 * gives a size and a success flag. The expiration document decides whether facility statuses are
 * served, and a pull replication that goes offline sets its expiration date.
 */
package com.evtetec.wdpro.dash.couchbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Manager;
import com.couchbase.lite.android.AndroidContext;
import com.couchbase.lite.replicator.Replication;
import com.evtetec.wdpro.android.mdx.application.di.FinderModule;
import com.evtetec.wdpro.android.mdx.application.di.FinderModule_ProvidesDatabasesFactory;
import com.evtetec.wdpro.android.mdx.application.settings.WDWCouchBaseChannel;
import com.evtetec.wdpro.dash.Result;
import com.evtetec.wdpro.facility.dao.CBCharacterDAO;
import com.evtetec.wdpro.facility.dao.CBFacilityStatusDAO;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.facility.model.Character;
import com.evtetec.wdpro.facility.model.WaitTimeInfo;
import com.evtetec.wdpro.park.settings.DBManager;
import com.evtetec.wdpro.park.settings.Environment;
import com.evtetec.wdpro.park.settings.Settings;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import services.ServicesStandIn;

/**
 * The app opens its facility-status and character databases at start, and the finder reads them
 * through the DAOs; what they serve depends on the expiration document.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Settings is abstract here, so an anonymous subclass fills in the map type used to read
     * environments and how an environment is copied for the locale.
     */
    private static Settings<Environment> settings(Context context) {
        final DisneyLocale locale = new DisneyLocale("en", "us");
        return new Settings<Environment>(context, locale) {
            @Override
            public Type getMapType() {
                // An anonymous TypeToken subclass keeps the generic type HashMap<String,
                // Environment>, which erasure would otherwise lose.
                return new TypeToken<HashMap<String, Environment>>() {
                }.getType();
            }

            @Override
            public Environment createNewEnvironment(Environment environment) {
                return new Environment(environment, locale);
            }
        };
    }

    private DBManager openDatabasesAsTheAppDoes() {
        final Settings<Environment> settings = settings(context);
        // The factory takes providers, so lambdas hand it the test context and settings; its
        // result is cast to DBManager.
        return (DBManager) FinderModule_ProvidesDatabasesFactory.create(new FinderModule(), () -> context, () -> settings).get();
    }

    private Database.Builder charactersBuilder() {
        // Each call returns a new builder for the characters database under the app's name and
        // environment, so a test can change one field before build.
        Database.Builder builder = new Database.Builder(new AndroidContext(context));
        builder.dbName = WDWCouchBaseChannel.CHARACTERS_APPEARANCES.dbName;
        builder.environment = settings(context).getEnvironment();
        return builder;
    }

    private static void save(Database database, String id, Map<String, Object> properties) throws CouchbaseLiteException {
        // Writes to the raw Couchbase database under the wrapper; getDocument gives a new document
        // when the id is unused, and putProperties saves it.
        database.database.getDocument(id).putProperties(properties);
    }

    /**
     * The shape the characters DAO reads: a character with a single appearance that names a
     * facility.
     */
    private static Map<String, Object> character(String id, String name, String facilityId) {
        Map<String, Object> appearance = new HashMap<>();
        appearance.put("characterId", id);
        appearance.put("facilityId", facilityId);
        Map<String, Object> character = new HashMap<>();
        character.put("characterId", id);
        character.put("name", name);
        character.put("appearances", Collections.singletonList(appearance));
        return character;
    }

    /**
     * Starts the replication, which pulls on a thread of its own, and waits until the app's
     * listener has heard that it left the active state.
     */
    private static void startAndAwaitItsEnd(Replication replication) throws InterruptedException {
        // A latch of one, so the first status change away from active releases the wait; the
        // listener runs on the replication's thread.
        final CountDownLatch ended = new CountDownLatch(1);
        replication.addChangeListener(event -> {
            if (event.getSource().getStatus() != Replication.ReplicationStatus.REPLICATION_ACTIVE) {
                ended.countDown();
            }
        });
        // The listener is added before start so no status change is missed.
        replication.start();
        // Fails the test if no change away from active arrives within 30 seconds.
        assertTrue(ended.await(30, TimeUnit.SECONDS));
    }

    @Test
    public void startOpensTheCurrentDatabasesDropsOldOnesAndTheCharactersAreReadBack() throws Exception {
        // A database of an earlier data version, left from a previous install.
        new Manager(new AndroidContext(context), Manager.DEFAULT_OPTIONS).getDatabase("characters.1_0_local");

        DBManager dbManager = openDatabasesAsTheAppDoes();

        Database characters = dbManager.getDatabase(WDWCouchBaseChannel.CHARACTERS_APPEARANCES);
        // The names are every database of that manager, so this also checks that nothing else
        // remains.
        assertEquals(Arrays.asList("characters.1_1_local", "facilitystatus.1_1_local"),
                characters.database.getManager().getAllDatabaseNames());

        save(characters, "char-mickey", character("mickey", "Mickey", "f9"));
        save(characters, "char-minnie", character("minnie", "Minnie", "f7"));
        CBCharacterDAO dao = new CBCharacterDAO(characters);

        // Both characters come back, Mickey first, each with its one appearance.
        Result<Character> all = dao.getCharacterAppearancesByThemeParkId();
        assertEquals(2, all.size());
        assertTrue(all.isSuccess());
        assertEquals("Mickey", all.get(0).getName());
        assertEquals("f9", all.get(0).getAppearances().get(0).getFacilityId());
        assertEquals("Minnie", all.get(1).getName());

        // Looked up by the characterId property, not by the document id "char-minnie".
        Result<Character> minnie = dao.getCharacterById("minnie");
        assertEquals(1, minnie.size());
        assertEquals("f7", minnie.get(0).getAppearances().get(0).getFacilityId());
    }

    @Test
    public void statusesAreServedOnlyWhileTheExpirationDocumentExistsAndGoingOfflineStartsItsClockOnce() throws Exception {
        Database statuses = openDatabasesAsTheAppDoes().getDatabase(WDWCouchBaseChannel.FACILITY_STATUS);
        Map<String, Object> status = new HashMap<>();
        status.put("id", "80010208");
        status.put("name", "Space Mountain");
        save(statuses, "status-80010208", status);

        // With expiration on, nothing writes the expiration document at open.
        Result<WaitTimeInfo> beforeSync = new CBFacilityStatusDAO(statuses).retrieveWaitTimesForDestination();
        assertEquals(0, beforeSync.size());
        assertFalse(beforeSync.isSuccess());

        // After clearExpirationDocument the DAO serves data again, so the one stored status comes
        // back.
        Database.clearExpirationDocument(statuses.database);
        Result<WaitTimeInfo> synced = new CBFacilityStatusDAO(statuses).retrieveWaitTimesForDestination();
        assertEquals(1, synced.size());
        assertEquals("80010208", synced.get(0).getFacilityId());

        // No sync gateway answers (no services stand-in runs), so the started replication goes
        // offline: the data expires three minutes later, and going offline again does not push
        // that back.
        ServicesStandIn.stop();
        // Taken before the start, so the expiration must lie between this time plus 180000 ms
        // (three minutes) and the time read after the wait plus 180000 ms.
        long now = System.currentTimeMillis();
        // A new pull replication, stored on the wrapper where the app keeps it.
        statuses.pullReplicator = statuses.buildReplicator();
        startAndAwaitItsEnd(statuses.pullReplicator);
        Date expiration = statuses.database.getDocument(Result.EXPIRATION_DOCUMENT).getExpirationDate();
        assertNotNull(expiration);
        assertTrue(expiration.getTime() >= now + 180000 && expiration.getTime() <= System.currentTimeMillis() + 180000);
        // Stopping and starting again gives a second offline transition; the date must still equal
        // the first, so it is set only once.
        statuses.pullReplicator.stop();
        startAndAwaitItsEnd(statuses.pullReplicator);
        assertEquals(expiration, statuses.database.getDocument(Result.EXPIRATION_DOCUMENT).getExpirationDate());

        // Once it has expired, the statuses are no longer served.
        statuses.database.getDocument(Result.EXPIRATION_DOCUMENT).setExpirationDate(new Date(now - 1));
        Result<WaitTimeInfo> expired = new CBFacilityStatusDAO(statuses).retrieveWaitTimesForDestination();
        assertEquals(0, expired.size());
        assertFalse(expired.isSuccess());
    }

    @Test
    public void aReopenedDatabaseKeepsItsDocumentsUnlessDeleteIfExistingIsSet() throws Exception {
        // The first open writes a character; the next builder opens the same name without deleting
        // it.
        Database first = charactersBuilder().build();
        save(first, "char-mickey", character("mickey", "Mickey", "f9"));

        Database reopened = charactersBuilder().build();
        assertEquals("Mickey", reopened.database.getDocument("char-mickey").getProperties().get("name"));

        Database.Builder fresh = charactersBuilder();
        fresh.deleteIfExisting = true;
        // With deleteIfExisting set, the build drops the earlier documents.
        Database emptied = fresh.build();
        // getProperties is null for a document that has no saved revision.
        assertNull(emptied.database.getDocument("char-mickey").getProperties());
        // With expiration disabled, the expiration document is written again at open.
        assertNotNull(emptied.database.getDocument(Result.EXPIRATION_DOCUMENT).getProperties());
    }
}
