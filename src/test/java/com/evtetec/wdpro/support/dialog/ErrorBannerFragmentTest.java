/*
 * Checks the banner that Banner's builder shows as a fragment found by its tag. The tests cover
 * its message, the retry and close buttons, replacement by a newer banner, the self-closing
 * positive banner and closing when the screen is rebuilt. The shared listener records "retry tag"
 * or "dismiss tag" in events. Each test shows a banner, idles the main looper so the fragment
 * transaction runs, and then looks the fragment up by its tag.
 */
package com.evtetec.wdpro.support.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.evtetec.wdpro.support.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The banner the screens drop from the top to tell of an error, with its retry and close buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorBannerFragmentTest {

    /**
     * The activity's theme reads the resources of the support libraries, whose R classes are
     * compiled only when something names them.
     */
    static final Class<?>[] LIBRARY_RESOURCES = {android.support.v7.appcompat.R.class};

    /**
     * The controller is kept so a test can recreate the activity, after which the activity field
     * is replaced with the new instance.
     */
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    private final List<String> events = new ArrayList<>();

    private final ErrorBannerFragment.ErrorBannerListener listener = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String tag) {
            events.add("retry " + tag);
        }

        @Override
        public void onErrorBannerDismiss(String tag) {
            events.add("dismiss " + tag);
        }
    };

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
    }

    /**
     * The looper is idled first because a committed fragment transaction runs later from the main
     * queue. The lookup returns null once the banner has been removed.
     */
    private ErrorBannerFragment shown(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (ErrorBannerFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void theBannerShowsItsMessageAndItsRetryButtonCallsTheRetryListener() {
        Banner.from("We could not load your plans.", "LOADING_PLANS", activity).withRetry().addListener(listener).show();

        ErrorBannerFragment banner = shown("LOADING_PLANS");
        View view = banner.getView();
        assertEquals("We could not load your plans.",
                ((TextView) view.findViewById(R.id.banner_message)).getText().toString());
        // withRetry() is what makes the retry button visible; the next test, which leaves it out,
        // expects the button to be GONE.
        assertEquals(View.VISIBLE, view.findViewById(R.id.banner_retry).getVisibility());

        view.findViewById(R.id.banner_retry).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[retry LOADING_PLANS]", events.toString());
        // A single retry click reports once and also removes the banner.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("LOADING_PLANS"));
    }

    @Test
    public void theCloseButtonDismissesTheBannerOnceEvenIfTheListenerClosesItAgain() {
        final Banner.Builder builder = Banner.from("Check your connection.", "NETWORK", activity);
        // The second listener closes the banner again from inside its own dismiss callback, yet
        // the expected list holds one dismiss, so the repeated close must not report again.
        builder.addListener(listener).addListener(new ErrorBannerFragment.ErrorBannerListener() {
            @Override
            public void onErrorBannerRetry(String tag) {
            }

            @Override
            public void onErrorBannerDismiss(String tag) {
                Banner.dismissCurrentBanner();
            }
        }).show();
        ErrorBannerFragment banner = shown("NETWORK");
        assertEquals(View.GONE, banner.getView().findViewById(R.id.banner_retry).getVisibility());

        banner.getView().findViewById(R.id.banner_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[dismiss NETWORK]", events.toString());
    }

    @Test
    public void aNewBannerReplacesTheShownOneWithoutItsListenersHearingOfIt() {
        Banner.from("First", "FIRST", activity).addListener(listener).show();
        assertNotNull(shown("FIRST"));

        // Showing a second banner removes the first without calling its listener's dismiss, which
        // is why events stays empty.
        Banner.from("Second", "SECOND", activity).addListener(listener).show();

        assertNotNull(shown("SECOND"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("FIRST"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void aPositiveBannerClosesByItselfAsADismiss() {
        Banner.Builder builder = Banner.from("Your information was updated.", "UPDATED", activity);
        // The builder's hierarchy field is set directly, since POSITIVE_ALERT is the kind that
        // closes on its own.
        builder.hierarchy = Banner.Hierarchy.POSITIVE_ALERT;
        builder.addListener(listener).show();
        assertNotNull(shown("UPDATED"));
        assertTrue(events.isEmpty());

        // Advancing the looper by exactly AUTO_DISMISS_DELAY_MS fires the close, which reaches the
        // listener as an ordinary dismiss.
        shadowOf(Looper.getMainLooper()).idleFor(ErrorBannerFragment.AUTO_DISMISS_DELAY_MS, TimeUnit.MILLISECONDS);

        assertEquals("[dismiss UPDATED]", events.toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("UPDATED"));
    }

    /**
     * The listeners of a banner live only as long as the screen that gave them: a banner that the
     * system rebuilds with the screen (after a rotation) closes rather than show buttons that tell
     * no one.
     */
    @Test
    public void aBannerWithListenersClosesWhenTheScreenIsRebuilt() {
        Banner.from("We could not load your plans.", "LOADING_PLANS", activity).withRetry().addListener(listener).show();
        assertNotNull(shown("LOADING_PLANS"));

        // The activity reference is swapped so that shown() searches the rebuilt activity's
        // fragment manager.
        activity = controller.recreate().get();

        assertNull(shown("LOADING_PLANS"));
        // Closing because of the rebuild reports nothing to the listeners of the old screen.
        assertTrue(events.isEmpty());
    }
}
