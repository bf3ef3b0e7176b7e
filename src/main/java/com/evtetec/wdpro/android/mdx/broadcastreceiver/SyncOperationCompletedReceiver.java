/*
 * Turns a broadcast announcing a finished sync into an event on the application bus, choosing the
 * event type from the sync operation's class name carried in the intent.
 */
package com.evtetec.wdpro.android.mdx.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.business.schedule.ScheduleUpdatedEvent;
import com.evtetec.wdpro.android.mdx.sync.CharacterSyncOperation;
import com.evtetec.wdpro.android.mdx.sync.FacetSyncOperation;
import com.evtetec.wdpro.android.mdx.sync.ScheduleSyncOperation;
import com.evtetec.wdpro.android.mdx.sync.event.CharacterSyncCompleteEvent;
import com.evtetec.wdpro.android.mdx.sync.event.FacetSyncCompleteEvent;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Strings;

public class SyncOperationCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String syncTypeName = intent.getStringExtra("com.evtetec.wdpro.android.mdx.extra.SyncType");
        // Null and empty names are only logged; names matching none of the three classes below
        // fall through with no log and no event.
        if (Strings.isNullOrEmpty(syncTypeName)) {
            DLog.w("Empty syncTypeName, cannot complete sync operation");
        } else if (syncTypeName.equals(ScheduleSyncOperation.class.getName())) {
            MdxApplication.getGlobalContext().getBus().post(new ScheduleUpdatedEvent(true));
        } else if (syncTypeName.equals(CharacterSyncOperation.class.getName())) {
            MdxApplication.getGlobalContext().getBus().post(new CharacterSyncCompleteEvent(true));
        } else if (syncTypeName.equals(FacetSyncOperation.class.getName())) {
            MdxApplication.getGlobalContext().getBus().post(new FacetSyncCompleteEvent(true));
        }
    }

}
