/*
 * Checks in online for a resort stay on a copy of the default service data, with the first
 * itinerary item removed. The field initializer builds that copy before the rule starts the app.
 * The test opens the remaining stay's reservation and fills in the check-in steps in order. Each
 * check passes the whole screen text as the failure message, so a failing run shows what was on
 * screen.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.activities;

import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.eservices_ui.olci.ui.activities.CheckInActivity;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import services.ServicesStandIn;

/**
 * A stay open for online check-in (the remote configuration switches it on) is checked in from
 * its reservation: arrival time, a card, the hotel account PIN, then the review.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineCheckInFromTheStayTest {

    /**
     * The rule is built from the edited copy, so every service answer in this run comes from that
     * copy and not from the default directory.
     */
    @Rule
    public final AppRun app = new AppRun(dataWithTheLaterStayOnly());

    /** The stand-in's data without the stay under way, so the dashboard shows the later one. */
    private static File dataWithTheLaterStayOnly() {
        try {
            Path from = Paths.get(ServicesStandIn.DEFAULT_DATA);
            // A new temporary directory on each run keeps the edit away from the default data that
            // other tests read.
            Path to = Files.createTempDirectory("check-in-data");
            // The walk stream holds open directory handles, so try-with-resources closes it once
            // the copy is done.
            try (Stream<Path> files = Files.walk(from)) {
                // Files.walk lists each directory before its entries, so a target directory is
                // created before any file is copied into it.
                for (Path file : (Iterable<Path>) files::iterator) {
                    Files.copy(file, to.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            // The placeholder in this file name is matched as written, braces included.
            Path itinerary = to.resolve("GET/reservation-service/itinerary-items/{swid}.json");
            JsonObject stays = JsonParser.parseString(new String(Files.readAllBytes(itinerary), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            // This drops whichever item comes first in the array, so the test depends on the order
            // of that file.
            stays.getAsJsonArray("items").remove(0);
            Files.write(itinerary, stays.toString().getBytes(StandardCharsets.UTF_8));
            return to.toFile();
        } catch (IOException e) {
            // A field initializer may not throw a checked exception here, so the IOException is
            // wrapped.
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void theGuestChecksInOnline() {
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");
        app.click("Pine Lodge Villas");
        app.waitFor(ResortReservationDetailsActivity.class);
        assertTrue(app.text(), app.text().contains("Check in online and skip the front desk."));

        app.click("Online Check-In");
        app.waitFor(CheckInActivity.class);
        assertTrue(app.text(), app.text().contains("Online Check-In"));
        app.swipeUp();
        app.click("5:00 PM");
        app.click("Add Card Manually");
        app.type("Card Number", "4111111111111111");
        app.type("MM", "08");
        app.type("YY", "29");
        app.type("Security Code", "123");
        app.click("Add");
        // The arrival time shows on the check-in screen after the card is added, which proves that
        // the card step returned to it.
        assertTrue(app.text(), app.text().contains("You plan to arrive 5:00 PM.") && app.text().contains("Online Check-In"));
        app.swipeUp();
        app.click("Set PINs");
        assertTrue(app.text(), app.text().contains("Hotel Account PINs") && !app.text().contains("Add Payment Method"));
        app.type("PIN", "2468");
        app.type("Confirm PIN", "2468");
        app.click("Save");
        assertTrue(app.text(), app.text().contains("All PINs are set"));

        app.click("Next");
        assertTrue(app.text(), app.text().contains("Review and Submit"));
        app.click("Agree and Check In");
        // After submitting, the app goes back to the finder screen, and waitFor only passes once
        // that screen is shown.
        app.drawFrames(3000);
        app.waitFor(MdxFinderActivity.class);
    }
}
