/*
 * Checks start-up of the real application and its launcher screens under Robolectric: how the
 * application is wired and which environment it picks, the hand-off from loader to splash to
 * tutorial, and that pausing and resuming the splash still starts the tutorial only once. It also
 * checks how remote configuration events posted on the application's bus update the application
 * and a shared preference. The application is one instance per test run, so a test resets any flag
 * it asserts on before acting. AsyncTask work either runs at once on the calling thread or is held
 * in a list, chosen through ShadowPausedAsyncTask.overrideExecutor.
 */
package com.evtetec.wdpro.android.mdx.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfig;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManager;
import com.evtetec.wdpro.parklib.activities.TutorialSecondLevelActivity;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The app starts at MdxApplication (the manifest names it), builds its graph, and its launcher
 * chain goes from the loader through the splash screen to the tutorial of a first run.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchChainTest {

    @Test
    public void applicationBuildsItsComponentAndSelectsTheLocalEnvironment() {
        MdxApplication application = (MdxApplication) RuntimeEnvironment.getApplication();

        assertSame(application, MdxApplication.getGlobalContext());
        assertNotNull(application.mdxComponent);
        assertNotNull(application.getApiClientComponent().getRemoteConfigManager());
        assertNotNull(application.session);
        // The settings of the app point every service at this machine.
        assertEquals("local", application.getMdxSettings().config.selectedEnvironment);
        assertTrue(application.mdxConfig.getServiceBaseUrl().startsWith("http://localhost"));
    }

    @Test
    public void loaderOpensTheSplashScreenWhichOpensTheTutorialOfAFirstRun() {
        // Runs each AsyncTask's background work at once on the calling thread, so the loader's and
        // the splash's tasks finish inside setup() without a worker thread.
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());

        LoaderActivity loader = Robolectric.buildActivity(LoaderActivity.class).setup().get();
        // getNextStartedActivity takes the first intent the loader started, and the splash is then
        // built from that same intent, so it sees the loader's extras.
        Intent splashIntent = shadowOf(loader).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        assertTrue(loader.isFinishing());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        // Runs the main-looper messages already due, such as the results that the directly run
        // tasks post back to the main thread, before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent tutorialIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(TutorialSecondLevelActivity.class.getName(), tutorialIntent.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSplashScreenCoveredAndUncoveredWithinItsDelayOpensTheNextScreenOnce() {
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());

        LoaderActivity loader = Robolectric.buildActivity(LoaderActivity.class).setup().get();
        Intent splashIntent = shadowOf(loader).getNextStartedActivity();
        // The splash screen's timers wait here until the shade is gone, as within its 1.5 seconds.
        final List<Runnable> timers = new ArrayList<>();
        // Swapped in only after the loader has run, so the loader's tasks still finish at once
        // while the splash's are held.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable timer) {
                timers.add(timer);
            }
        });
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup();
        // The notification shade pauses and resumes the splash screen.
        splash.pause().resume();
        // The size is read again on each pass, so a timer that queues another while it runs is run
        // too.
        for (int i = 0; i < timers.size(); i++) {
            timers.get(i).run();
        }
        shadowOf(Looper.getMainLooper()).idle();

        Intent tutorialIntent = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(TutorialSecondLevelActivity.class.getName(), tutorialIntent.getComponent().getClassName());
        // Null here means the splash started only one activity, although its timers may have been
        // queued more than once.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void remoteConfigurationResponseIsKeptForTheScreensAndAFailureIsRemembered() {
        MdxApplication application = (MdxApplication) RuntimeEnvironment.getApplication();
        // Cleared first, so the check after the post shows that the failure event set it, not
        // start-up.
        application.remoteConfigServiceResponseReceived = false;

        RemoteConfigManager.RemoteConfigEvent failure = new RemoteConfigManager.RemoteConfigEvent();
        failure.setException(new java.io.IOException("unreachable"));
        // Otto delivers a post to the registered subscribers before returning, so the checks right
        // after it see the application's reaction.
        application.bus.post(failure);

        assertTrue(application.remoteConfigServiceResponseReceived);
        // A failed request is remembered, so that the next reconnection fetches the configuration.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("pref_remote_config_last_update_successful", true));

        // Empty maps are enough: the test only checks that this exact instance is kept.
        RemoteConfig remoteConfig = new RemoteConfig(new HashMap<RemoteConfig.ConfigurationIntProperty, Integer>(),
                new HashMap<RemoteConfig.ConfigurationBooleanProperty, Boolean>());
        RemoteConfigManager.RemoteConfigEvent success = new RemoteConfigManager.RemoteConfigEvent();
        success.setResult(remoteConfig);
        application.bus.post(success);

        assertSame(remoteConfig, application.mdxConfig.getRemoteConfig());
        // The default here is the opposite of the expected value, as in the earlier check, so a
        // missing key fails both checks.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("pref_remote_config_last_update_successful", false));
    }
}
