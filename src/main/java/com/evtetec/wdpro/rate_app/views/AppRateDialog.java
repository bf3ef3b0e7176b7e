/*
 * Counts app launches in private shared preferences and shows a three-button rating dialog once
 * both the launch count and the days since the first counted launch reach their minimums. init()
 * reads and updates the counters and registers this object as the listener of every button.
 * onClick then either sets the stop flag, opening the store through openStore on "Rate", or clears
 * the counters so counting starts over. Each choice is reported to the analytics helper when one
 * was given.
 */
package com.evtetec.wdpro.rate_app.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.rate_app.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Asks the user to rate the app in the store, once the app has been launched often enough over
 * enough days. "Later" starts the count again; "No" and "Rate" end the asking.
 */
public final class AppRateDialog implements DialogInterface.OnClickListener {

    /**
     * init and onClick must use the same file name and keys; renaming one makes the stored
     * counters and flag unreadable, so the wait starts from nothing.
     */
    static final String PREFERENCES = "com.evtetec.wdpro.rate_app";
    static final String KEY_LAUNCH_COUNT = "LAUNCH_COUNT";
    static final String KEY_FIRST_LAUNCH_MILLIS = "FIRST_LAUNCH_MILLIS";
    static final String KEY_DONT_SHOW_AGAIN = "DONT_SHOW_AGAIN";

    /**
     * Both thresholds must hold together: a seventh launch on day 2 still waits, and so does a
     * fifth launch on day 4.
     */
    static final int MIN_LAUNCHES_UNTIL_PROMPT = 7;
    static final long MIN_DAYS_UNTIL_PROMPT = 3;

    private static final String ANALYTICS_ACTION = "RateApp";
    private static final String ANALYTICS_CHOICE = "rateapp.choice";

    private final Activity activity;
    private final String message;
    private final AnalyticsHelper analyticsHelper;
    private final SharedPreferences preferences;

    public AppRateDialog(final Activity activity, final String message, final AnalyticsHelper analyticsHelper) {
        this.activity = activity;
        this.message = message;
        this.analyticsHelper = analyticsHelper;
        this.preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Counts this launch and shows the dialog when it is due.
     */
    public void init() {
        if (preferences.getBoolean(KEY_DONT_SHOW_AGAIN, false)) {
            return;
        }
        final long now = System.currentTimeMillis();
        long firstLaunch = preferences.getLong(KEY_FIRST_LAUNCH_MILLIS, 0L);
        // A stored 0 means no launch has been counted since install or since "Later" removed the
        // key, so this launch becomes the first.
        if (firstLaunch == 0L) {
            firstLaunch = now;
        }
        // The count includes this launch, so the first call stores 1 and the dialog can first
        // appear on the seventh call.
        final int launches = preferences.getInt(KEY_LAUNCH_COUNT, 0) + 1;
        preferences.edit()
                .putLong(KEY_FIRST_LAUNCH_MILLIS, firstLaunch)
                .putInt(KEY_LAUNCH_COUNT, launches)
                .apply();

        // Example: if the first launch was at day 0, a seventh launch exactly 3 days later passes,
        // because the elapsed time equals 3 × 86,400,000 ms. A finishing activity gets no dialog,
        // but the counters are already saved, so the next launch can show it.
        if (launches >= MIN_LAUNCHES_UNTIL_PROMPT
                && now - firstLaunch >= TimeUnit.DAYS.toMillis(MIN_DAYS_UNTIL_PROMPT)
                && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.rate_app_dialog_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.rate_app_positive_btn, this)
                    .setNeutralButton(R.string.rate_app_neutral_btn, this)
                    .setNegativeButton(R.string.rate_app_negative_btn, this)
                    .show();
        }
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final SharedPreferences.Editor editor = preferences.edit();
        final String choice;
        // Any button other than positive and negative, here the neutral "Later", falls to the
        // default branch.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                choice = "rate";
                editor.putBoolean(KEY_DONT_SHOW_AGAIN, true);
                openStore();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                choice = "no";
                editor.putBoolean(KEY_DONT_SHOW_AGAIN, true);
                break;
            default:
                choice = "later";
                // Removing both keys makes the next init start again from a count of 1 and the
                // current time, so the full wait repeats.
                editor.remove(KEY_LAUNCH_COUNT).remove(KEY_FIRST_LAUNCH_MILLIS);
                break;
        }
        // apply() writes to disk asynchronously, but the in-memory preferences change at once, so
        // a later init in this process already sees the new state.
        editor.apply();
        if (analyticsHelper != null) {
            final Map<String, Object> data = new HashMap<>();
            data.put(ANALYTICS_CHOICE, choice);
            analyticsHelper.trackAction(ANALYTICS_ACTION, data);
        }
        dialog.dismiss();
    }

    /**
     * The store app when there is one, else the store's web page.
     */
    private void openStore() {
        final String packageName = activity.getPackageName();
        // The market: scheme is tried first; when no app handles it, startActivity throws
        // ActivityNotFoundException and the https store page is opened instead.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
