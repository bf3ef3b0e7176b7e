/*
 * Stand-in for the ThreatMetrix device-profiling SDK (a remote fraud-profiling service that no
 * registry serves). It keeps the session id and reports each profile request to the completion
 * notifier as not reaching the profiling service, since there is none here.
 */
package com.threatmetrix.TrustDefenderMobile;

import android.content.Context;

public class TrustDefenderMobile {

    public enum THMStatusCode {
        THM_OK,
        THM_Connection_Error
    }

    private ProfileNotifyV2 notifier;
    private String sessionId;

    public void setCompletionNotifier(ProfileNotifyV2 notifier) throws InterruptedException {
        this.notifier = notifier;
    }

    public void setSessionID(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionID() {
        return sessionId;
    }

    public void doProfileRequest(Context context, String orgId) {
        if (notifier != null) {
            notifier.complete(THMStatusCode.THM_Connection_Error);
        }
    }

    public void tidyUp() {
        notifier = null;
    }
}
