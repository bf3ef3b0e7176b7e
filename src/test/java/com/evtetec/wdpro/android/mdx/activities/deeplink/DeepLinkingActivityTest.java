package com.evtetec.wdpro.android.mdx.activities.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.evtetec.wdpro.android.mdx.activities.SplashActivity;
import com.evtetec.wdpro.android.mdx.activities.finder.ParkHoursAndInfoActivity;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.models.NavMenuItem;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A deep link opens the screen it names, through the screen's navigation drawer where the drawer
 * handles it, and waits for the splash screen while the database is not ready.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkingActivityTest {

    private final MdxApplication application = (MdxApplication) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        application.databaseInitialized = false;
        application.session.setMenuItemToLaunch(null);
    }

    private DeepLinkingActivity open(String link) {
        Intent intent = new Intent(application, DeepLinkingActivity.class).setData(Uri.parse(link));
        DeepLinkingActivity activity = Robolectric.buildActivity(DeepLinkingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void linksOpenTheirScreensOnceTheDatabaseIsReady() {
        application.databaseInitialized = false;
        DeepLinkingActivity waiting = open("app://parkhours");
        Intent splash = shadowOf(waiting).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(Uri.parse("app://parkhours"), splash.getData());
        assertTrue(splash.getBooleanExtra("EXTRA_OPEN_DEEP_LINK", false));
        assertTrue(waiting.isFinishing());

        application.databaseInitialized = true;
        DeepLinkingActivity parkHours = open("app://parkhours");
        assertEquals(ParkHoursAndInfoActivity.class.getName(),
                shadowOf(parkHours).getNextStartedActivity().getComponent().getClassName());
        assertTrue(parkHours.isFinishing());

        // The PhotoPass link goes through the drawer's menu entry, which needs a signed-in guest:
        // a signed-out one is sent home and the entry is kept for after signing in.
        DeepLinkingActivity photoPass = open("app://photopass");
        ListView menu = (ListView) photoPass.findViewById(R.id.left_drawer);
        assertTrue(menu.getAdapter().getCount() > 0);
        assertEquals(MdxFinderActivity.class.getName(),
                shadowOf(photoPass).getNextStartedActivity().getComponent().getClassName());
        assertEquals(NavMenuItem.PHOTOPASS, application.session.getMenuItemToLaunch());
    }
}
