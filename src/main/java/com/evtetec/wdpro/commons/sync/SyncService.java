/*
 * Hosts the sync adapter as a bound service: onCreate takes the singleton adapter from the
 * application's commons component, and onBind hands the framework that adapter's binder.
 */
package com.evtetec.wdpro.commons.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evtetec.wdpro.commons.di.CommonsComponentProvider;
import com.evtetec.wdpro.dlog.DLog;

public class SyncService extends Service {
    protected SyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        // Requires the Application to implement CommonsComponentProvider; otherwise this cast
        // throws.
        syncAdapter = ((CommonsComponentProvider) getApplication()).getCommonsComponent().getSyncAdapter();
        DLog.d("Sync Service created");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DLog.d("Sync Service destroyed");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
