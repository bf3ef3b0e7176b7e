/*
 * Stand-in for com.tjeannin.apprate.AppRate (the AppRate library, not served by Maven Central).
 * Written from the app's calls only: it counts launches and days since the first launch, notes
 * whether the app crashed, and asks once for a store rating when the thresholds are met.
 */
package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.concurrent.TimeUnit;

/**
 * init first installs a CrashRecorder as the default uncaught-exception handler unless one is
 * already there, so the crash flag is committed before the earlier handler runs. It then skips
 * counting once the rate or refuse button was chosen, or after a crash when
 * setShowIfAppHasCrashed(false) was given. Otherwise it stores the count and first-launch time and
 * shows the dialog. Both thresholds start at 0, so with no setters the first init prompts. The
 * neutral button clears both stored values, restarting the wait.
 */
public class AppRate implements DialogInterface.OnClickListener {

    static final String PREFERENCES = "com.tjeannin.apprate";
    static final String KEY_LAUNCH_COUNT = "launch_count";
    static final String KEY_FIRST_LAUNCH = "first_launch_millis";
    static final String KEY_DONT_SHOW_AGAIN = "dont_show_again";
    static final String KEY_APP_CRASHED = "app_crashed";

    private final Activity hostActivity;
    private final SharedPreferences preferences;
    private long minLaunchesUntilPrompt;
    private long minDaysUntilPrompt;
    private boolean showIfAppHasCrashed = true;

    public AppRate(Activity hostActivity) {
        this.hostActivity = hostActivity;
        this.preferences = hostActivity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public AppRate setMinLaunchesUntilPrompt(long minLaunchesUntilPrompt) {
        this.minLaunchesUntilPrompt = minLaunchesUntilPrompt;
        return this;
    }

    public AppRate setMinDaysUntilPrompt(long minDaysUntilPrompt) {
        this.minDaysUntilPrompt = minDaysUntilPrompt;
        return this;
    }

    public AppRate setShowIfAppHasCrashed(boolean showIfAppHasCrashed) {
        this.showIfAppHasCrashed = showIfAppHasCrashed;
        return this;
    }

    /**
     * Counts this launch and asks for a rating when it is due.
     */
    public void init() {
        recordCrashes();
        if (preferences.getBoolean(KEY_DONT_SHOW_AGAIN, false)) {
            return;
        }
        if (!showIfAppHasCrashed && preferences.getBoolean(KEY_APP_CRASHED, false)) {
            return;
        }
        final long now = System.currentTimeMillis();
        final long firstLaunch = preferences.getLong(KEY_FIRST_LAUNCH, now);
        final long launches = preferences.getLong(KEY_LAUNCH_COUNT, 0L) + 1;
        preferences.edit().putLong(KEY_FIRST_LAUNCH, firstLaunch).putLong(KEY_LAUNCH_COUNT, launches).apply();

        if (launches >= minLaunchesUntilPrompt && now - firstLaunch >= TimeUnit.DAYS.toMillis(minDaysUntilPrompt)
                && !hostActivity.isFinishing()) {
            final CharSequence appName = hostActivity.getApplicationInfo().loadLabel(hostActivity.getPackageManager());
            new AlertDialog.Builder(hostActivity)
                    .setTitle("Rate " + appName)
                    .setMessage("If you enjoy using " + appName + ", would you mind taking a moment to rate it?")
                    .setPositiveButton("Rate it", this)
                    .setNeutralButton("Remind me later", this)
                    .setNegativeButton("No, thanks", this)
                    .show();
        }
    }

    /**
     * Notes an uncaught exception before the previous handler ends the app.
     */
    private void recordCrashes() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof CrashRecorder) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashRecorder(preferences, previous));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final SharedPreferences.Editor editor = preferences.edit();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            editor.putBoolean(KEY_DONT_SHOW_AGAIN, true);
            final String packageName = hostActivity.getPackageName();
            try {
                hostActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                hostActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            editor.putBoolean(KEY_DONT_SHOW_AGAIN, true);
        } else {
            editor.remove(KEY_LAUNCH_COUNT).remove(KEY_FIRST_LAUNCH);
        }
        editor.apply();
        dialog.dismiss();
    }

    private static final class CrashRecorder implements Thread.UncaughtExceptionHandler {
        private final SharedPreferences preferences;
        private final Thread.UncaughtExceptionHandler previous;

        CrashRecorder(SharedPreferences preferences, Thread.UncaughtExceptionHandler previous) {
            this.preferences = preferences;
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            preferences.edit().putBoolean(KEY_APP_CRASHED, true).commit();
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }
}
