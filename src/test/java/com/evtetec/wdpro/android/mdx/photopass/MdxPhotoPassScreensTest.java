/*
 * Starts the app's three PhotoPass activities, each from the factory intent its class offers, and
 * checks which fragment fills the content frame. Before each test, a guest id and a profile are
 * written into the session's authentication manager. After each test, every activity recorded by
 * start is destroyed before the logout. The gallery is also started once more after a logout, when
 * it must already be finishing.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.photopasslib.entitlement.ActivationInfo;
import com.evtetec.wdpro.photopasslib.entitlement.EntitlementList;
import com.evtetec.wdpro.photopasslib.service.MediaApiQuery;
import com.evtetec.wdpro.photopasslib.ui.entitlement.ActivateEntitlementFragment;
import com.evtetec.wdpro.photopasslib.ui.gallery.PhotoPassGalleryFragment;
import com.evtetec.wdpro.photopasslib.ui.viewer.PhotoPassViewerFragment;
import com.evtetec.wdpro.service.model.PersonName;
import com.evtetec.wdpro.service.model.UserMinimumProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The app's PhotoPass screens, started through the real application the way the app starts them:
 * a signed-in guest gets the gallery, the viewer and the activation screen; a signed-out one is
 * sent back.
 */
@RunWith(RobolectricTestRunner.class)
public class MdxPhotoPassScreensTest {

    private AuthenticationManager authenticationManager;

    /** The screens started here; they leave as the user leaves, so late answers reach none of them. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void signIn() {
        // Taken from the running application's session rather than built here, so the sign-in
        // below changes that application's own state.
        authenticationManager = ((MdxApplication) RuntimeEnvironment.getApplication()).getSession().authenticationManager;
        // A guest id on the account plus a minimum profile is what these screens accept as signed
        // in; the gallery test shows that logout undoes it.
        authenticationManager.accountManager.setUserData(authenticationManager.getAccount(),
                "com.evtetec.wdpro.android.mdx.guest.swid", "{GUEST-1}");
        authenticationManager.updateUserData(new UserMinimumProfile("XID-1",
                new PersonName(null, "Ann", null, "Lee", null), true, null));
    }

    @After
    public void signOut() {
        for (ActivityController<?> controller : started) {
            // Each activity goes through pause, stop and destroy in that order, as when a user
            // leaves it, before logout clears the session.
            controller.pause().stop().destroy();
        }
        authenticationManager.logout();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume. Idling the main looper
        // afterwards runs the tasks those steps posted, so the fragment is in place when the test
        // looks for it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        T activity = controller.get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void galleryOpensForASignedInGuestOnly() {
        MdxPhotoPassMainActivity activity = start(MdxPhotoPassMainActivity.class,
                MdxPhotoPassMainActivity.createIntentToShowPhotoPassGallery(RuntimeEnvironment.getApplication()));
        assertFalse(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof PhotoPassGalleryFragment);

        authenticationManager.logout();
        // After logout the same intent yields an activity that is already finishing, so the
        // gallery turns a signed-out guest away.
        assertTrue(start(MdxPhotoPassMainActivity.class,
                MdxPhotoPassMainActivity.createIntentToShowPhotoPassGallery(RuntimeEnvironment.getApplication()))
                .isFinishing());
    }

    @Test
    public void viewerOpensOnTheChosenMediaOfTheQuery() {
        MdxPhotoPassViewerActivity activity = start(MdxPhotoPassViewerActivity.class,
                MdxPhotoPassViewerActivity.newIntent(Robolectric.buildActivity(Activity.class).get(),
                        new MediaApiQuery(new MediaApiQuery.Builder()), 0, 0));
        assertFalse(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof PhotoPassViewerFragment);
        assertEquals(activity.getString(R.string.title_action_bar), activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void activationScreenHostsTheActivationOfTheGivenMedia() {
        ActivationInfo.Builder builder = new ActivationInfo.Builder();
        // The builder's fields are filled one by one (an empty entitlement list, a media id, the
        // MEDIA type and the current time as capture date), and build is called only after all are
        // set.
        builder.entitlementList = new EntitlementList(new ArrayList<>());
        builder.activationId = "media-1";
        builder.activationIdType = ActivationInfo.ActivationType.MEDIA;
        builder.captureDate = new Date();
        MdxEntitlementActivationActivity activity = start(MdxEntitlementActivationActivity.class,
                MdxEntitlementActivationActivity.createIntentToActivateEntitlement(RuntimeEnvironment.getApplication(),
                        builder.build()));
        assertFalse(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof ActivateEntitlementFragment);
    }
}
