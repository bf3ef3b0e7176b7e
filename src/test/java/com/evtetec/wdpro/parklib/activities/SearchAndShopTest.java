package com.evtetec.wdpro.parklib.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.android.mdx.activities.deeplink.MerchAppDeepLinkActivity;
import com.evtetec.wdpro.facilityui.activities.FinderDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The home's search lists what the search service answers, in its order; a shop among the results
 * offers "Shop" once the remote configuration switches merchandise on, which opens the
 * merchandise link-out and from it the merchandise app's store page; the signed-in home's
 * merchandise card opens that store page too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SearchAndShopTest {

    /** The merchandise app's page in the store, as the app's resources give it. */
    private static final String STORE_PAGE = "http://localhost:8080/store/merchandise";

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void searchResultsKeepTheServersOrderAndAShopLinksOut() {
        deviceWithABrowser();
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
        app.click("Get the Merchandise App on Google Play");
        assertEquals(STORE_PAGE + "?campaign=parkapp_shopping", String.valueOf(app.current().getIntent().getData()));
    }

    @Test
    public void aResultWhosePlaceIsNoResultIsListedToo() {
        app.launchTo(MdxFinderActivity.class);
        app.click("Tap to explore");
        app.coverAndUncover();
        app.click("Map");
        app.click("Search");
        app.type("Search", "photographer");
        ((EditText) app.find("photographer")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.idle();

        assertTrue(app.text(), app.text().contains("Castle Forecourt Photographer\n"));
    }

    @Test
    public void theSignedInHomesMerchandiseCardOpensTheStorePage() {
        deviceWithABrowser();
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");
        app.swipeUp();
        app.click("Shop the parks' merchandise");
        assertEquals(STORE_PAGE, String.valueOf(app.current().getIntent().getData()));
    }

    /** A browser that opens web pages, where the merchandise app is not installed. */
    private static void deviceWithABrowser() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo browser = new PackageInfo();
        browser.packageName = "com.example.browser";
        browser.applicationInfo = new ApplicationInfo();
        browser.applicationInfo.packageName = browser.packageName;
        packages.installPackage(browser);
        // The page shows in a plain screen; what it opened is its intent's address.
        ComponentName page = new ComponentName(browser.packageName, Activity.class.getName());
        packages.addActivityIfNotPresent(page);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        packages.addIntentFilterForActivity(page, web);
    }
}
