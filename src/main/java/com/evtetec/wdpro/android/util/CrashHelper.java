package com.evtetec.wdpro.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.crittercism.app.Crittercism;
import com.evtetec.wdpro.dlog.DLog;

/**
 * Reports handled exceptions and breadcrumbs to Crittercism only in builds that are not
 * debuggable. The local DLog entry is written in every build.
 */
public class CrashHelper {

    private final Context context;

    public CrashHelper(Context context) {
        this.context = context;
    }

    public void logHandledException(Throwable throwable) {
        DLog.e(throwable, "Logged Handled Exception");

        if (!isDebugSigned(context)) {
            Crittercism.logHandledException(throwable);
        }
    }

    public void sendBreadcrumb(String breadcrumb) {
        if (!isDebugSigned(context)) {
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
