/*
 * Checks BaseRendererArrayAdapter with a plain Application: a render listener swaps the adapter's
 * single renderer before each row is drawn, so rows starting with "#" get the header renderer and
 * the others the row renderer. Items come from the constructor list, with the item from addItems
 * appended after them.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The reservation lists draw each row with a renderer: a render listener picks the renderer of
 * each row (headers and reservations differ), and a renderer may make its rows unselectable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRendererArrayAdapterTest {

    /**
     * Writes a prefix before the item; rows starting with "#" are headers that can't be selected.
     */
    static final class PrefixRenderer extends Renderer<String> {
        /**
         * Written just before the item in the row's tab_title view.
         */
        private final String prefix;

        PrefixRenderer(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public void render(Context context, View view, String object) {
            ((TextView) view.findViewById(R.id.tab_title)).setText(prefix + object);
        }

        @Override
        public boolean isSelectable(String object, int position) {
            // "#Dining" gives false and "Breakfast" true; both renderers share this rule.
            return !object.startsWith("#");
        }
    }

    @Test
    public void theListenerPicksEachRowsRendererAndTheRendererTellsWhichRowsAreSelectable() {
        Context context = RuntimeEnvironment.getApplication();
        final PrefixRenderer headers = new PrefixRenderer("header ");
        final PrefixRenderer rows = new PrefixRenderer("row ");
        // The row renderer is the starting one; the list begins with "#Dining" and "Breakfast".
        final BaseRendererArrayAdapter<String> adapter = new BaseRendererArrayAdapter<>(context,
                R.layout.item_sliding_tab, rows, Arrays.asList("#Dining", "Breakfast"));
        adapter.setOnRenderListener(new BaseRendererArrayAdapter.OnRenderListener<String>() {
            @Override
            public void onRenderItem(int index, String object, View convertView) {
                // The header prefix on row 0 shows that the listener runs before the row is
                // rendered; the renderer chosen here stays set until the next row's call.
                adapter.setRenderer(object.startsWith("#") ? headers : rows);
            }
        });
        // Appended after the first two items, so "Lunch" is at position 2 and the count is 3.
        adapter.addItems(Arrays.asList("Lunch"));
        FrameLayout parent = new FrameLayout(context);

        assertEquals(3, adapter.getCount());
        assertEquals("header #Dining", text(adapter.getView(0, null, parent)));
        assertEquals("row Breakfast", text(adapter.getView(1, null, parent)));
        assertEquals("row Lunch", text(adapter.getView(2, null, parent)));
        // After getView(2) the row renderer is set, but both renderers share the same rule, so
        // these checks hold whichever renderer was set last.
        assertFalse(adapter.isEnabled(0));
        assertTrue(adapter.isEnabled(1));
    }

    /**
     * Reads the text that the renderer wrote into the row.
     */
    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tab_title)).getText().toString();
    }
}
