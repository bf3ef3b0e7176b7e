/*
 * Opens the ticket purchase screens the way the app does, with the selected environment's product
 * service URL pointed at a LocalServer. Setup reads the application's ReservationEnvironment,
 * replaces its private product service URL by reflection and gives the account a guest token. Each
 * test builds the intent with GeneralTicketSalesLauncher, starts the activity through Robolectric
 * and idles the main looper so queued work runs before it inspects fragments. Teardown puts back
 * the saved URL, clears the token and stops the server. One test checks the fragment tree and the
 * product request the server recorded; the other recreates the activity and counts party-mix
 * fragments.
 */
package com.evtetec.wdpro.ticket_sales_ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.general_ticket_sales_ui.GeneralTicketSalesLauncher;
import com.evtetec.wdpro.httpclient.Constants;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.park.settings.ReservationEnvironment;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.fragments.TicketSalesFragment;
import com.evtetec.wdpro.ticket_sales_ui.fragments.TicketSalesPartyMixFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * The ticket purchase screens through the real app, opened as the app's menus open them: the
 * launcher's intent starts the guest group's ticket sales screen, which gets its component from
 * the application, shows its first step (the ticket selection with the party mix) and asks the
 * selected environment's product service for the tickets of the store.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketSalesLaunchTest {

    private LocalServer server;
    private AuthenticationManager authenticationManager;
    private ReservationEnvironment environment;
    /**
     * Reflective handle on the environment's private product service URL field; teardown uses it
     * with originalProductServiceUrl to undo what setup writes.
     */
    private Field productServiceUrl;
    private Object originalProductServiceUrl;

    @Before
    public void pointTheProductServiceAtALocalServer() throws Exception {
        server = new LocalServer();
        // The cast needs the Robolectric application to be the app's MdxApplication, since both
        // the environment and the API client component come from it.
        MdxApplication application = (MdxApplication) RuntimeEnvironment.getApplication();
        environment = (ReservationEnvironment) application.getMdxSettings().getEnvironment();
        productServiceUrl = ReservationEnvironment.class.getDeclaredField("ticketSalesProductServiceUrl");
        productServiceUrl.setAccessible(true);
        // Saved before the overwrite so teardown can restore the exact prior value, null included.
        originalProductServiceUrl = productServiceUrl.get(environment);
        // The "/ticketSalesProduct/" suffix is the same path the first test later passes to
        // server.last(), so requests made through this URL are recorded under it.
        productServiceUrl.set(environment, server.url() + "/ticketSalesProduct/");
        authenticationManager = application.getApiClientComponent().getAuthenticationManager();
        // Gives the account a guest auth token so the screens have a token to send with the
        // product request without any sign-in.
        authenticationManager.accountManager.setAuthToken(authenticationManager.getAccount(),
                Constants.GUEST_AUTH_TOKEN_TYPE, "guest-token");
    }

    @After
    public void restore() throws Exception {
        // Clearing the token with null undoes the setup step; the URL is restored next, and the
        // server is stopped last.
        authenticationManager.accountManager.setAuthToken(authenticationManager.getAccount(),
                Constants.GUEST_AUTH_TOKEN_TYPE, null);
        productServiceUrl.set(environment, originalProductServiceUrl);
        server.stop();
    }

    @Test
    public void theLaunchersIntentOpensTheTicketSelectionWithThePartyMix() throws Exception {
        Intent intent = new GeneralTicketSalesLauncher(RuntimeEnvironment.getApplication())
                .withGuestGroup(GuestGroup.WDW)
                .withProductCategoryType(ProductCategoryType.THEME_PARK_GENERAL_ADMISSIONS)
                .getIntent();
        // The launcher must route a WDW general admission request to WDWTicketSalesActivity; a
        // different target would make the rest of the test build the wrong activity.
        assertEquals(WDWTicketSalesActivity.class.getName(), intent.getComponent().getClassName());

        WDWTicketSalesActivity activity = Robolectric.buildActivity(WDWTicketSalesActivity.class, intent)
                .setup().get();
        // Fragment transactions and other posted work run on the main looper, so it is idled
        // before the fragment managers are queried.
        shadowOf(Looper.getMainLooper()).idle();
        // A finishing activity here would mean it rejected the intent's extras or could not get
        // its component from the application.
        assertFalse(activity.isFinishing());

        Fragment selection = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(selection instanceof TicketSalesFragment);
        // The party mix is a child of the selection fragment, so it is looked up in that
        // fragment's child manager, not in the activity's.
        Fragment partyMix = selection.getChildFragmentManager()
                .findFragmentById(R.id.ticket_sales_party_mix_placeholder);
        assertTrue(partyMix instanceof TicketSalesPartyMixFragment);
        assertEquals(View.VISIBLE, partyMix.getView().findViewById(R.id.adult_tickets_picker).getVisibility());

        // The product request reaches the server on its own schedule, so this polls up to 100
        // times at 50 ms each, about five seconds, until a request is recorded.
        for (int i = 0; i < 100 && server.last("/ticketSalesProduct/") == null; i++) {
            Thread.sleep(50);
        }
        LocalServer.Recorded products = server.last("/ticketSalesProduct/");
        assertNotNull(products);
        assertEquals("GET", products.method);
        // The query must carry the guest group's web store id as storeId; the raw query is the
        // assertion message, so a failure shows what was sent.
        assertTrue(products.rawQuery, products.rawQuery.contains("storeId=" + GuestGroup.WDW.webStoreId.webStoreId));
    }

    @Test
    public void aRotatedTicketSelectionHoldsOnePartyMix() {
        Intent intent = new GeneralTicketSalesLauncher(RuntimeEnvironment.getApplication())
                .withGuestGroup(GuestGroup.WDW)
                .withProductCategoryType(ProductCategoryType.THEME_PARK_GENERAL_ADMISSIONS)
                .getIntent();
        ActivityController<WDWTicketSalesActivity> controller =
                Robolectric.buildActivity(WDWTicketSalesActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Recreate destroys and rebuilds the activity as a configuration change does, restoring
        // saved fragments; idling afterwards lets any re-adding transactions commit.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment selection = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        int partyMixes = 0;
        // Every child is counted, not only the one in the placeholder, so a restored party mix and
        // a newly added one would both be caught.
        for (Fragment child : selection.getChildFragmentManager().getFragments()) {
            if (child instanceof TicketSalesPartyMixFragment) {
                partyMixes++;
            }
        }
        assertEquals(1, partyMixes);
    }
}
