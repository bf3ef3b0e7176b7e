/*
 * Runs the app, through the AppRun rule, on a copy of the default product data in which every
 * "policyIds" array is empty, then signs in and walks to the order summary. The copy is built once
 * per test instance by productsWithoutPolicies, which rewrites the product file into a new
 * temporary directory laid out like the default data. The test drives the UI by visible labels and
 * checks that the summary names the signed-in guest but has no Express Checkout button.
 */
package com.evtetec.wdpro.ticket_sales_ui.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.profile_ui.ui.activities.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import services.ServicesStandIn;

/**
 * A ticket whose product names no policies: its brick has no back face, and the order summary
 * shows the ticket without the selection's Express Checkout button.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketWithoutPoliciesTest {

    @Rule
    public final AppRun app = new AppRun(AppRun.dataWith(productsWithoutPolicies()));

    /**
     * Field initializers cannot throw checked exceptions here, so any IOException is rethrown as
     * UncheckedIOException.
     */
    private static File productsWithoutPolicies() {
        try {
            Path products = Paths.get(ServicesStandIn.DEFAULT_DATA, "GET", "ticketSalesProduct.json");
            // A fresh temporary directory per call, with a GET subdirectory, mirrors the default
            // data layout of method directory then response file.
            Path changed = Files.createTempDirectory("tickets-without-policies");
            Files.createDirectories(changed.resolve("GET"));
            String json = new String(Files.readAllBytes(products), StandardCharsets.UTF_8);
            // The regex swaps each array after "policyIds": for an empty one, e.g. "policyIds":
            // ["P1", "P2"] becomes "policyIds": []; it matches only when exactly one space follows
            // the colon and the array holds no nested brackets.
            Files.write(changed.resolve("GET/ticketSalesProduct.json"),
                    json.replaceAll("\"policyIds\": \\[[^\\]]*\\]", "\"policyIds\": []").getBytes(StandardCharsets.UTF_8));
            return changed.toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void theOrderSummaryShowsNoExpressCheckout() {
        app.launchTo(MdxFinderActivity.class);
        app.drawFrames(4000);
        // Buying tickets without a session leads to the login screen, which the test waits for
        // before typing.
        app.click("Buy Tickets");
        app.waitFor(LoginActivity.class);
        app.type("Email Address", "mia.guest@example.com");
        app.type("Password", "Parks2024!");
        app.click("Sign In");
        app.scrollFrames(1000);
        app.waitFor(WDWTicketSalesActivity.class);

        // Picks 2 on the ticket selection, then uses the selection's Express Checkout button to
        // reach the order summary.
        app.click("2");
        app.click("Express Checkout");
        String summary = app.text();
        assertTrue(summary, summary.contains("Mia Guest"));
        // The whole screen text is the assertion message, so a failure shows what the summary
        // displayed.
        assertFalse(summary, summary.contains("Express Checkout"));
    }
}
