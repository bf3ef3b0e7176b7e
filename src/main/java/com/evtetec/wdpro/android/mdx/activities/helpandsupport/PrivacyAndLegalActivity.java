/*
 * Hosts the privacy-and-legal screen, showing a PrivacyAndLegalViewFragment on first creation and
 * logging an analytics state on each resume. Link clicks from the fragment are accepted only for
 * URL-typed entries: known AboutLegalEntries constants are tracked under the Privacy category, and
 * every URL entry then opens in WebViewSecondLevelActivity.
 */
package com.evtetec.wdpro.android.mdx.activities.helpandsupport;

import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.activities.common.SnowballMainActivity;
import com.evtetec.wdpro.android.mdx.models.helpandsupport.AboutLegalEntries;
import com.evtetec.wdpro.park.model.LegalEntry;
import com.evtetec.wdpro.parklib.fragments.PrivacyAndLegalViewFragment;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingUpAnimation;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

public class PrivacyAndLegalActivity extends SnowballMainActivity implements PrivacyAndLegalViewFragment.PrivacyAndLegalListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.menu_rightnow_settings_privacy);
		// Skipped on recreation, where the fragment comes back from saved state.
		if (savedInstanceState == null) {
			FragmentNavigationEntry.Builder builder = navigator.to(new PrivacyAndLegalViewFragment());
			builder.noPush = true;
			builder.navigate();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		analyticsHelper.trackStateWithSTEM("tools/privacyandlegal", getClass().getSimpleName(), analyticsHelper.getDefaultContext());
	}

	@SuppressWarnings("OverlyLongMethod")
	@Override
	public final void onLinkClicked(LegalEntry entry) {
		// Tracking sits inside this branch, so a non-URL entry throws without any analytics call.
		if (entry.getLegalEntryType() == LegalEntry.LegalEntryTypes.URL) {
			// URL entries of other LegalEntry types skip tracking but still open below. A constant
			// with no case leaves the label null, which the isNullOrEmpty check filters out.
			if(entry instanceof AboutLegalEntries) {
				String contentDescription = null;
				switch ((AboutLegalEntries) entry) {
					case TERMS_OF_USE:
						contentDescription = "TermsofUse";
						break;
					case PRIVACY_POLICY:
						contentDescription = "PrivacyPolicy";
						break;
					case TERMS_AND_CONDITIONS:
						contentDescription = "TermsAndConditions";
						break;
					case MY_MAGIC_PLUS_PRIVACY:
						contentDescription = "MyMagicPlusPrivacy";
						break;
					case RADIO_FREQUENCY_TECHNOLOGY:
						contentDescription = "RadioFrequencyTechnology";
						break;
					case LEGAL_NOTICES:
						contentDescription = "LegalNotices";
						break;
				}
				if (!Strings.isNullOrEmpty(contentDescription)) {
					analyticsHelper.trackAction(contentDescription, Maps.immutableEntry("link.category", "Privacy"));
				}
			}
			// The content resource id is resolved to its string, and that string is passed to the
			// web view activity's intent.
			Intent intent = WebViewSecondLevelActivity.createIntent(this, getString(entry.getContentResourceId()));
			navigator.to(intent).withAnimations(new SlidingUpAnimation()).navigate();
		} else {
			throw new UnsupportedOperationException("Operation not supported - " + entry.toString());
		}
	}
}
