package com.evtetec.wdpro.parklib.activities;

import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.android.mdx.activities.deeplink.MerchAppDeepLinkActivity;
import com.evtetec.wdpro.facilityui.activities.FinderDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home's search lists what the search service answers, in its order; a shop among the results
 * offers "Shop" once the remote configuration switches merchandise on, which opens the
 * merchandise link-out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SearchAndShopTest {

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void searchResultsKeepTheServersOrderAndAShopLinksOut() {
        app.launchTo(MdxFinderActivity.class);
        app.click("Tap to explore");
        app.coverAndUncover();
        app.click("Map");
        app.click("Search");
        app.type("Search", "harbor");
        ((EditText) app.find("harbor")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.idle();

        String results = app.text();
        int coaster = results.indexOf("Comet Coaster\n");
        int raft = results.indexOf("River Raft Run\n");
        int cafe = results.indexOf("Harbor Lights Cafe\n");
        int shop = results.indexOf("Harbor Emporium\n");
        assertTrue(results, 0 <= coaster && coaster < raft && raft < cafe && cafe < shop);

        app.click("Harbor Emporium");
        app.waitFor(FinderDetailsActivity.class);
        app.click("Shop");
        app.waitFor(MerchAppDeepLinkActivity.class);
        assertTrue(app.text(), app.text().contains("Get the Merchandise App on Google Play"));
    }
}
