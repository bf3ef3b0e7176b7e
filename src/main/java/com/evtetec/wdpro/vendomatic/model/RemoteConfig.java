package com.evtetec.wdpro.vendomatic.model;

import java.io.Serializable;

/**
 * The remote configuration of the app, as served: {"values":{...}}. Flags and versions that the
 * service leaves out stay null, which every reader takes as "not set".
 */
public class RemoteConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the configuration came without values.
     */
    public Values values;

    /**
     * The configured values. Version fields hold app version names such as "4.10", or for the
     * "...VersionCode..." fields app version codes such as "491".
     */
    public static class Values implements Serializable {

        private static final long serialVersionUID = 1L;

        public String minAppVersionForceUpgradeAndroid;
        public String minAppVersionForFastPass;
        public String minAppVersionForDistinctlyDisneyAnimations;
        public String minAppVersionForNotificationPreferences;
        public String minAppVersionForDineMobileOrderBeaconDetection;
        public String minAppForMoJWT;
        public String minAppVersionCodeForTicketSalesAndroid;
        public String minAppVersionCodeForMaxPassSalesAndroid;
        public String minAppVersionCodeForPhotoPassCommerceAndroid;

        public String mapTilesVersion;
        /**
         * The configuration of the beacon manager, as a JSON string.
         */
        public String beaconConfig;
        /**
         * Order states, separated by '|', that warn about push notifications.
         */
        public String dineMobileOrderPushNotificationWarningStates;
        public long dineMobileOrderBeaconRangingDurationMillis;

        public Boolean enableTicketSales;
        public Boolean enableMaxPassSales;
        public Boolean enablePhotoPass;
        public Boolean enablePhotoPassCommerce;
        public Boolean enableAnnualPassportCommerce;
        public Boolean enableAnnualPassportRenewals;
        public Boolean enableMerchIntegrationAndroid;
        public Boolean enableBeaconAnalyticsAndroid;
        public Boolean enableProfileGCv5;
        public Boolean useLexVASForCommerce;
        public Boolean enableDineBooking;
        public Boolean dineModsEnabled;
        public Boolean enableDineMods;
        public Boolean enableDineCakeBanner;
        public Boolean enableDineMobileOrderFeature;
        public Boolean enableDineMobileOrderPickupInstructions;
        public Boolean enableDineMobileOrderDoubleConfirm;
        public Boolean enableDineMobileOrderAwarenessNotifications;
        public Boolean resortOLCIEnabled;
        /**
         * Days before arrival from which online check-in opens.
         */
        public Integer resortOLCIGate;
    }
}
