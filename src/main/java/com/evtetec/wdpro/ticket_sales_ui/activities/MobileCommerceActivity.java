/*
 * Base for commerce screens that run a ThreatMetrix fraud-detection profile. onCreate creates the
 * profiler, a subclass calls doProfile with a session ID, and onDestroy tidies the profiler up.
 * The profiler field is shared by these three steps, so doProfile must only be called after
 * onCreate has run.
 */
package com.evtetec.wdpro.ticket_sales_ui.activities;

import android.os.Bundle;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.threatmetrix.TrustDefenderMobile.ProfileNotifyV2;
import com.threatmetrix.TrustDefenderMobile.TrustDefenderMobile;

/**
 * Mobile Commerce base activity.
 */
public abstract class MobileCommerceActivity extends SalesBaseActivity {
    /**
     * ThreatMetrix's profile object.
     */
    protected TrustDefenderMobile trustDefenderProfile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trustDefenderProfile = new TrustDefenderMobile();
    }

    /**
     * Do ThreatMetrix profile for fraud detection.
     *
     * @param sessionId Session ID.
     */
    protected final void doProfile(String sessionId) {
        try {
            // The notifier only logs the status, so a failed profile does not stop or alter the
            // purchase flow.
            trustDefenderProfile.setCompletionNotifier(new ProfileNotifyV2() {
                @Override
                public void complete(TrustDefenderMobile.THMStatusCode status) {
                    DLog.i("ThreatMetrix: TrustDefenderMobile.THMStatusCode: " + status);
                    if (status == TrustDefenderMobile.THMStatusCode.THM_OK) {
                        DLog.i("ThreatMetrix: TrustDefenderProfile Success");
                    }
                }
            });
        } catch (InterruptedException e) {
            // If registering the notifier is interrupted, the error is logged and reported, and
            // the session ID and profile request below still go ahead.
            crashHelper.logHandledException(e);
            DLog.e(e, "Could not start ThreatMetrix: TrustDefenderProfile");
        }

        trustDefenderProfile.setSessionID(sessionId);
        trustDefenderProfile.doProfileRequest(this,
                getString(R.string.threatMetrix_orgId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        trustDefenderProfile.tidyUp();
    }
}
