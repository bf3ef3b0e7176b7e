package com.evtetec.wdpro.android.mdx.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.evtetec.wdpro.android.mdx.fragments.NotificationsFragment;

/**
 * Activity that presents notifications to the user.
 * Handles cancellation of notifications.
 */
public class NotificationsActivity extends MainActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        navigator.to(new NotificationsFragment()).noPush().navigate();
	}
	
	@Override
	protected void onDestroy() {
		// leaving this screen cancels all notifications
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// cancelAll removes every notification this app has posted, not only the ones listed here,
		// each time the activity is destroyed.
		nm.cancelAll();
		super.onDestroy();
	}
}
