package com.evtetec.wdpro.android.mdx.activities.helpandsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.models.helpandsupport.HelpAndSupportEntry;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.parklib.activities.AboutActivity;
import com.evtetec.wdpro.support.widget.SnowballHeader;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The help centre, through the real app: it opens under its header, lists one row per help entry,
 * and its rows open the second level screens, which close when their panel is pulled down.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterActivityTest {

    @Test
    public void listsItsEntriesAndOpensThemInSecondLevelScreens() {
        HelpCenterActivity activity = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        SnowballHeader header = (SnowballHeader) activity.findViewById(R.id.snowball_header);
        assertEquals(activity.getString(R.string.menu_rightnow_settings_help),
                ((TextView) header.getHeaderViewTitle().getCurrentView()).getText().toString());

        LinearLayout rows = (LinearLayout) activity.findViewById(R.id.privacy_and_legal_entries_container);
        HelpAndSupportEntry[] entries = HelpAndSupportEntry.values();
        assertEquals(entries.length, rows.getChildCount());
        for (int i = 0; i < entries.length; i++) {
            assertEquals(activity.getString(entries[i].getTitleResourceId()),
                    ((TextView) rows.getChildAt(i)).getText().toString());
        }

        // A URL entry opens its page in the web view screen.
        rows.getChildAt(HelpAndSupportEntry.PARK_RULES.ordinal()).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewSecondLevelActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(activity.getString(R.string.park_rules), page.getStringExtra("url"));

        // The web view screen slides up over the list; pulling its panel down closes it.
        WebViewSecondLevelActivity pageScreen = Robolectric.buildActivity(WebViewSecondLevelActivity.class, page)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SlidingUpPanelLayout panel = (SlidingUpPanelLayout) pageScreen.findViewById(R.id.sliding_layout);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
        pageScreen.onBackPressed();
        settle(panel);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
        assertTrue(pageScreen.isFinishing());

        // "About this app" opens the about screen.
        View about = rows.getChildAt(HelpAndSupportEntry.ABOUT_THIS_APP.ordinal());
        about.performClick();
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the panel's slide to its end, as the frames drawn on a device would. */
    private static void settle(SlidingUpPanelLayout panel) {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            panel.computeScroll();
        }
    }
}
