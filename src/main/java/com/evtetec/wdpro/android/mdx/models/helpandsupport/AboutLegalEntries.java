/*
 * Lists the legal pages of the About section as constants of the LegalEntry interface. Each
 * constant holds a title string resource, a content string resource, an entry type and an
 * analytics action name. The constructor stores those four values and the getters return them
 * unchanged, so a screen that lists LegalEntry items can read any constant the same way.
 */
package com.evtetec.wdpro.android.mdx.models.helpandsupport;

import android.support.v4.app.Fragment;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.park.model.LegalEntry;

/**
 * Every entry opens as a URL and none supplies a detail fragment, so the content resource is the
 * address of the page that gets shown.
 */
public enum AboutLegalEntries implements LegalEntry {
	TERMS_OF_USE(R.string.terms_of_use, R.string.terms_of_use_url, LegalEntryTypes.URL, "TermsofUse"),
	PRIVACY_POLICY(R.string.privacy_policy, R.string.privacy_policy_url, LegalEntryTypes.URL, "PrivacyPolicy"),
	TERMS_AND_CONDITIONS(R.string.terms_and_conditions, R.string.terms_and_conditions_url, LegalEntryTypes.URL, "TermsAndConditions"),
	MY_MAGIC_PLUS_PRIVACY(R.string.mymagic_plus_privacy, R.string.mymagic_plus_privacy_url, LegalEntryTypes.URL, "MyMagicPlusPrivacy"),
	RADIO_FREQUENCY_TECHNOLOGY(R.string.radio_frequency_technology, R.string.radio_frequency_technology_url, LegalEntryTypes.URL, "RadioFrequencyTechnology"),
	LEGAL_NOTICES(R.string.legal_notices, R.string.legal_notices_url, LegalEntryTypes.URL, "LegalNotices"),
	/**
	 * This is the only constant with a null analytics action, so getAnalyticsAction returns null
	 * here and callers must cope with that.
	 */
	ELECTRONIC_COMMUNICATIONS_DISCLOSURE(R.string.electronic_communications_title, R.string.electronic_communications_url, LegalEntryTypes.URL, null);

	/**
	 * These four fields are set only by the constructor, and nothing in the enum changes them
	 * afterward.
	 */
	private int titleResId;
	private int contentResId;
	private LegalEntryTypes type;
	private String analyticsAction;

	AboutLegalEntries(int titleResId, int contentResId, LegalEntryTypes type, String analyticsAction) {
		this.titleResId = titleResId;
		this.contentResId = contentResId;
		this.type = type;
		this.analyticsAction = analyticsAction;
	}

	@Override
	public final int getTitleResourceId() {
		return titleResId;
	}

	@Override
	public final int getContentResourceId() {
		return contentResId;
	}

	@Override
	public final LegalEntryTypes getLegalEntryType() {
		return type;
	}

	@Override
	public final Fragment getDetailFragment() {
		return null;
	}

	@Override
	public final String getAnalyticsAction() {
		// The action string is returned as given, for example "TermsofUse" for TERMS_OF_USE.
		return analyticsAction;
	}
}
