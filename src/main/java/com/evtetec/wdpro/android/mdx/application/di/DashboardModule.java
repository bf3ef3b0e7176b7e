package com.evtetec.wdpro.android.mdx.application.di;

public final class DashboardModule {

    /**
     * These are private, so only code inside DashboardModule can read these section keys.
     */
    private static final String MY_PHOTOS_SECTION = "MyPhotosSection";
    private static final String MY_PLANS_SECTION = "MyPlansSection";
    private static final String PARK_INFO_SECTION = "MyParkInfoSection";
    private static final String MY_MERCH_SECTION = "MyMerchSection";


}
