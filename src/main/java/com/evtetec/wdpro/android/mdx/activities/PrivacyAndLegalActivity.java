package com.evtetec.wdpro.android.mdx.activities;

import android.os.Bundle;

import com.evtetec.wdpro.android.mdx.fragments.help_and_support.PrivacyAndLegalFragment;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.PrivacyAndLegalWebViewFragment;

/**
 * The Class PrivacyAndLegalActivity. Activity that shows a list of privacy policy
 * and legal information.
 */
public class PrivacyAndLegalActivity extends MainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs only on first creation; after recreation the restored list fragment is kept.
		if(savedInstanceState == null) {
			navigator.to(new PrivacyAndLegalFragment()).noPush().navigate();
		}
	}

	/**
	 * Push the privacy and legal fragment to display
	 * webpage of privacy policy or legal information detail.
	 *
	 * @param position - info item to display.
	 */
	public void pushToWebViewFragment(int position) {
		PrivacyAndLegalWebViewFragment frag = new PrivacyAndLegalWebViewFragment();
		Bundle bundle = new Bundle();
		// The index is passed under the "POSITION" key; the web view fragment must read the same
		// key.
		bundle.putInt("POSITION", position);
		frag.setArguments(bundle);
		navigator.to(frag).navigate();
	}

}
