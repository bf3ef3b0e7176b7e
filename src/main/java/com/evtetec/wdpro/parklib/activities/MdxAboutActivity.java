package com.evtetec.wdpro.parklib.activities;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.android.mdx.activities.MdxSettingsActivity;
import com.evtetec.wdpro.park.activities.AboutActivity;

/**
 * An extension of AboutActivity that overrides launching the settings menu so it is always
 * the version that MDX uses to override the base app.
 */
public class MdxAboutActivity extends AboutActivity {

	/**
	 * Targets this subclass so callers get the MDX override.
	 */
	public static Intent createIntent(final Context context) {
		return new Intent(context, MdxAboutActivity.class);
	}
	
	/**
	 * Opens the MDX settings screen instead of the base app's settings.
	 */
	@Override
    public void onSecretSettingsClicked() {
		this.navigator.to(new Intent(this, MdxSettingsActivity.class)).navigate();
	}
}
