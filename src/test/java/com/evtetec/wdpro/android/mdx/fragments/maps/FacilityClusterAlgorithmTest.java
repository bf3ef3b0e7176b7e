/*
 * Checks FacilityClusterAlgorithm against a fresh facility database that holds one park row. Items
 * are added once, and getClusters is then asked for clusters at different zoom levels. The
 * position of a zoomed-out cluster comes from the Facilities row, not from the items. Items are
 * compared as sets of facility ids, so the order in which a cluster returns them does not matter.
 */
package com.evtetec.wdpro.android.mdx.fragments.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.database.FreshDatabase;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The map groups facilities by zoom: zoomed out, one cluster per park (the level-3 ancestor, read
 * from the facility database and placed at the park's own location); zoomed in, one pin each.
 */
@RunWith(RobolectricTestRunner.class)
public class FacilityClusterAlgorithmTest {

    /**
     * The id carries the ;entityType suffix. setUp stores this exact string as the row id, and the
     * test facilities name it as their park ancestor.
     */
    private static final String PARK = "80007944;entityType=theme-park";

    private MdxApplication application;
    private DisneySqliteOpenHelper helper;

    @Before
    public void setUp() {
        // The cast needs the app's own MdxApplication, which is why this class, unlike the others,
        // sets no Config application.
        application = (MdxApplication) RuntimeEnvironment.getApplication();
        // A new database for each test, so rows from one test never reach another.
        helper = FreshDatabase.open(application, new DisneyLocale("en", "us"));
        ContentValues park = new ContentValues();
        park.put("id", PARK);
        park.put("name", "Park");
        park.put("type", "theme-park");
        park.put("primary_location_lat", 28.4177);
        park.put("primary_location_lng", -81.5812);
        // Only the id, name, type and location of the row are set, and the cluster position must
        // equal this lat/lng exactly.
        helper.getWritableDatabase().insert("Facilities", null, park);
    }

    @After
    public void tearDown() {
        helper.close();
    }

    @Test
    public void groupsFacilitiesByParkWhenZoomedOutAndShowsEachWhenZoomedIn() {
        FacilityClusterAlgorithm algorithm = new FacilityClusterAlgorithm(application);
        algorithm.addItem(new FacilityClusterItem(application, facility("ride-1", PARK, 28.4190, -81.5800)));
        algorithm.addItem(new FacilityClusterItem(application, facility("ride-2", PARK, 28.4200, -81.5790)));
        // no park above it: joins no cluster while zoomed out
        algorithm.addItem(new FacilityClusterItem(application, facility("kiosk", null, 28.3700, -81.5500)));

        // At zoom 12 the two rides share one park cluster and the kiosk gives none, so exactly one
        // cluster comes back.
        Set<? extends Cluster<FacilityClusterItem>> parks = algorithm.getClusters(12);
        assertEquals(1, parks.size());
        Cluster<FacilityClusterItem> park = parks.iterator().next();
        // This is the park row's location, not the mean of the two rides (28.4195, -81.5795),
        // which would lie north-east of it.
        assertEquals(new LatLng(28.4177, -81.5812), park.getPosition());
        assertEquals(ids("ride-1", "ride-2"), idsOf(park));

        // At zoom 16 each of the three items, the kiosk included, becomes its own one-item cluster
        // placed at the item's position.
        Set<? extends Cluster<FacilityClusterItem>> pins = algorithm.getClusters(16);
        assertEquals(3, pins.size());
        for (Cluster<FacilityClusterItem> pin : pins) {
            assertEquals(1, pin.getSize());
            FacilityClusterItem item = pin.getItems().iterator().next();
            assertEquals(item.getPosition(), pin.getPosition());
            if (item.mFacility.getId().equals("kiosk")) {
                assertEquals(new LatLng(28.3700, -81.5500), pin.getPosition());
            }
        }

        // a park that the database does not hold gives no cluster
        algorithm.clearItems();
        algorithm.addItem(new FacilityClusterItem(application,
                facility("ride-3", "80007838;entityType=theme-park", 28.3580, -81.5590)));
        // clearItems removed the earlier items, so an empty set at zoom 11 shows this ride alone
        // is not shown at all, not even as a cluster of its own.
        assertTrue(algorithm.getClusters(11).isEmpty());
    }

    /**
     * Builds a facility with only an id and a location. A non-null parkId adds one theme-park
     * ancestor in an EnumMap, and null leaves the ancestor map unset.
     */
    private static Facility facility(String id, String parkId, double latitude, double longitude) {
        Facility facility = new Facility();
        facility.setId(id);
        facility.setPrimaryLocationLatitude(latitude);
        facility.setPrimaryLocationLongitude(longitude);
        if (parkId != null) {
            Map<Facility.Ancestor.AncestorType, Facility.Ancestor> ancestors =
                    new EnumMap<>(Facility.Ancestor.AncestorType.class);
            ancestors.put(Facility.Ancestor.AncestorType.ANCESTOR_THEME_PARK,
                    new Facility.Ancestor(parkId, "Park", Facility.Ancestor.AncestorType.ANCESTOR_THEME_PARK));
            facility.setAncestorMap(ancestors);
        }
        return facility;
    }

    /**
     * Collects the item ids into a set so the comparison ignores item order.
     */
    private static Set<String> idsOf(Cluster<FacilityClusterItem> cluster) {
        Set<String> ids = new HashSet<>();
        for (FacilityClusterItem item : cluster.getItems()) {
            ids.add(item.mFacility.getId());
        }
        return ids;
    }

    private static Set<String> ids(String... ids) {
        Set<String> set = new HashSet<>();
        for (String id : ids) {
            set.add(id);
        }
        return set;
    }
}
