/*
 * Writes a facility sync answer into a fresh database and reads the result back through
 * FacilityDAO. setUp connects a FacilityDeltaDecoder to a FacilityUpdateDAO over the same helper
 * that the DAO queries. The crash helper given to both records every handled exception, so a test
 * can require that none occurred. sync runs an answer through the decoder, either from the test
 * resource or as inline JSON that lists removed ids. A second sync applies on top of the first,
 * which the removal test uses.
 */
package com.evtetec.wdpro.facility.dao;

import com.evtetec.wdpro.database.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.configuration.FacilityServicesConfiguration;
import com.evtetec.wdpro.database.DisneyAndroidSqliteOpenHelper;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.facility.business.FacilityDeltaDecoder;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.facility.model.Facility;
import com.google.common.base.Charsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A facility sync answer is written by the decoder and the update DAO, and the facility DAO then
 * finds the facilities by type and by ancestor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacilityDAOTest {

    private static final String PARK = "80007944;entityType=theme-park";
    private static final String GUEST_RELATIONS = "GS1;entityType=guest-service";

    /**
     * The crash helper fills this list, and a test that expects no decoding errors checks that it
     * is empty.
     */
    private final List<Throwable> handled = new ArrayList<>();
    private DisneySqliteOpenHelper helper;
    private FacilityDeltaDecoder decoder;
    private FacilityDAO facilityDAO;

    @Before
    public void setUp() {
        helper = FreshDatabase.open(RuntimeEnvironment.getApplication(), new DisneyLocale("en", "us"));
        // Init and breadcrumbs do nothing; only handled exceptions are kept, in the order they
        // were reported.
        CrashHelper crashHelper = new CrashHelper() {
            @Override
            public void init() {
            }

            @Override
            public void sendBreadcrumb(String message) {
            }

            @Override
            public void logHandledException(Throwable throwable) {
                handled.add(throwable);
            }
        };
        // The configuration picks the WGS coordinate system, so the coordinates stored are the
        // ones the latitude checks expect.
        FacilityUpdateDAO updateDAO = new FacilityUpdateDAO(new DisneyAndroidSqliteOpenHelper(helper), null, crashHelper,
                new FacilityServicesConfiguration() {
                    @Override
                    public CoordinateSystemType getCoordinateSystemType() {
                        return CoordinateSystemType.WGS;
                    }
                });
        decoder = new FacilityDeltaDecoder(updateDAO, null, crashHelper);
        facilityDAO = new FacilityDAO(helper);
    }

    @After
    public void tearDown() {
        helper.close();
    }

    private void sync(InputStream answer) throws IOException {
        decoder.decode(answer, Void.class);
    }

    /**
     * The names keep the DAO's order, so the list comparisons check order as well as contents.
     */
    private static List<String> names(List<Facility> facilities) {
        List<String> names = new ArrayList<>();
        for (Facility facility : facilities) {
            names.add(facility.getName());
        }
        return names;
    }

    /**
     * This queries the Locations table directly, because the DAO exposes no count of the location
     * rows stored for a facility. The cursor is closed before returning.
     */
    private int countLocations(String facilityId) {
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT * FROM Locations WHERE facilityId = ?",
                new String[] {facilityId});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void syncedFacilitiesAreFoundByTypeAndAncestor() throws IOException {
        sync(getClass().getResourceAsStream("facility-delta.json"));
        // Decoding the resource must report no handled exception, or the checks below would run
        // against partly written data.
        assertTrue(handled.isEmpty());

        List<Facility> attractions = facilityDAO.findWithType(Facility.FacilityDataType.ATTRACTIONS);
        assertEquals(Collections.singletonList("Big Mountain"), names(attractions));
        Facility attraction = attractions.get(0);
        assertEquals(PARK, attraction.getAncestorThemeParkId());
        assertEquals("Magic Park", attraction.getAncestorThemePark());
        assertEquals("Frontier Land", attraction.getAncestorLand());
        assertTrue(attraction.hasFastPassPlus());
        // A tolerance of 1e-9 treats only rounding noise as equal.
        assertEquals(28.419, attraction.getLatitude(), 1e-9);

        // a park is placed at the center of its bounds
        Facility park = facilityDAO.findWithId(PARK);
        assertEquals(28.41, park.getLatitude(), 1e-9);
        assertEquals(-81.58, park.getLongitude(), 1e-9);

        // the ATM lies inside the guest relations facility, so it is found with it, by its type
        // and by that ancestor
        assertEquals(Arrays.asList("ATM", "Guest Relations"),
                names(facilityDAO.findWithTypeOrVirtualWithParentType(Facility.FacilityDataType.GUEST_SERVICES)));
        // Passing true also returns the facilities under the given id, which is why the ATM comes
        // back with Guest Relations.
        List<Facility> withAncestor = facilityDAO.findWithIdList(Collections.singletonList(GUEST_RELATIONS), true);
        assertEquals(Arrays.asList("ATM", "Guest Relations"), names(withAncestor));
        assertEquals(GUEST_RELATIONS, facilityDAO.findWithId("GS1-ATM;entityType=guest-service").getAncestorFacility());

        // a facility of an unknown type is left out
        assertNull(facilityDAO.findWithId("UNKNOWN1"));
    }

    @Test
    public void removedFacilitiesAreDeletedWithWhatWasStoredForThem() throws IOException {
        sync(getClass().getResourceAsStream("facility-delta.json"));
        assertNotNull(facilityDAO.findWithId(PARK));
        // The park has two location rows after the first sync, so the zero count after removal
        // proves that they were deleted.
        assertEquals(2, countLocations(PARK));

        // A sync answer with only a removed list deletes the park.
        sync(new ByteArrayInputStream(("{\"removed\": [\"" + PARK + "\"]}").getBytes(Charsets.UTF_8)));

        assertNull(facilityDAO.findWithId(PARK));
        assertEquals(0, countLocations(PARK));
        // The attraction whose ancestor is the park stays stored after its park is removed.
        assertEquals(Collections.singletonList("Big Mountain"),
                names(facilityDAO.findWithType(Facility.FacilityDataType.ATTRACTIONS)));
    }
}
