/*
 * Hosts the FastPass landing screen and carries out the landing fragment's action callbacks by
 * starting other screens. On first creation it navigates to a new landing fragment with noPush
 * set; on recreation it adds nothing, and Android restores the existing fragment. The create and
 * uncapped-guest paths both use CREATE_NEW_FAST_PASS_REQUEST_CODE, and both detail overloads use
 * FAST_PASS_DETAIL_REQUEST_CODE. As a result, returning results can be told apart only by flow
 * type, not by which call started them.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.landing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassBaseActivity;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassNonStandardPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.create_fastpass.FastPassCreateFastPassActivity;
import com.evtetec.wdpro.android.mdx.features.fastpass.detail.FastPassDetailActivity;

public class FastPassLandingActivity extends FastPassBaseActivity
		implements FastPassLandingFragment.FastPassLandingActions {

	/**
	 * Request code shared by createFastPass and showFastPassChoosePartyForUncappedGuest.
	 */
	public static final int CREATE_NEW_FAST_PASS_REQUEST_CODE = 1001;

	/**
	 * Request code shared by both showFastPassDetail overloads.
	 */
	public static final int FAST_PASS_DETAIL_REQUEST_CODE = 1002;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Skipped when state is restored, so a second landing fragment is not added on top of the
		// one Android brings back.
		if (savedInstanceState == null) {
			final Fragment fastPassLandingFragment = FastPassLandingFragment.newInstance();
			FragmentNavigationEntry.Builder builder = navigator.to(fastPassLandingFragment);
			builder.noPush = true;
			builder.navigate();
		}
	}

	@Override
	public final void createFastPass(final Fragment source) {
		// Starts creation with no uncapped-guest flag, unlike
		// showFastPassChoosePartyForUncappedGuest below.
		Intent intent = FastPassCreateFastPassActivity.createIntent(this);
		navigateToSecondLevelActivityWithResultCode(intent, source, CREATE_NEW_FAST_PASS_REQUEST_CODE);
	}

	@Override
	public final void showFAQ() {
		// Opens the FAQ address stored in a string resource through an ACTION_VIEW intent, so any
		// app that handles the link can show it.
		Intent fastPassFaqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
				getResources().getString(R.string.fast_pass_faq_link)));
		navigator.to(fastPassFaqIntent).navigate();
	}

	@Override
	public final void showFastPassDetail(final FastPassPartyModel fastPassPartyModel, final Fragment source) {
		// The two overloads differ only in the party model type passed to
		// FastPassDetailActivity.createIntent.
		navigateToSecondLevelActivityWithResultCode(
				FastPassDetailActivity.createIntent(FastPassLandingActivity.this, fastPassPartyModel), source,
				FAST_PASS_DETAIL_REQUEST_CODE);
	}

	@Override
	public final void showFastPassDetail(final FastPassNonStandardPartyModel fastPassNonStandardPartyModel, final Fragment source) {
		navigateToSecondLevelActivityWithResultCode(
				FastPassDetailActivity.createIntent(FastPassLandingActivity.this, fastPassNonStandardPartyModel), source,
				FAST_PASS_DETAIL_REQUEST_CODE);
	}

	@Override
	public final void showFastPassChoosePartyForUncappedGuest(boolean hasUncappedGuests, final Fragment source) {
		// Passes hasUncappedGuests to the create activity but reuses the plain creation request
		// code.
		final Intent intent = FastPassCreateFastPassActivity.createIntent(FastPassLandingActivity.this,
				hasUncappedGuests);
		navigateToSecondLevelActivityWithResultCode(intent, source, CREATE_NEW_FAST_PASS_REQUEST_CODE);
	}
}
