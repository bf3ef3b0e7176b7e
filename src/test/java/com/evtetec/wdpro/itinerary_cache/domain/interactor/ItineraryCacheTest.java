/*
 * Runs the itinerary cache interactors over an in-memory Room database and a test
 * AuthenticationManager, whose stored SWID names the signed-in guest. Inserts go through an
 * inserter map holding only the dining inserter, and loads rebuild items through the wrapper
 * transformers. Cleaning keeps only the rows of the current SWID. Switching signIn between two
 * SWIDs checks that reads and cleaning follow the current guest. Raw SQL over the tables checks
 * that ids and the confirmation number are not stored as plain text.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.database.Cursor;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.AccommodationWrapperTransformer_Factory;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.DiningItemWrapperTransformer_Factory;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.FastPassItemWrapperTransformer_Factory;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.GuestWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.GuestWrapperTransformer_Factory;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.NonBookableItemWrapperTransformer_Factory;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.PersonalScheduleItemWrapperTransformer_Factory;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.ResortItemWrapperTransformer_Factory;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.google.common.collect.ImmutableMap;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import dagger.internal.MembersInjectors;

/**
 * The itinerary cache keeps the items of the signed-in guest in the Room database, with the ids
 * encrypted, and gives them back for that guest only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItineraryCacheTest {

    /**
     * SWID of the main guest; one of the values that must not appear in any stored column.
     */
    private static final String SWID = "{GUEST-SWID-1}";
    /**
     * Second guest, used to check that one guest's items stay hidden from the other.
     */
    private static final String OTHER_SWID = "{GUEST-SWID-2}";
    /**
     * Owner and guest xid of the default dining item; also checked as absent at rest.
     */
    private static final String GUEST_XID = "GUEST-XID-1234";
    /**
     * Item id with an entityType suffix, expected back unchanged after a load.
     */
    private static final String ITEM_ID = "ITEM-1;entityType=Dining";

    private ItineraryDatabase database;
    private AuthenticationManager authenticationManager;
    private InsertItineraryItemsInteractorImpl insertInteractor;
    private LoadItineraryItemsInteractorImpl loadInteractor;
    private CleanCacheInteractorImpl cleanInteractor;

    @Before
    public void setUp() {
        // In memory, so each test starts empty; main-thread queries are allowed because the
        // interactors and DAOs are called straight from the test thread.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ItineraryDatabase.class)
                .allowMainThreadQueries().build();
        // Room builds the checked-in implementation, found by its name
        assertTrue(database instanceof ItineraryDatabase_Impl);
        // No server is started for this URL; these tests only set and read account user data.
        authenticationManager = TestAuthentication.newManager(
                new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient())), "http://127.0.0.1:1", "public");
        // Must come before any interactor call, since inserts and loads are tied to the SWID
        // stored in the account.
        signIn(SWID);

        ItineraryFacilityItemDao facilityItemDao = database.itineraryFacilityItemDao();
        DiningItemEntityInserter diningInserter = new DiningItemEntityInserter(database.guestDao(), facilityItemDao,
                database.diningItemDao());
        // The map holds only the DiningItem inserter, so these tests insert dining items only.
        ItineraryItemEntityInserter inserter = new ItineraryItemEntityInserter(database, database.itineraryCacheDao(),
                database.guestDao(), ImmutableMap.<Class<? extends ItineraryItem>, BaseItineraryEntityInserter>of(
                        DiningItem.class, diningInserter));
        insertInteractor = new InsertItineraryItemsInteractorImpl(authenticationManager, inserter);

        // One guest transformer provider is shared by every item transformer and by the
        // accommodation transformer.
        Provider<GuestWrapperTransformer> guests = GuestWrapperTransformer_Factory.create();
        // noOp members injectors skip field injection, so each transformer is built from its
        // constructor arguments alone.
        loadInteractor = new LoadItineraryItemsInteractorImpl(authenticationManager,
                ResortItemWrapperTransformer_Factory.create(MembersInjectors.noOp(), guests,
                        AccommodationWrapperTransformer_Factory.create(guests)).get(),
                FastPassItemWrapperTransformer_Factory.create(MembersInjectors.noOp(), guests).get(),
                DiningItemWrapperTransformer_Factory.create(MembersInjectors.noOp(), guests).get(),
                NonBookableItemWrapperTransformer_Factory.create(MembersInjectors.noOp(), guests).get(),
                PersonalScheduleItemWrapperTransformer_Factory.create(MembersInjectors.noOp(), guests).get(),
                database.resortItemDao(), database.fastPassItemDao(), database.diningItemDao(),
                database.nonBookableItemDao(), database.personalScheduleItemDao(), new Time());
        // Cleaning uses the manager to learn which SWID's rows to keep.
        cleanInteractor = new CleanCacheInteractorImpl(authenticationManager, database, database.itineraryCacheDao(),
                database.guestDao());
    }

    @After
    public void tearDown() {
        database.close();
    }

    /**
     * Writes the SWID under the user-data key the tests expect the manager to read it from; it
     * overwrites any earlier value, which is how the tests switch guests.
     */
    private void signIn(String swid) {
        authenticationManager.accountManager.setUserData(authenticationManager.getAccount(),
                "com.evtetec.wdpro.android.mdx.guest.swid", swid);
    }

    private static DiningItem diningItem() {
        return diningItem(ITEM_ID, GUEST_XID);
    }

    /**
     * One guest with both OWNER and PARTICIPANT roles, and a start one day after the current time.
     */
    private static DiningItem diningItem(String id, String guestXid) {
        Guest guest = new Guest.Builder().xid(guestXid).firstName("Ann").lastName("Lee")
                .roles(Arrays.asList(Guest.Role.OWNER.name(), Guest.Role.PARTICIPANT.name())).build();
        DiningItem.Builder builder = new DiningItem.Builder(id, guestXid, "DINING", "90002606;entityType=restaurant",
                "CONF-77", "Dinner");
        builder.startDateTime(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)))
                .guests(Collections.singletonList(guest));
        return builder.build();
    }

    @Test
    public void storesItemsOfTheGuestEncryptedAndReadsThemBack() {
        // The result's success flag reports whether the insert went through.
        assertTrue(insertInteractor.execute(Collections.<ItineraryItem>singletonList(diningItem())).success);

        // Loads for the SWID signed in at this moment.
        List<ItineraryItem> items = loadInteractor.executeSync(false);
        assertEquals(1, items.size());
        DiningItem item = (DiningItem) items.get(0);
        assertEquals(ITEM_ID, item.getId());
        assertEquals(GUEST_XID, item.getOwnerId());
        assertEquals("90002606;entityType=restaurant", item.getFacilityId());
        assertEquals("CONF-77", item.getConfirmationNumber());
        assertEquals("Dinner", item.getMealPeriod());
        assertEquals(1, item.getGuests().size());
        assertEquals("Ann", item.getGuests().get(0).getFirstName());
        assertEquals(GUEST_XID, item.getGuests().get(0).getXid());
        // The single guest counts as a participant through its PARTICIPANT role.
        assertEquals(1, item.getParticipantGuests().size());

        // at rest the ids are neither the plain values nor contain them
        assertStoredEncrypted("SELECT id, user_swid, owner_id FROM itinerary_item");
        // Guest rows carry their own id and owner SWID, checked the same way.
        assertStoredEncrypted("SELECT id, user_swid FROM guest");
        // The confirmation number is checked at rest along with the ids.
        assertStoredEncrypted("SELECT itinerary_id, confirmation_number FROM dining_item");

        // another guest signed in sees none of them
        signIn(OTHER_SWID);
        assertTrue(loadInteractor.executeSync(false).isEmpty());
    }

    @Test
    public void cleaningKeepsOnlyTheItemsAndGuestsOfTheSignedInGuest() {
        // One item is inserted for each guest, with the signed-in SWID switched before each
        // insert.
        signIn(OTHER_SWID);
        insertInteractor.execute(Collections.<ItineraryItem>singletonList(diningItem("ITEM-2", "GUEST-XID-5678")));
        signIn(SWID);
        insertInteractor.execute(Collections.<ItineraryItem>singletonList(diningItem()));

        // Each item brings its own guest row, so there are two before cleaning.
        assertEquals(2, count("SELECT * FROM guest"));

        assertTrue(cleanInteractor.execute().success);

        // After cleaning, the current guest still sees its own item, and only its guest row
        // remains.
        assertEquals(1, loadInteractor.executeSync(false).size());
        assertEquals(1, count("SELECT * FROM guest"));
        signIn(OTHER_SWID);
        assertTrue(loadInteractor.executeSync(false).isEmpty());
    }

    /**
     * Checks every column of the first row only: each must be non-null and must hold none of the
     * plain values; the failure message names the column and the value found.
     */
    private void assertStoredEncrypted(String query) {
        Cursor cursor = database.query(query, null);
        assertTrue(cursor.moveToFirst());
        for (int column = 0; column < cursor.getColumnCount(); column++) {
            String stored = cursor.getString(column);
            assertNotNull(stored);
            for (String plain : Arrays.asList(SWID, GUEST_XID, ITEM_ID, "CONF-77")) {
                assertFalse(cursor.getColumnName(column) + " holds " + plain, stored.contains(plain));
            }
        }
        cursor.close();
    }

    /**
     * Counts the rows the query returns and closes the cursor.
     */
    private int count(String query) {
        Cursor cursor = database.query(query, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
