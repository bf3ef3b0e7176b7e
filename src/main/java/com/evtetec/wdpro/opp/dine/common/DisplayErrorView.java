/*
 * Contract for views that show or hide an error view and display an error banner. The banner text
 * comes from a string resource id or a literal message and can exit on click.
 */
package com.evtetec.wdpro.opp.dine.common;

import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;

public interface DisplayErrorView {

    void showErrorView();

    void hideErrorView();

    void displayErrorBanner(int messageId, boolean exitOnClick, ErrorBannerFragment.ErrorBannerListener listener);

    void displayErrorBanner(String message, boolean exitOnClick, ErrorBannerFragment.ErrorBannerListener listener);

}
