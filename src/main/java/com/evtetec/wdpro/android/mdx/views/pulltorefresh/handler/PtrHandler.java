/*
 * Interface with a boolean check on a content view and a no-argument refresh-begin callback.
 */
package com.evtetec.wdpro.android.mdx.views.pulltorefresh.handler;

import android.view.View;

public interface PtrHandler {

    public boolean checkCanDoRefresh(View content);

    public void onRefreshBegin();
}
