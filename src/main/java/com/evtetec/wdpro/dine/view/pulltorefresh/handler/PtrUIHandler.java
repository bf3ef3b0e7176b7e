package com.evtetec.wdpro.dine.view.pulltorefresh.handler;

import com.evtetec.wdpro.dine.view.pulltorefresh.view.PtrBaseContainer;

/**
 * 下拉的状态接口回调<br>
 */
public interface PtrUIHandler {

    /**
     * Called when the UI should prepare for a refresh.
     */
    void onUIRefreshPrepare(PtrBaseContainer frame);

    /**
     * Called when the refresh begins.
     */
    void onUIRefreshBegin(PtrBaseContainer frame);
}
