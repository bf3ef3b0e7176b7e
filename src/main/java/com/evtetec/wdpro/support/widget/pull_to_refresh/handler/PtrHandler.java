package com.evtetec.wdpro.support.widget.pull_to_refresh.handler;

import android.view.View;

/**
 * Decides when a pull may start a refresh and reacts once that refresh begins.
 */
public interface PtrHandler {
	/**
	 * Checks whether the given content view can be pulled down to start a refresh.
	 */
	boolean checkCanDoRefresh(View content);

	/**
	 * Called when the refresh begins.
	 */
	void onRefreshBegin();

}
