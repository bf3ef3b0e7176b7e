/*
 * Turns Picasso's debug indicators and its logging on or off together to match the checkbox value,
 * using the instance obtained for the application context.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.preference.Preference;

import com.squareup.picasso.Picasso;

final class PicassoChangeListener implements Preference.OnPreferenceChangeListener {
    final MdxSettingsActivity activity;

    PicassoChangeListener(MdxSettingsActivity mdxSettingsActivity) {
        this.activity = mdxSettingsActivity;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // A value that is not a Boolean throws ClassCastException at this cast.
        Boolean state = (Boolean) newValue;
        Picasso.with(this.activity.getApplicationContext()).setIndicatorsEnabled(state.booleanValue());
        Picasso.with(this.activity.getApplicationContext()).setLoggingEnabled(state.booleanValue());
        return true;
    }
}
