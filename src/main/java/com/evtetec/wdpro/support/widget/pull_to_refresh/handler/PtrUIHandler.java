package com.evtetec.wdpro.support.widget.pull_to_refresh.handler;

import com.evtetec.wdpro.support.widget.pull_to_refresh.indicator.PtrIndicator;
import com.evtetec.wdpro.support.widget.pull_to_refresh.view.PtrBaseContainer;

/**
 * Receives the stages of a pull to refresh, so a header view can show them.
 */
public interface PtrUIHandler {

    /**
     * The content is back at its start and the container is ready for the next pull.
     */
    void onUIReset(PtrBaseContainer frame);

    /**
     * The content starts to be pulled down.
     */
    void onUIRefreshPrepare(PtrBaseContainer frame);

    /**
     * The refresh begins.
     */
    void onUIRefreshBegin(PtrBaseContainer frame);

    /**
     * The refresh is done; the content goes back to its start.
     */
    void onUIRefreshComplete(PtrBaseContainer frame);

    /**
     * The content moved.
     *
     * @param isUnderTouch true while the finger pulls
     * @param status       one of the PTR_STATUS values of {@link PtrBaseContainer}
     */
    void onUIPositionChange(PtrBaseContainer frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
