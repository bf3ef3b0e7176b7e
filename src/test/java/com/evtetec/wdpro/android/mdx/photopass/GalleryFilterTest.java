package com.evtetec.wdpro.android.mdx.photopass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBaseFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * The gallery's filter, for a guest whose photos name no park (so the filter offers no locations):
 * the guest's own photos are only the Castle Forecourt ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = ValueAnimatorFrameDelayShadow.class)
public class GalleryFilterTest {

    @Rule
    public final AppRun app = new AppRun(AppRun.dataWith(new File("src/test/resources/com/evtetec/wdpro/android/mdx/photopass/unlocated")));

    /** As in a fresh process (see PhotosFromTheDashboardTest). */
    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(PhotoPassBaseFragment.class, "sAppContext", null);
        System.gc();
    }

    /** The filter that the guest applied, and that the filter button shows, still applies when the gallery opens again. */
    @Test
    public void galleryOpensAgainWithTheAppliedFilter() {
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");
        app.click("See All Photos");
        app.waitFor(MdxPhotoPassMainActivity.class);
        app.click("Filter photos, button");
        app.click("Only my photos");
        app.click("Apply");
        assertFalse(app.describe(), app.text().contains("Comet Coaster"));
        app.current().onBackPressed();
        app.drawFrames(1000);

        app.click("See All Photos");
        app.waitFor(MdxPhotoPassMainActivity.class);
        assertEquals("Filter photos, filter applied, button",
                app.current().findViewById(com.evtetec.wdpro.photopasslib.R.id.btn_filter_mode).getContentDescription());
        assertFalse(app.describe(), app.text().contains("Comet Coaster"));
    }
}
