package com.evtetec.wdpro.android.mdx.application.di;

public final class MyPlansLandingModule {

    /**
     * The string's value is kept equal to the constant's own name.
     */
    public static final String ANALYTICS_CARD_MODEL_PROVIDER = "ANALYTICS_CARD_MODEL_PROVIDER";

}
