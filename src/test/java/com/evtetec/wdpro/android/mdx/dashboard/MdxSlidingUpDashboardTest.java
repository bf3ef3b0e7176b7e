/*
 * Tests MdxSlidingUpDashboard, inflated as the root of the finder layout inside a Robolectric
 * activity. A listener writes the name of each callback into told in call order, so the tests can
 * check which callbacks each panel state change and avatar click raises. setUp builds a new
 * activity, dashboard and listener before each test.
 */
package com.evtetec.wdpro.android.mdx.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;

import com.evtetec.wdpro.support.widget.SlidingUpDashboard;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's dashboard slides open and closed over the map; its avatar opens and closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MdxSlidingUpDashboardTest {

    /**
     * The panel reads its attributes through the library's R, which only the resource step makes.
     */
    static final Class<?>[] LIBRARY_RESOURCES = {com.sothree.slidinguppanel.library.R.class};

    private MdxSlidingUpDashboard dashboard;
    /**
     * Callback names in the order they arrived. JUnit makes a new test instance for each test
     * method, so each test starts with an empty list.
     */
    private final List<String> told = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cast needs the finder layout's root view to be an MdxSlidingUpDashboard; any other
        // root throws ClassCastException here.
        dashboard = (MdxSlidingUpDashboard) LayoutInflater.from(activity)
                .inflate(com.evtetec.mdx.wdw.google.R.layout.mdx_activity_finder, null);
        dashboard.setDashboardListener(new SlidingUpDashboard.DashboardListener() {
            @Override
            public void onDashboardOpen() {
                told.add("open");
            }

            @Override
            public void onDashboardClose() {
                told.add("close");
            }

            @Override
            public void onDashboardMovingAfterClick() {
                told.add("moving");
            }

            @Override
            public void onAvatarClicked() {
                told.add("avatar");
            }
        });
    }

    @Test
    public void opensAndClosesAndCanHideWithItsAvatar() {
        assertNotNull(dashboard.avatarViewContainer);
        assertEquals(com.evtetec.mdx.wdw.google.R.id.img_avatar_container, dashboard.avatarViewContainer.getId());

        dashboard.setPanelState(PanelState.EXPANDED);
        assertTrue(dashboard.isDashboardVisible());

        // false collapses the panel (COLLAPSED) and true hides it (HIDDEN).
        dashboard.hideDashboard(false);
        assertEquals(PanelState.COLLAPSED, dashboard.getPanelState());
        assertFalse(dashboard.isDashboardVisible());

        dashboard.hideDashboard(true);
        assertEquals(PanelState.HIDDEN, dashboard.getPanelState());
        // Expanding gave open and collapsing gave close; the step from collapsed to hidden added
        // no further callback.
        assertEquals("[open, close]", told.toString());
    }

    @Test
    public void theAvatarOpensAClosedDashboard() {
        // Start from a collapsed panel, then clear told so that only the events raised by the
        // avatar click are checked.
        dashboard.hideDashboard(false);
        told.clear();
        dashboard.findViewById(com.evtetec.mdx.wdw.google.R.id.img_avatar).performClick();
        assertTrue(dashboard.isDashboardVisible());
        // The avatar callback comes first; open only has to appear somewhere among the events that
        // follow.
        assertEquals("avatar", told.get(0));
        assertTrue(told.contains("open"));
    }
}
