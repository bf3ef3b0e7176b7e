package com.evtetec.wdpro.facilityui.activities;

import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.android.mdx.activities.finder.ParkHoursAndInfoActivity;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/**
 * Park hours from the home dashboard read in the park's time zone, wherever the phone is set:
 * today's hours and today's parade.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkHoursTest {

    private final TimeZone phoneZone = TimeZone.getDefault();

    @Rule
    public final AppRun app = new AppRun();

    @After
    public void restoreZone() {
        TimeZone.setDefault(phoneZone);
    }

    @Test
    public void hoursAndParadesOfTheParksToday() {
        // A phone far east of the parks: its day starts 19 hours before theirs.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
        app.launchTo(MdxFinderActivity.class);
        app.drawFrames(4000);
        app.click("Park Hours");
        app.waitFor(ParkHoursAndInfoActivity.class);

        String hours = app.text();
        assertTrue(hours, hours.contains("Magic Kingdom\n9:00 AM to 10:00 PM"));
        assertTrue(hours, hours.contains("Parades\nHarbor Lights Parade"));
    }
}
