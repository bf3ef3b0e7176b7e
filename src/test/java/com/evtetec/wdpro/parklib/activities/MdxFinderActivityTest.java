/*
 * Robolectric tests that build MdxFinderActivity under the default application and idle the main
 * looper after each step, so that posted fragment work finishes. The first test checks the map
 * fragment and its MapView, the tiles database with its metadata version, the hidden list fragment
 * shown by the toggle, and the dashboard fragment. The second recreates the activity with search
 * open and checks that cancelling search restores the carousel.
 */
package com.evtetec.wdpro.parklib.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evtetec.wdpro.android.mdx.dashboard.fragments.MdxAnonymousDashboardFragment;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.fragments.FinderMapFragment;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderListFragment;
import com.evtetec.wdpro.support.fragments.CarouselFragment;
import com.evtetec.wdpro.support.widget.SearchBarFragment;
import com.google.android.gms.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * The home screen, started through the real application: it shows its map over the offline
 * tiles database bundled with the app, its list behind the map toggle, and the welcome dashboard
 * made for it.
 */
@RunWith(RobolectricTestRunner.class)
public class MdxFinderActivityTest {

    @Test
    public void homeShowsTheMapOverTheBundledTilesTheListAndTheWelcomeDashboard() {
        MdxFinderActivity activity = Robolectric.buildActivity(MdxFinderActivity.class).setup().get();
        // Fragment transactions posted during setup run only once the main looper is idled;
        // without this the containers could still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = activity.getSupportFragmentManager();

        Fragment map = fragments.findFragmentById(R.id.map_container);
        assertTrue(map instanceof FinderMapFragment);
        assertTrue(map.isVisible());
        assertTrue(map.getView().findViewById(R.id.map_view) instanceof MapView);

        // The tiles database is copied from the assets under the name of its tile version.
        File tiles = activity.getDatabasePath("mdx.mbtiles_63.db");
        assertTrue(tiles.exists());
        // Opened read-only so the check cannot alter the database the app copied.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(tiles.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor version = database.query("metadata", new String[] { "value" }, "name = ?",
                    new String[] { "version" }, null, null, null);
            assertTrue(version.moveToFirst());
            // The version stored in the metadata table must match the 63 in the file name.
            assertEquals(63, version.getInt(0));
            version.close();
        } finally {
            database.close();
        }

        Fragment list = fragments.findFragmentById(R.id.list_container);
        assertTrue(list instanceof FinderListFragment);
        // The list starts hidden behind the map; after the toggle, isVisible also requires it to
        // be added with its view attached and shown.
        assertTrue(list.isHidden());
        activity.findViewById(R.id.toggle_map_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.isHidden());
        assertTrue(list.isVisible());

        assertTrue(fragments.getFragments().stream().anyMatch(f -> f instanceof MdxAnonymousDashboardFragment));
    }

    @Test
    public void searchClosesAfterTheHomeIsRecreatedWhileSearching() {
        ActivityController<MdxFinderActivity> controller = Robolectric.buildActivity(MdxFinderActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.carousel_search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Recreating destroys and rebuilds the activity, so the search fragment found afterwards
        // is the one restored from saved state, not the one the click added.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MdxFinderActivity activity = controller.get();
        Fragment search = activity.getSupportFragmentManager().findFragmentById(R.id.top_container);
        assertTrue(search instanceof SearchBarFragment);
        search.getView().findViewById(R.id.search_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Cancelling detaches the restored search fragment and puts the carousel back in the top
        // container.
        assertTrue(search.isDetached());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.top_container) instanceof CarouselFragment);
    }
}
