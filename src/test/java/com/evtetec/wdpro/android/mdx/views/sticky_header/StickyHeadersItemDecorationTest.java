/*
 * Builds a 30-row RecyclerView in two sections with a StickyHeadersItemDecoration. It scrolls the
 * list by hand and calls onDrawOver on a canvas that records where the header is drawn. The
 * decoration asks the adapter for each row's header type, builds and binds one header view per
 * type through its header provider, and keeps them in headerViews. With a top view set, the row
 * just below that view decides the section, and the header is drawn at the view's bottom. The last
 * step shows that cached headers are reused and only rebuilt once the cache is cleared.
 */
package com.evtetec.wdpro.android.mdx.views.sticky_header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.wdpro.support.sticky_header.StickyHeadersAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The party lists keep the header of the section in view pinned on top, right below the screen's
 * header when the list scrolls under it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickyHeadersItemDecorationTest {

    /**
     * Every row is 100 pixels high, which fixes which row lies under any given y.
     */
    private static final int ROW_HEIGHT = 100;
    private static final int SECTION_A = 1;
    private static final int SECTION_B = 2;

    /**
     * Rows 0 to 9 are section A (row 0 its header), rows 10 to 29 section B (row 10 its header).
     */
    static final class TwoSectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements StickyHeadersAdapter<RecyclerView.ViewHolder> {
        /**
         * Records each sticky-header binding by section, so the test can count how often a header
         * was built.
         */
        final List<Integer> boundStickyHeaders = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW_HEIGHT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return 30;
        }

        @Override
        public int getHeaderType(int position) {
            // Rows 0 to 9 report section A and rows 10 to 29 section B.
            return position < 10 ? SECTION_A : SECTION_B;
        }

        @Override
        public void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder holder, int headerType) {
            boundStickyHeaders.add(headerType);
            ((TextView) holder.itemView).setText("section " + headerType);
        }

        @Override
        public int getNextHeaderOffset() {
            // No extra gap is asked for before the next section's header.
            return 0;
        }

        @Override
        public boolean isHeader(int position) {
            return position == 0 || position == 10;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }

    /**
     * Keeps where the sticky header is drawn.
     */
    static final class RecordingCanvas extends Canvas {
        /**
         * NaN means no translate has happened yet on this canvas.
         */
        float translatedY = Float.NaN;

        RecordingCanvas() {
            // A bitmap the size of a 1080 by 1920 screen gives the canvas something to draw into.
            super(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void translate(float dx, float dy) {
            // The first move places the header; the header's own drawing moves again inside it.
            if (Float.isNaN(translatedY)) {
                // Only the first translate is kept; later ones move within the header's own
                // drawing.
                translatedY = dy;
            }
            super.translate(dx, dy);
        }
    }

    @Test
    public void pinsTheHeaderOfTheFirstVisibleSectionBelowTheCoveringView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        TwoSectionsAdapter adapter = new TwoSectionsAdapter();
        list.setAdapter(adapter);
        StickyHeadersItemDecoration decoration = new StickyHeadersItemDecoration(adapter);
        list.addItemDecoration(decoration);
        View screenHeader = new View(activity);
        // The list is 1500 pixels high, enough for 15 rows.
        screen.addView(list, new FrameLayout.LayoutParams(1080, 1500));
        // Added after the list, the 150-pixel header sits over its top, like a screen header
        // covering it.
        screen.addView(screenHeader, new FrameLayout.LayoutParams(1080, 150));
        activity.setContentView(screen);
        shadowOf(Looper.getMainLooper()).idle();

        RecordingCanvas canvas = new RecordingCanvas();
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(12, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Called directly, with a fresh State, so the drawing can be checked without a real frame.
        decoration.onDrawOver(canvas, list, new RecyclerView.State());
        // Row 12 is at the top, so only section B's header has been built.
        assertNotNull(decoration.mHeaderProvider.headerViews.get(SECTION_B));
        assertNull(decoration.mHeaderProvider.headerViews.get(SECTION_A));
        // With no top view the header is drawn at the very top of the list.
        assertEquals(0f, canvas.translatedY, 0f);

        // With the screen's header over the list, the sticky header goes right below it, and the
        // row under the covering view decides the section.
        decoration.setTopView(screenHeader);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(9, 0);
        shadowOf(Looper.getMainLooper()).idle();
        canvas = new RecordingCanvas();
        decoration.onDrawOver(canvas, list, new RecyclerView.State());
        // Row 9 fills y 0 to 100 and row 10 fills 100 to 200. The covering view ends at 150, over
        // row 10, so section B's header is drawn at y 150.
        assertEquals(150f, canvas.translatedY, 0f);
        // The section B header stays cached between draws.
        assertNotNull(decoration.mHeaderProvider.headerViews.get(SECTION_B));

        // Dropping the built headers makes them be built and bound again.
        decoration.mHeaderProvider.headerViews.clear();
        // After the cache is cleared, the header must be built again.
        decoration.onDrawOver(new RecordingCanvas(), list, new RecyclerView.State());
        // Two bindings: one at the first draw and one after the cache was cleared. The draw in
        // between reused the cached header.
        assertEquals(2, count(adapter.boundStickyHeaders, SECTION_B));
    }

    /**
     * Each element is unboxed for the comparison with the int value.
     */
    private static int count(List<Integer> values, int value) {
        int count = 0;
        for (Integer v : values) {
            if (v == value) {
                count++;
            }
        }
        return count;
    }
}
