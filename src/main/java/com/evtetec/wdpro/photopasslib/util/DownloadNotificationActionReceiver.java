package com.evtetec.wdpro.photopasslib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.photopasslib.download.DownloadHelper;

/**
 * Receives the open, cancel and retry actions of the PhotoPass download notifications.
 */
public final class DownloadNotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadHelper.onNotificationAction(context, intent);
    }
}
