/*
 * Builds the adapter directly on two bands, without the app's services, and inflates its rows
 * against a plain FrameLayout parent, reading the three text views each row fills. The second row
 * is built by recycling the first, so the test also shows that getView rewrites each field it
 * checks instead of keeping the previous band's text.
 */
package com.evtetec.wdpro.android.mdx.profile.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.models.magicband.MagicBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The bands and cards screen lists each of the guest's bands with its printed name, its id and its state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagicBandsListAdapterTest {

    /**
     * Keeps the active flag in step with the primary state, so an ACTIVE band is active and any
     * other is not; every band gets the same product code.
     */
    private static MagicBand band(String name, String id, MagicBand.MagicBandState state) {
        MagicBand band = new MagicBand();
        band.setPrintedName(name);
        band.setExternalId(id);
        band.setPrimaryState(state);
        band.setActive(state == MagicBand.MagicBandState.ACTIVE);
        band.setProductCode("B10304");
        return band;
    }

    /**
     * Reads a row's text view by id; the cast fails if the id names a view that is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheGuestsBandsWithNameIdAndState() {
        MagicBand lost = band("Grandpa", "0002", MagicBand.MagicBandState.INACTIVE);
        lost.setSecondaryState(MagicBand.MagicBandSecondaryState.GUEST_LOST_OR_STOLEN);
        MagicBandsListAdapter adapter = new MagicBandsListAdapter(RuntimeEnvironment.application,
                Arrays.asList(band("Ann's band", "0001", MagicBand.MagicBandState.ACTIVE), lost));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.application);

        assertEquals(2, adapter.getCount());
        View first = adapter.getView(0, null, parent);
        assertEquals("Ann's band", text(first, com.evtetec.mdx.wdw.google.R.id.magic_bands_list_adapter_get_view_5));
        assertEquals("0001", text(first, com.evtetec.mdx.wdw.google.R.id.magic_bands_list_adapter_get_view_6));
        assertEquals("Active", text(first, com.evtetec.mdx.wdw.google.R.id.magic_bands_list_adapter_get_view_7));

        // A recycled row shows the next band; a lost band says so instead of its state.
        View second = adapter.getView(1, first, parent);
        assertEquals("Grandpa", text(second, com.evtetec.mdx.wdw.google.R.id.magic_bands_list_adapter_get_view_5));
        // The expected text is read from the app's resources rather than written out, so the check
        // follows whatever wording the string resource holds.
        assertEquals(RuntimeEnvironment.application.getString(
                com.evtetec.mdx.wdw.google.R.string.magic_band_status_reported_lost),
                text(second, com.evtetec.mdx.wdw.google.R.id.magic_bands_list_adapter_get_view_7));
    }
}
