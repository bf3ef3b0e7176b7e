/*
 * Retry handler for RequiredFragment's error banner: retry reloads the presenter's data, and
 * dismissing does nothing.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.fragments;

import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;

final class RequiredRetryListener implements ErrorBannerFragment.ErrorBannerListener {

	final RequiredFragment fragment;

	RequiredRetryListener(RequiredFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onErrorBannerRetry(String tag) {
		fragment.presenter.loadData();
	}

	@Override public void onErrorBannerDismiss(String tag) {
		/*nothing to do*/
	}
}
