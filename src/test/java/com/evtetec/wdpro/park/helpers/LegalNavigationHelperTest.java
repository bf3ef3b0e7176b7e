/*
 * Checks how the legal navigation helper routes a legal entry and tracks it. A URL entry starts a
 * view intent for the entry's string, and a fixed-content entry opens the legal detail activity
 * with its content resource id. The entry's analytics action is recorded with a privacy category,
 * or not at all when the entry has no action. Each test gets a real activity set up by
 * Robolectric. Started activities are read from its shadow, and a local analytics helper writes
 * every tracked action into a list of strings.
 */
package com.evtetec.wdpro.park.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.model.LegalEntry;
import com.evtetec.wdpro.support.activities.SwipeToDismissWithHeaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The legal links of the about and privacy screens: a web page opens in the browser, a text opens
 * in the legal detail screen, and the entry's analytics action is tracked in the privacy category.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LegalNavigationHelperTest {

    /** Actions tracked, each with its context entries. */
    private final List<String> tracked = new ArrayList<>();

    /**
     * Rebuilt before every test in setUp, so started activities and the helper never carry over
     * between tests.
     */
    private FragmentActivity activity;
    private Navigator navigator;
    private LegalNavigationHelper helper;

    /**
     * Entry with a fixed title and no detail fragment; only its type, content resource and
     * analytics action vary between tests.
     */
    private static LegalEntry entry(final LegalEntry.LegalEntryTypes type, final int content, final String action) {
        return new LegalEntry() {
            @Override
            public int getTitleResourceId() {
                return R.string.privacy_and_legal_header;
            }

            @Override
            public int getContentResourceId() {
                return content;
            }

            @Override
            public LegalEntryTypes getLegalEntryType() {
                return type;
            }

            @Override
            public Fragment getDetailFragment() {
                return null;
            }

            @Override
            public String getAnalyticsAction() {
                return action;
            }
        };
    }

    @Before
    public void setUp() {
        // setup() takes the activity through its start lifecycle so it can start other activities.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        navigator = new Navigator(activity);
        helper = new LegalNavigationHelper(activity, new RecordingAnalyticsHelper());
    }

    @Test
    public void webPageOpensInTheBrowserAndIsTracked() {
        // The intent the helper is expected to start: a view of the URL held in the entry's
        // content string.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.about_copyright)));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Registering a browser for this intent with the shadow package manager lets the view
        // intent resolve to an activity.
        Shadows.shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);

        helper.goToLegalDetail(navigator, entry(LegalEntry.LegalEntryTypes.URL, R.string.about_copyright, "TermsofUse"));

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(view.getData(), started.getData());
        // Records read as the action followed by " key=value" for each context entry, so this is
        // one entry with key link.category and value Privacy.
        assertEquals("TermsofUse link.category=Privacy", tracked.get(0));
    }

    @Test
    public void textOpensInTheDetailScreenAndAnEntryWithoutActionIsNotTracked() {
        // A null analytics action is how an entry marks that it should not be tracked.
        helper.goToLegalDetail(navigator, entry(LegalEntry.LegalEntryTypes.FIX_CONTENT, R.string.about_copyright, null));

        ShadowActivity shadowActivity = Shadows.shadowOf(activity);
        Intent started = shadowActivity.getNextStartedActivity();
        assertEquals(SwipeToDismissWithHeaderActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen receives the content resource under the "contentResourceId" extra; 0
        // is returned only when the extra is missing.
        assertEquals(R.string.about_copyright, started.getIntExtra("contentResourceId", 0));
        assertTrue(tracked.isEmpty());
    }

    /**
     * Only the two trackAction overloads record anything; every other call is accepted and
     * ignored, and getDefaultContext returns null.
     */
    private final class RecordingAnalyticsHelper implements AnalyticsHelper {
        @Override
        public void init(Application context) {
        }

        @Override
        public void addPendingTrackAction(String state, Map.Entry<String, String>... keyValueContextData) {
        }

        @Override
        public void trackAction(String action, Map.Entry<String, String>... keyValueContextData) {
            // Builds one string per call, for example "TermsofUse link.category=Privacy", so a
            // test can compare the action and its context in one assertion.
            StringBuilder record = new StringBuilder(action);
            for (Map.Entry<String, String> entry : keyValueContextData) {
                record.append(' ').append(entry.getKey()).append('=').append(entry.getValue());
            }
            tracked.add(record.toString());
        }

        @Override
        public void trackAction(String action, Map<String, Object> data) {
            // The map form records the action followed by the map's own toString output.
            tracked.add(action + " " + data);
        }

        @Override
        public void trackActionWithCustomBreadcrumb(String action, String breadcrumb, Map<String, Object> data) {
        }

        @Override
        public void trackService(String url, String time, String payloadSize, String conversationId, String httpStatus) {
        }

        @Override
        public void trackServiceError(String url, String time, String httpStatus) {
        }

        @Override
        public String normalizeString(String text) {
            return text;
        }

        @Override
        public void sendPendingTrackActions() {
        }

        @Override
        public void trackStateWithSTEM(String state, String source, Map<String, Object> data) {
        }

        @Override
        public void trackStateWithSTEM(String state, String source, Map.Entry<String, String>... keyValueContextData) {
        }

        @Override
        public void trackLocation(Location location, Map<String, Object> data) {
        }

        @Override
        public void trackLifetimeValueIncrease(BigDecimal lifeTimeValue, Map<String, Object> data) {
        }

        @Override
        public void trackTimedActionStart(String actionName, Map<String, Object> data) {
        }

        @Override
        public void trackTimedActionEnd(String actionName) {
        }

        @Override
        public Map<String, Object> getDefaultContext() {
            return null;
        }
    }
}
