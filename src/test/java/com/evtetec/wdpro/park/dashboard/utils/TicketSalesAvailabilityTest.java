package com.evtetec.wdpro.park.dashboard.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.evtetec.wdpro.park.TicketSalesGeolocationConfiguration;
import com.google.common.collect.ImmutableSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Locale;
import java.util.Set;

/**
 * Ticket sales are offered only when neither the country of the device locale nor the country of
 * the SIM card is one where the app may not sell tickets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketSalesAvailabilityTest {

    /** Two and three letter codes, as the app's configuration lists them. */
    private static final Set<String> DISABLED = ImmutableSet.of("GB", "GBR", "IE", "IRL");

    private final TicketSalesGeolocationConfiguration configuration = new TicketSalesGeolocationConfiguration() {
        @Override
        public boolean isTicketSalesAllowedInCountryCode(String countryCode) {
            return !DISABLED.contains(countryCode);
        }
    };

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void deviceLocaleCountryDecides() {
        assertTrue(new TicketSalesAvailability(context, configuration, Locale.US).isTicketSalesAvailable());
        assertFalse(new TicketSalesAvailability(context, configuration, Locale.UK).isTicketSalesAvailable());
        // A locale without a country does not disable sales.
        assertTrue(new TicketSalesAvailability(context, configuration, new Locale("en")).isTicketSalesAvailable());
    }

    @Test
    public void simCountryDisablesSalesWhateverTheLocale() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(telephonyManager).setSimCountryIso("ie");

        assertFalse(new TicketSalesAvailability(context, configuration, Locale.US).isTicketSalesAvailable());
    }
}
