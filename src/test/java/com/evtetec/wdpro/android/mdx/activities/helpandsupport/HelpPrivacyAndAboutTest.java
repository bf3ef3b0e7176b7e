/*
 * Walks from the home's dashboard into the legal and help screens with AppRun and checks the
 * address each entry loads. It finds the shown web view in the front window and reads the last URL
 * Robolectric recorded for it. back() presses back and then draws frames, so the previous screen
 * is in front before the next click.
 */
package com.evtetec.wdpro.android.mdx.activities.helpandsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.parklib.activities.AboutActivity;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From the home's dashboard, a guest opens Privacy & Legal and About: each legal entry opens the
 * page at its address, help opens its pages, and About This App shows the app's version and build
 * with its links.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HelpPrivacyAndAboutTest {

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void legalAndHelpEntriesOpenTheirPages() {
        app.launchTo(MdxFinderActivity.class);
        // Four seconds of frames let the home finish laying out its dashboard before its entries
        // are clicked.
        app.drawFrames(4000);

        app.click("Privacy & Legal");
        app.waitFor(PrivacyAndLegalActivity.class);
        app.click("Terms of Use");
        assertEquals("https://www.example.com/legal/terms-of-use", shownPage());
        // The first back closes the page and the second leaves Privacy & Legal, returning to the
        // home's dashboard.
        back();
        back();

        app.click("About");
        app.waitFor(HelpCenterActivity.class);
        app.click("Park Rules");
        assertEquals("https://www.example.com/help/park-rules", shownPage());
        back();
        app.click("About This App");
        app.waitFor(AboutActivity.class);
        String about = app.text();
        // Each label and its value appear on separate lines in app.text(); the whole text is the
        // failure message, so a mismatch shows what the screen held.
        assertTrue(about, about.contains("Version\n4.9.1") && about.contains("Build\n4.9.1 (491)")
                && about.contains("Email Us") && about.contains("Frequently Asked Questions"));
        app.click("Submission Policy");
        assertEquals("https://www.example.com/legal/submission-policy", shownPage());
    }

    private void back() {
        app.current().onBackPressed();
        app.drawFrames(1000);
    }

    /** The address that the web view of the screen in front loads. */
    private String shownPage() {
        WebView page = webView(app.current().getWindow().getDecorView());
        // Null when no web view is shown, so the caller's assertEquals fails with a message rather
        // than throwing.
        return page == null ? null : shadowOf(page).getLastLoadedUrl();
    }

    /**
     * Depth-first search in child order for the first WebView that isShown, which needs it and all
     * its ancestors to be visible, so hidden web views are skipped.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView && view.isShown()) {
            return (WebView) view;
        }
        // The loop condition checks the view type on each pass, so a view with no children ends
        // the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
