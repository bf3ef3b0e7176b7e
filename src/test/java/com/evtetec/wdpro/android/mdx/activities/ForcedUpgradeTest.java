package com.evtetec.wdpro.android.mdx.activities;

import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.android.mdx.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * When the remote configuration asks for a newer version than the app's, the app stays at the
 * splash with the upgrade dialog, at the first launch and at the next.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpgradeTest {

    @Rule
    public final AppRun app = new AppRun(new File("src/test/resources/com/evtetec/wdpro/android/mdx/activities/forced-upgrade"));

    @Test
    public void aHigherMinimumVersionHoldsTheAppAtTheUpgradeDialog() {
        for (int launch = 0; launch < 2; launch++) {
            app.launch();
            app.drawFrames(3000);
            assertTrue(app.current() instanceof SplashActivity);
            assertTrue(app.text(), app.text().contains("Update Required"));
        }
    }
}
