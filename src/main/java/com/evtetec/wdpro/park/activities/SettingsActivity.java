package com.evtetec.wdpro.park.activities;

import android.app.Activity;
import android.os.Bundle;

import com.evtetec.wdpro.park.fragments.SettingsFragment;

/**
 * The secret settings screen opened from the about screen: it shows the {@link SettingsFragment}.
 */
public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }
}
