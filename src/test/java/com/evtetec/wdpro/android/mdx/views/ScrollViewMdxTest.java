/*
 * Scrolls a ScrollViewMdx by hand and records what a QuickReturnScrollViewMdxListener in ARROW
 * mode reports. The expected threshold comes from the arrow_down_height dimension. The test then
 * shows that hide comes only past about half of it, that any scroll back up shows the header, and
 * that clearing the listener stops all reports.
 */
package com.evtetec.wdpro.android.mdx.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Detail screens hide their header while the content scrolls down and bring it back as soon as it
 * scrolls up: the scroll view reports its moves to the quick-return listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScrollViewMdxTest {

    @Test
    public void theHeaderHidesAfterHalfItsHeightOfDownwardScrollAndShowsOnAnyUpwardScroll() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScrollViewMdx scrollView = new ScrollViewMdx(activity);
        View content = new View(activity);
        // Content far taller than the screen, so scrollTo positions are not clamped.
        content.setMinimumHeight(20000);
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20000));
        activity.setContentView(scrollView);
        shadowOf(Looper.getMainLooper()).idle();

        final List<String> told = new ArrayList<>();
        QuickReturnScrollViewMdxListener listener = new QuickReturnScrollViewMdxListener(activity,
                QuickReturnScrollViewMdxListener.ARROW) {
            @Override
            public void onHide() {
                told.add("hide");
            }

            @Override
            public void onShow() {
                told.add("show");
            }
        };
        scrollView.setOnScrollViewListener(listener);
        // Half the arrow's height in pixels, the point past which a downward scroll hides the
        // header.
        int half = activity.getResources().getDimensionPixelOffset(com.evtetec.wdpro.park.R.dimen.arrow_down_height) / 2;

        // Positions of half and half + 1 are not yet far enough, so nothing is reported.
        scrollView.scrollTo(0, half);
        scrollView.scrollTo(0, half + 1);
        assertEquals(Arrays.<String>asList(), told);
        // At half + 2 the header is hidden.
        scrollView.scrollTo(0, half + 2);
        assertEquals(Arrays.asList("hide"), told);
        // Moving back up by only two pixels is enough to show it again.
        scrollView.scrollTo(0, half);
        assertEquals(Arrays.asList("hide", "show"), told);

        // Without a listener the moves are not reported.
        scrollView.setOnScrollViewListener(null);
        // A large downward move with no listener set adds nothing to the record.
        scrollView.scrollTo(0, 3 * half);
        assertEquals(Arrays.asList("hide", "show"), told);
    }
}
