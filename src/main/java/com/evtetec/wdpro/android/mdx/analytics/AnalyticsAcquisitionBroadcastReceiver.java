/*
 * Hands each broadcast Intent it receives, with its Context, straight to Adobe Analytics referrer
 * processing, doing no filtering or other work itself.
 */
package com.evtetec.wdpro.android.mdx.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adobe.mobile.Analytics;

/**
 * Passes received referrer broadcasts on to Adobe Analytics.
 */
public class AnalyticsAcquisitionBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		Analytics.processReferrer(context, intent);
	}

}
