package com.evtetec.wdpro.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.crittercism.app.Crittercism;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.dlog.DLog;

/**
 * Reports handled exceptions and breadcrumbs to Crittercism once it is started (builds that are
 * not debuggable, with an app id). The local DLog entry is written in every build.
 */
public class CrashHelper implements com.evtetec.wdpro.analytics.CrashHelper {

    private final Context context;

    private boolean initialized;

    public CrashHelper(Context context) {
        this.context = context;
    }

    /**
     * Starts Crittercism once, in builds that are not debuggable and only when an app id is set in
     * the crittercism_app_id string.
     */
    @Override
    public synchronized void init() {
        String appId = context.getString(R.string.crittercism_app_id);
        if (!initialized && !isDebugSigned(context) && !appId.isEmpty()) {
            Crittercism.initialize(context.getApplicationContext(), appId);
            initialized = true;
        }
    }

    @Override
    public void logHandledException(Throwable throwable) {
        DLog.e(throwable, "Logged Handled Exception");

        if (initialized) {
            Crittercism.logHandledException(throwable);
        }
    }

    @Override
    public void sendBreadcrumb(String breadcrumb) {
        if (initialized) {
            Crittercism.leaveBreadcrumb(breadcrumb);
        }
    }

    /**
     * Reads the manifest debuggable flag, not the signing certificate.
     */
    private boolean isDebugSigned(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
