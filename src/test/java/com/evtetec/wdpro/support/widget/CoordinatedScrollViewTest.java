/*
 * Checks that a tap on a child button still reaches it when the button sits inside a newly built
 * CoordinatedScrollView. The test builds an AppCompatActivity under Robolectric and puts a single
 * button in the scroll view. It lets the main looper run so layout happens, then sends a down
 * event and an up event at the same point. It expects exactly one recorded click.
 */
package com.evtetec.wdpro.support.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The scroll view of the screens whose content scrolls together with a header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoordinatedScrollViewTest {

    /**
     * The activity's theme reads the resources of the support libraries, whose R classes are
     * compiled only when something names them.
     */
    static final Class<?>[] LIBRARY_RESOURCES = {android.support.v7.appcompat.R.class,
            android.support.v7.recyclerview.R.class};

    @Test
    public void aTapReachesTheButtonInsideANewScrollView() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CoordinatedScrollView scrollView = new CoordinatedScrollView(activity);
        Button button = new Button(activity);
        button.setText("Continue");
        final List<String> clicks = new ArrayList<>();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clicks.add("Continue");
            }
        });
        scrollView.addView(button);
        activity.setContentView(scrollView);
        // Idling the main looper runs the pending layout pass, so the button has a size and a
        // position before any touch is sent at (20, 20).
        shadowOf(Looper.getMainLooper()).idle();

        long now = SystemClock.uptimeMillis();
        scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        // The up event comes 50 ms after the down event and lands at the same point, so no
        // movement lies between them and the pair reads as a tap, not a drag.
        scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // The listener adds one entry per click, so this string proves the button got exactly one
        // click and no more.
        assertEquals("[Continue]", clicks.toString());
    }
}
