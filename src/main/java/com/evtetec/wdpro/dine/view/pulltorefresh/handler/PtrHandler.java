package com.evtetec.wdpro.dine.view.pulltorefresh.handler;

import android.view.View;

/**
 * Decides whether a pull may start a refresh, and is told when one begins.
 */
public interface PtrHandler {

    /**
     * Check can do refresh or not.<br/>
     * {@link PtrDefaultHandlerImpl#checkCanDoRefresh} provide
     * default implementation which you can use directly.
     * It's the most common situation.
     *
     * @param content the content view to check
     */
    boolean checkCanDoRefresh(final View content);

    /**
     * When refresh begin
     *
     */
    void onRefreshBegin();

}
