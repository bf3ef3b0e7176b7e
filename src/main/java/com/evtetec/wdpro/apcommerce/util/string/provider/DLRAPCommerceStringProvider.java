package com.evtetec.wdpro.apcommerce.util.string.provider;

import android.content.Context;

/**
 * The string provider of translations that change between brands using annual pass.
 * This is the DLR implementation of the interface.
 */
public final class DLRAPCommerceStringProvider extends BaseAPCommerceStringProvider {

    /**
     * Adds nothing, so every string comes from the base defaults.
     */
    public DLRAPCommerceStringProvider(Context context) {
        super(context);
    }
}
