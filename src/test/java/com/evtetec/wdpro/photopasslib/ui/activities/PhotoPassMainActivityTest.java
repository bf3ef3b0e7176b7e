package com.evtetec.wdpro.photopasslib.ui.activities;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evtetec.wdpro.photopasslib.data.json.AssociationResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The PhotoPass gallery opened by a link request from outside, started through the real
 * application the way its callers start it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPassMainActivityTest {

    @Test
    public void galleryStaysOpenAfterACompletedLinkEvenWhenRecreated() {
        Intent intent = PhotoPassMainActivity.createIntent(RuntimeEnvironment.getApplication())
                .putExtra(PhotoPassMainActivity.PHOTO_PASS_LINK_PENDING_REQUEST, true);
        ActivityController<PhotoPassMainActivity> controller =
                Robolectric.buildActivity(PhotoPassMainActivity.class, intent).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The requested link went through.
        AssociationResponse linked = new AssociationResponse();
        linked.mediaCount = 2;
        controller.get().onActivityResult(PhotoPassLinkPhotosActivity.PHOTO_PASS_LINK_REQUEST, Activity.RESULT_OK,
                new Intent().putExtra("photo_pass_link_result", linked));

        // Rotated, then a later link flow of the guest's own is cancelled.
        controller.recreate();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        controller.get().onActivityResult(PhotoPassLinkPhotosActivity.PHOTO_PASS_LINK_REQUEST,
                Activity.RESULT_CANCELED, null);

        assertFalse(controller.get().isFinishing());
    }
}
