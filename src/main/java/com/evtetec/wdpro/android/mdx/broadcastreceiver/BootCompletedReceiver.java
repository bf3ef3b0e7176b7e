package com.evtetec.wdpro.android.mdx.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.android.mdx.views.CustomNetworkBanner;
import com.evtetec.wdpro.dlog.DLog;

/**
 * A {@link BroadcastReceiver} which handles the system boot completed event
 * 
 */
public class BootCompletedReceiver extends BroadcastReceiver {

	/**
	 * Runs only on the boot broadcast and ignores the intent; its one job is resetting the
	 * banner's dismissal time.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		DLog.d("BootCompletedReceiver onReceive.");
		// Set the network banner's last dismissed time
		CustomNetworkBanner.setLastDismissedTime(context);
	}

}
