package com.evtetec.wdpro.photopasslib.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * A PhotoPass screen shows one error banner at a time and takes it down by its tag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorBannerControllerTest {

    @Test
    public void bannerIsStillRemovedByItsTagAfterAHideForAnotherBanner() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ErrorBannerController controller = new ErrorBannerController(activity, null);

        controller.showErrorBanner(new PhotoPassBaseFragment(),
                new ErrorBanner.ErrorBannerBuilder("media_list", "Could not load your photos").errorBanner);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("media_list"));

        // Another banner's hide leaves this banner on screen ...
        controller.hideErrorBannerFragmentIfVisible("network");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("media_list"));

        // ... and its own hide still takes it down.
        controller.hideErrorBannerFragmentIfVisible("media_list");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("media_list"));
    }
}
