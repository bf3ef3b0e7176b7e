package com.evtetec.wdpro.opp.dine;

import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.opp.dine.activity.OppDineActivity;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

import org.junit.After;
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
import java.util.TimeZone;

/**
 * A signed-in guest orders food from a place of the home's dining list: menu, cart, payment with
 * the card on file, the order's status, and its cancellation, on the stand-in's venue and payment
 * services; the home's "Order Food" lists the mobile-order places and leads to the guest's orders,
 * where a tapped order opens its detail. The data adds a mobile-order place that stands under the
 * destination only, in no park, venue or resort.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileOrderFromTheHomeTest {

    @Rule
    public final AppRun app = new AppRun(dataWithAPlaceInNoPark());

    private static File dataWithAPlaceInNoPark() {
        try {
            File data = AppRun.dataWith(Files.createTempDirectory("no-park").toFile());
            Path facilities = data.toPath().resolve("POST/explorer-service/public/destinations/80007798;entityType=destination/facilities.json");
            String json = new String(Files.readAllBytes(facilities), StandardCharsets.UTF_8);
            Files.write(facilities, json.replaceFirst("\"added\": \\[", "\"added\": [\n"
                    + "    {\"id\": \"90001236;entityType=restaurant\", \"type\": \"restaurant\", \"name\": \"Lakeside Kiosk\",\n"
                    + "      \"facets\": [{\"id\": \"mobile-order\", \"urlFriendlyId\": \"mobile-order\", \"value\": \"Mobile Order\", \"category\": \"diningExperience\"}],\n"
                    + "      \"ancestors\": [{\"id\": \"80007798;entityType=destination\", \"type\": \"destination\"}],\n"
                    + "      \"relatedLocations\": [{\"type\": \"primaryLocation\", \"coordinates\": {\"guestEntrance\": {\"latitude\": 28.4100, \"longitude\": -81.5800}}}]},")
                    .getBytes(StandardCharsets.UTF_8));
            return data;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private final TimeZone phoneZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(phoneZone);
    }

    @Test
    public void aGuestOrdersTwoItemsPaysAndCancels() {
        // On a phone outside the park's zone the menu tells the pick-up end (23:59) in the park's time.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");
        app.pressBack();
        app.click("Map");
        app.click("Dining");
        app.click("Harbor Lights Cafe");
        app.click("Order Food");
        app.waitFor(OppDineActivity.class);
        assertTrue(app.text(), app.text().contains("Lunch pickup until 11:59 PM"));

        app.click("Harbor Burger");
        app.click("Add to Order");
        app.swipeUp();
        app.click("Frozen Lemonade");
        app.click("Add to Order");
        app.click("View My Order");
        assertTrue(app.text(), app.text().contains("My Order (2)"));

        app.swipeUp();
        app.click("Review & Purchase");
        // Not yet read to the end: the order cannot be placed.
        app.click("Place Order");
        app.swipeUp();
        app.swipeUp();
        assertTrue(app.text(), app.text().contains("1111 (exp. 08/2029)") && app.text().contains("$17.55"));
        app.click("Place Order");
        assertTrue(app.text(), app.text().contains("Order 1042 placed"));

        app.swipeUp();
        app.swipeUp();
        app.click("Cancel Order");
        app.click("Yes, Cancel");
        assertTrue(app.text(), app.text().contains("Order 1042 cancelled"));
    }

    @Test
    public void orderFoodOnTheHomeListsThePlacesAndMyOrders() {
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");
        app.click("Order Food");
        assertTrue(app.text(), app.text().contains("Harbor Lights Cafe"));
        app.click("My Orders");
        assertTrue(app.text(), app.text().contains("Past Orders\nHarbor Lights Cafe") && app.text().contains("Order 1038 picked up"));
        app.click("Order 1038 picked up");
        assertTrue(app.text(), app.text().contains("Order #1038") && app.text().contains("Harbor Burger"));
    }

    @Test
    public void aPlaceInNoParkLeavesTheOtherPlacesListed() {
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");
        app.click("Order Food");
        assertTrue(app.text(), app.text().contains("Harbor Lights Cafe") && app.text().contains("Savanna Grill"));
    }
}
