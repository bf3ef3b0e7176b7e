package com.evtetec.wdpro.android.mdx.beacon;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;

/**
 * Initializes beacon monitoring and beacon analytics for the app.
 */
public interface MdxBeaconManager {

    /**
     * The shown implementation uses the app's version name and instance id only when beacon
     * analytics is enabled.
     */
    void init(MdxApplication app);
}
