package com.evtetec.wdpro.profile_ui.mvp;

import com.evtetec.wdpro.profile_ui.notification.presentation.model.ErrorModel;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;

/**
 * A view that loads its content: it shows a loader while waiting and an error banner when loading
 * fails.
 */
public interface LoadingIndicatorView extends BaseView {

    void renderLoading();

    void hideLoading();

    void render(ErrorModel errorModel, ErrorBannerFragment.ErrorBannerListener errorListener);

    String getErrorTitle();

    String getErrorMessage();

    /**
     * The listener for the banner shown when loading fails.
     */
    ErrorBannerFragment.ErrorBannerListener getErrorListener();
}
