package com.evtetec.wdpro.support.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The flow of filter options, which shows only its first rows until it is expanded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpandableFlowLayoutTest {

    /**
     * The activity's theme reads the resources of the support libraries, whose R classes are
     * compiled only when something names them.
     */
    static final Class<?>[] LIBRARY_RESOURCES = {android.support.v7.appcompat.R.class,
            android.support.v7.recyclerview.R.class};

    @Test
    public void expandingWithoutAnimationShowsTheHiddenRows() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ExpandableFlowLayout layout = new ExpandableFlowLayout(activity);
        layout.setNotCollapsibleLines(1);
        // Two options of 100 x 50 fit on a row of the 320 wide screen, so six make three rows.
        View last = null;
        for (int i = 0; i < 6; i++) {
            last = new View(activity);
            layout.addView(last, new FrameLayout.LayoutParams(100, 50));
        }
        activity.setContentView(layout, new FrameLayout.LayoutParams(320, FrameLayout.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, layout.getHeight());

        layout.toggle(false);
        shadowOf(Looper.getMainLooper()).idle();

        // Three rows of 50 with the 12 between them, the last option on the third.
        assertEquals(174, layout.getHeight());
        assertEquals(124, last.getTop());
    }
}
