/*
 * Starts two finder screens with Robolectric under the real application and checks their layouts:
 * the photographer finder's title and its map and list fragments, and the park hours screen, whose
 * layout toolbar serves as the action bar. Each test idles the main looper after setup, so work
 * posted during setup has run before any view or fragment is looked up.
 */
package com.evtetec.wdpro.android.mdx.activities.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.evtetec.wdpro.facilityui.fragments.FinderMapFragment;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderListFragment;
import com.evtetec.wdpro.park.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's finder screens, started through the real application as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class FinderScreensTest {

    @Test
    public void findPhotographersShowsItsMapAndListFromTheFacilityComponent() {
        // Built from the screen's own launch intent, so the activity reads the extras that the app
        // would pass.
        FindPhotographersActivity activity = Robolectric.buildActivity(FindPhotographersActivity.class,
                FindPhotographersActivity.getLaunchIntent(org.robolectric.RuntimeEnvironment.getApplication()))
                .setup().get();
        // Fragment commits run later on the main looper; idling makes them happen before the
        // fragments are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.pp_find_location_button),
                ((TextView) activity.findViewById(R.id.txt_screen_name)).getText().toString());
        Fragment map = activity.getSupportFragmentManager().findFragmentById(R.id.mapContainer);
        assertTrue(map instanceof FinderMapFragment);
        // The map must be shown, not only added: isVisible needs it added, not hidden and with its
        // view attached.
        assertTrue(map.isVisible());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.listContainer) instanceof FinderListFragment);
    }

    @Test
    public void parkHoursAndInfoUsesItsToolbarAsTheActionBar() {
        ParkHoursAndInfoActivity activity = Robolectric.buildActivity(ParkHoursAndInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The toolbar of the layout is the action bar; the window brings none of its own.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Setting the subtitle through getSupportActionBar and reading it back from the layout's
        // toolbar shows they are the same bar; with no action bar the call would throw.
        activity.getSupportActionBar().setSubtitle("subtitle");
        assertEquals("subtitle", toolbar.getSubtitle().toString());
        assertEquals(activity.getString(R.string.park_hours_and_calendar),
                ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
