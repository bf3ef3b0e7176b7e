/*
 * Checks the intents that the My Plans navigation provider builds for a FastPass card's detail and
 * for linking a dining reservation. For the detail it checks the target activity, the entitlement
 * and standard-FastPass extras, and the request code; for linking it checks only the target.
 */
package com.evtetec.wdpro.android.mdx.my_plans.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.android.mdx.features.fastpass.detail.FastPassDetailActivity;
import com.evtetec.wdpro.reservations_linking_ui.activity.LinkDineReservationActivity;
import com.evtetec.wdpro.service.model.fastpass.FastPassItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My Plans cards open their detail and linking screens through the host's navigation provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItineraryNavigationProviderImplTest {

    /**
     * The provider is built with null; both calls tested here still return entries with it.
     */
    private final ItineraryNavigationProviderImpl provider = new ItineraryNavigationProviderImpl(null);

    @Test
    public void fastPassCardOpensTheDetailOfItsEntitlement() {
        // The id carries a suffix after a semicolon, and the extra asserted below shows that only
        // the part before it, ENT-1, is passed on.
        FastPassItem standard = new FastPassItem.Builder("ENT-1;attraction-9", "owner", "FastPass", "80010190",
                null, "STANDARD").build();
        FastPassItem das = new FastPassItem.Builder("ENT-2", "owner", "FastPass", "80010190", null, "DAS").build();

        IntentNavigationEntry entry = (IntentNavigationEntry) provider.getFastPassDetailNavigationEntry(
                RuntimeEnvironment.application, standard, null);
        Intent intent = entry.target;
        assertEquals(FastPassDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ENT-1", intent.getStringExtra("KEY_ENTITLEMENT_ID"));
        // The default passed is false, so this holds only if the provider puts true for a STANDARD
        // item.
        assertTrue(intent.getBooleanExtra("KEY_STANDARD_FASTPASS", false));
        assertEquals(1002, entry.code);

        Intent dasIntent = ((IntentNavigationEntry) provider.getFastPassDetailNavigationEntry(
                RuntimeEnvironment.application, das, null)).target;
        assertEquals("ENT-2", dasIntent.getStringExtra("KEY_ENTITLEMENT_ID"));
        // Here the default is true, so the DAS item must have false put in explicitly rather than
        // have the extra left out.
        assertFalse(dasIntent.getBooleanExtra("KEY_STANDARD_FASTPASS", true));
    }

    @Test
    public void linkDiningOpensTheRegisteredLinkingScreen() {
        IntentNavigationEntry entry = (IntentNavigationEntry) provider.getLinkDiningNavigationEntry(
                RuntimeEnvironment.application);
        // Only the target component is compared.
        assertEquals(LinkDineReservationActivity.class.getName(), entry.target.getComponent().getClassName());
    }
}
