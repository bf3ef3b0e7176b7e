/*
 * Lays out a five-row RecyclerView in a Robolectric activity and checks where
 * LineDividerItemDecoration draws, by recording the top of every rectangle drawn onto a recording
 * canvas. The adapter's addLineDivider answer decides which rows get a line, and the layout pass
 * must run first so the rows have positions when onDrawOver is called.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.line_decoration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
 * The plans list draws a line under each plan row but not under its date headers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LineDividerItemDecorationTest {

    /**
     * Every row is this many pixels tall, so row i spans i × 100 to (i + 1) × 100.
     */
    private static final int ROW_HEIGHT = 100;

    /**
     * Five rows; rows 0 and 3 are date headers.
     */
    static final class PlansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LineDecoratedAdapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW_HEIGHT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 5;
        }

        @Override
        public boolean addLineDivider(int position) {
            // Rows 0 and 3 answer false; rows 1, 2 and 4 ask for a line.
            return position != 0 && position != 3;
        }
    }

    /**
     * Keeps the top of each rectangle drawn.
     */
    static final class RecordingCanvas extends Canvas {
        final List<Integer> tops = new ArrayList<>();

        RecordingCanvas() {
            // A Canvas needs a bitmap to draw into; this one is taller than the five rows' 500
            // pixels.
            super(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        }

        /**
         * All three drawRect overloads record, so the test holds whichever form the decoration
         * uses; float tops are rounded to whole pixels.
         */
        @Override
        public void drawRect(RectF rect, Paint paint) {
            tops.add(Math.round(rect.top));
        }

        @Override
        public void drawRect(Rect rect, Paint paint) {
            tops.add(rect.top);
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            tops.add(Math.round(top));
        }
    }

    @Test
    public void drawsALineUnderEachRowTheAdapterAsksFor() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        PlansAdapter adapter = new PlansAdapter();
        list.setAdapter(adapter);
        LineDividerItemDecoration decoration = new LineDividerItemDecoration(activity, adapter, 16, 16);
        // Attaching the list and idling the main looper lets the layout pass run, so the rows hold
        // their positions when onDrawOver reads them.
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        RecordingCanvas canvas = new RecordingCanvas();
        decoration.onDrawOver(canvas, list, new RecyclerView.State());

        // Each line's top sits on the bottom edge of its row: row 1 ends at 200, row 2 at 300, row
        // 4 at 500; rows 0 and 3 draw nothing.
        assertEquals(Arrays.asList(200, 300, 500), canvas.tops);
    }
}
