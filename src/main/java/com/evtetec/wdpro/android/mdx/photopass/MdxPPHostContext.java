/*
 * Supplies the host app's values to the PhotoPass library through PPHostContext. These are the
 * shared bus and analytics helper from MdxApplication, the signed-in user's SWID, service base
 * URLs read from MdxConfig, a fixed WDW park affiliation, and intents for the gallery and QR code
 * activities.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.business.ReservationsManager;
import com.evtetec.wdpro.photopasslib.host.PPHostContext;
import com.squareup.otto.Bus;

public final class MdxPPHostContext implements PPHostContext {

    private final MdxApplication application;

    private final MdxConfig mdxConfig;

    private final PPEntitlementsDelegate PPEntitlementsDelegate;

    public MdxPPHostContext(MdxApplication application,
                            MdxConfig mdxConfig,
                            ReservationsManager reservationManager,
                            MdxProfileManager mdxProfileManager) {
        this.application = application;
        this.mdxConfig = mdxConfig;
        PPEntitlementsDelegate = new PPEntitlementsDelegate(
                reservationManager,
                mdxProfileManager,
                application.bus);
    }

    @Override
    public final Bus getBus() {
        return application.bus;
    }

    @Override
    public final String getSwid() {
        MdxSession session = application.session;
        // Returns null rather than a SWID whenever the session is not authenticated, so the
        // library sees no user after sign-out.
        return session.authenticationManager.isUserAuthenticated() ? session.getSwid() : null;
    }

    @Override
    public final String getPhotoPassServiceUrl() {
        // Each service URL comes from mdxConfig under its own key, one for the first service and
        // one for v2.
        return mdxConfig.mapTargetEnvtoUrl("photopass_base_url_values");
    }

    @Override
    public final String getPhotoPassV2ServiceUrl() {
        return mdxConfig.mapTargetEnvtoUrl("photopass_v2_url_values");
    }

    @Override
    public final DebugSettings getDebugSettings() {
        // A new DefaultDebugSettings object is built on each call rather than kept in a field.
        return new DefaultDebugSettings();
    }

    @Override
    public final AnalyticsHelper getAnalyticsHelper() {
        return application.analyticsHelper;
    }

    @Override
    public final Park getParkAffiliation() {
        return Park.WDW;
    }

    @Override
    public final Intent getLaunchGalleryIntent(Context context) {
        // These intents name only the target activity and carry no extras or flags.
        return new Intent(context, MdxPhotoPassMainActivity.class);
    }

    @Override
    public final Intent getLaunchQRCodeGenIntent(Context context) {
        return new Intent(context, MdxPhotoPassQRCodeGeneratorActivity.class);
    }
}
