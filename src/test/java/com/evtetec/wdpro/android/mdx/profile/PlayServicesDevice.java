package com.evtetec.wdpro.android.mdx.profile;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.iid.InstanceID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Google Play services of the device, which Robolectric's device lacks, given to a test through
 * its {@code @Config(shadows = {PlayServicesDevice.Installed.class, PlayServicesDevice.Instance.class})}.
 */
public final class PlayServicesDevice {

    /** The id that the device's Play services give this app installation. */
    public static final String INSTANCE_ID = "3f6c2a9e-5b1d-4c8e-9a07-d41e6b2c8f15";

    private PlayServicesDevice() {
    }

    /** Play services are installed and up to date. */
    @Implements(GooglePlayServicesUtil.class)
    public static class Installed {

        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /** This installation's instance id is {@link #INSTANCE_ID}, as the services' data knows it. */
    @Implements(InstanceID.class)
    public static class Instance {

        @Implementation
        public synchronized String getId() {
            return INSTANCE_ID;
        }
    }
}
