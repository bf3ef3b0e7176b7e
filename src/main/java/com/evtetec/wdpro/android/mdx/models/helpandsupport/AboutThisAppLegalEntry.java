/*
 * Lists the help items of the About This App screen as LegalEntry constants, each with a title
 * resource, a URL string resource, the URL entry type and an analytics action name. Its getters
 * return these stored values, and getDetailFragment returns null for all four constants, so their
 * content is reached only through the URL resource.
 */
package com.evtetec.wdpro.android.mdx.models.helpandsupport;

import android.support.v4.app.Fragment;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.park.model.LegalEntry;

public enum AboutThisAppLegalEntry implements LegalEntry {
	FREQUENTLY_ASKED_QUESTIONS(R.string.about_this_app_faqs_item, R.string.about_this_app_faqs_url, LegalEntryTypes.URL, "FAQ"),
	PARK_RULES(R.string.about_this_app_park_rules_item, R.string.about_this_app_park_rules_url, LegalEntryTypes.URL, "ParkRules"),
	CALL_WDW_RESORT(R.string.about_this_app_call_wdw_resort_item, R.string.about_this_app_call_wdw_resort_url, LegalEntryTypes.URL, "CallWDW"),
	/**
	 * Each of the four constants passes a non-null analytics action, so getAnalyticsAction never
	 * returns null for this enum.
	 */
	SUBMISSION_POLICY(R.string.about_this_app_submission_policy_item, R.string.about_this_app_submission_policy_url, LegalEntryTypes.URL, "ViewSubmissionPolicy");

	private int titleResId;
	private int contentResId;
	private LegalEntryTypes legalEntryType;
	private String analyticsAction;

	AboutThisAppLegalEntry(int titleResId, int contentResId, LegalEntryTypes legalEntryType, String analyticsAction) {
		this.titleResId = titleResId;
		this.contentResId = contentResId;
		this.legalEntryType = legalEntryType;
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
		return legalEntryType;
	}

	@Override
	public final Fragment getDetailFragment() {
		// No constant builds a fragment, so a caller has to open the page from
		// getContentResourceId.
		return null;
	}

	@Override
	public final String getAnalyticsAction() {
		return analyticsAction;
	}

}
