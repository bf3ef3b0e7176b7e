/*
 * Starts the activation and viewer activities from the intents their createIntent methods build,
 * with the real application, and after idling the main looper checks the top bar, the fragment
 * placed in the content frame, and that the activity is still open. The isFinishing check fails a
 * test whose screen closes itself on start.
 */
package com.evtetec.wdpro.photopasslib.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.entitlement.ActivationInfo;
import com.evtetec.wdpro.photopasslib.entitlement.EntitlementList;
import com.evtetec.wdpro.photopasslib.service.MediaApiQuery;
import com.evtetec.wdpro.photopasslib.ui.entitlement.ActivateEntitlementFragment;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.DlrStyleTopBar;
import com.evtetec.wdpro.photopasslib.ui.viewer.PhotoPassViewerFragment;
import com.evtetec.wdpro.photopasslib.ui.util.DateTimeFormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Date;

/**
 * The PhotoPass screens that slide up over the app, started through the real application the way
 * their callers start them.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPassSwipeScreensTest {

    @Test
    public void activationScreenOffersTheOneDayActivationForTheCaptureDate() {
        ActivationInfo.Builder builder = new ActivationInfo.Builder();
        // The guest holds no entitlements here.
        builder.entitlementList = new EntitlementList(new ArrayList<>());
        builder.activationId = "media-1";
        builder.activationIdType = ActivationInfo.ActivationType.MEDIA;
        // Any fixed capture date works: the expected text is formatted from this same Date by the
        // same formatter, so the check holds in any time zone or locale.
        builder.captureDate = new Date(1_700_000_000_000L);
        PhotoPassActivationActivity activity = Robolectric.buildActivity(PhotoPassActivationActivity.class,
                PhotoPassActivationActivity.createIntent(RuntimeEnvironment.getApplication(), builder.build()))
                .setup().get();
        // Runs whatever setup left queued on the main looper, such as fragment transactions,
        // before the views are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        DlrStyleTopBar topBar = (DlrStyleTopBar) activity.findViewById(R.id.top_bar);
        assertEquals(activity.getString(R.string.title_activate),
                ((TextView) topBar.findViewById(R.id.txt_screen_name)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof ActivateEntitlementFragment);
        assertEquals(DateTimeFormatUtils.formatSelectedDate(builder.captureDate),
                ((TextView) activity.findViewById(R.id.photo_pass_plus_date)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void viewerScreenShowsTheChosenMediaOfTheQuery() {
        // An empty query with both position arguments at 0; the test only needs the screen to open
        // with its viewer fragment.
        PhotoPassViewerActivity activity = Robolectric.buildActivity(PhotoPassViewerActivity.class,
                PhotoPassViewerActivity.createIntent(RuntimeEnvironment.getApplication(),
                        new MediaApiQuery(new MediaApiQuery.Builder()), 0, 0))
                .setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.findViewById(R.id.top_bar) instanceof DlrStyleTopBar);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof PhotoPassViewerFragment);
        assertFalse(activity.isFinishing());
    }
}
