/*
 * Gives sales activities that send commerce requests a TrustDefenderMobile profiler: it is created
 * in onCreate, run by doProfile with a session id, and released in onDestroy.
 */
package com.evtetec.wdpro.base_sales_ui_lib.activities;

import android.os.Bundle;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.dlog.DLog;
import com.threatmetrix.TrustDefenderMobile.ProfileNotifyV2;
import com.threatmetrix.TrustDefenderMobile.TrustDefenderMobile;

/**
 * Has some initialization needed by all activities that execute mobilecommerce requests
 */
public abstract class MobileCommerceActivity extends SalesBaseActivity {

    protected TrustDefenderMobile trustDefenderProfile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trustDefenderProfile = new TrustDefenderMobile();
    }

    /**
     * Registers a completion callback that only logs the status, then starts profiling under the
     * given session id with the organisation id from resources. If registering the callback is
     * interrupted, the error is reported and logged, and the request still goes out without the
     * callback.
     */
    protected final void doProfile(String profilingId) {
        try {
            trustDefenderProfile.setCompletionNotifier(new ProfileNotifyV2() {
                @Override
                public final void complete(TrustDefenderMobile.THMStatusCode status) {
                    DLog.i("ThreatMetrix: TrustDefenderMobile.THMStatusCode: " + status);
                    if (status == TrustDefenderMobile.THMStatusCode.THM_OK) {
                        DLog.i("ThreatMetrix: TrustDefenderProfile Success");
                    }
                }
            });
        } catch (InterruptedException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Could not start ThreatMetrix: TrustDefenderProfile");
        }
        trustDefenderProfile.setSessionID(profilingId);
        trustDefenderProfile.doProfileRequest(this, getString(R.string.threatMetrix_orgId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on onCreate having created the profiler; runs after the parent's teardown.
        trustDefenderProfile.tidyUp();
    }

}
