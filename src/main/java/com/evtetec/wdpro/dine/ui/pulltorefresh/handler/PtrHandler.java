/*
 * Lets a pull-to-refresh container ask whether to refresh, then start it.
 */
package com.evtetec.wdpro.dine.ui.pulltorefresh.handler;

import android.view.View;

public interface PtrHandler {
   boolean checkCanDoRefresh(View content);

   void onRefreshBegin();
}
