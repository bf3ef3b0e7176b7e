/*
 * Callbacks that a refresh container sends to its header as a pull is prepared and then begins.
 */
package com.evtetec.wdpro.dine.ui.pulltorefresh.handler;

import com.evtetec.wdpro.dine.ui.pulltorefresh.view.PtrBaseContainer;

public interface PtrUIHandler {
   void onUIRefreshBegin(PtrBaseContainer frame);

   void onUIRefreshPrepare(PtrBaseContainer frame);
}
