package com.evtetec.wdpro.eservices_ui.resort.mvp.view;

/**
 * Views changes from OlciWidgetPresenter
 */
public interface OlciWidgetView {

    /**
     * Show widget pending state
     *
     * @param timeRemaining
     *         to the olci check in
     */
    void showPending(String timeRemaining);

    /**
     * Show widget active state
     *
     * @param timeRemaining
     *         to the olci check out
     */
    void showActive(String timeRemaining);

    /**
     * Show widget completed state
     */
    void showCompleted();
}
