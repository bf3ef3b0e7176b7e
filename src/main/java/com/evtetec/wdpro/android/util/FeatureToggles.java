package com.evtetec.wdpro.android.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;

/**
 * Enum lists all features currently being feature gated in the app. This feature gating is controlled via the
 * shared preferences; all gated features can be enabled at once with a global override.
 */
public enum FeatureToggles {
    /* Allows taking screenshots in Ticket Sales */
    TICKET_SALES_ENABLE_SCREENSHOT("pref_ticket_sales_enable_screenshot",
            "Enable screenshot for Ticket Sales", "To toggle enabling taking screenshots", false),

    /* Enables PhotoPass */
    PHOTOPASS_ENABLE("pref_enable_photopass", "Enable PhotoPass", "", true),

    /* Enables the Merch App integration */
    MERCH_APP_ENABLE("pref_enable_merch_app", "Enable Merch App Integration",
            "Whether to enable or not Merch App Integration", false);

    /* Title of the feature displayed in the setting. */
    public final String mTitle;

    /* Summary of the feature. */
    public final String mSummary;

    /* Preference key associated with this feature. */
    public final String mPreferenceKey;

    /* Whether the feature is active by default */
    public final boolean mDefaultActive;

    /**
     * The preference key comes first here, ahead of the title, unlike the order of the fields.
     */
    private FeatureToggles(String preferenceKey, String title, String summary, boolean defaultActive) {
        mTitle = title;
        mSummary = summary;
        mPreferenceKey = preferenceKey;
        mDefaultActive = defaultActive;
    }

    /**
     * Preferences are read on every call, so a changed toggle takes effect without a restart.
     */
    public final boolean isActive() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MdxApplication
                .getGlobalContext());
        boolean isDeveloperActive = preferences.getBoolean("show_all_gated_features", false);
        boolean isFeatureToggleActive = preferences.getBoolean(mPreferenceKey, false);
        // Any one source enables a feature. A feature whose default is true, such as
        // PHOTOPASS_ENABLE, cannot be switched off through its preference, and a missing
        // preference counts as false.
        return mDefaultActive || isDeveloperActive || isFeatureToggleActive;
    }
}
