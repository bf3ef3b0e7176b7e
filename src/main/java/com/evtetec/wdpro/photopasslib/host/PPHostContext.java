package com.evtetec.wdpro.photopasslib.host;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.photopasslib.ui.MediaInfoResolver;
import com.squareup.otto.Bus;

/**
 * PPHostContext is how a host (MDX, DLR) application can tell the PhotoPassLib how to interact with them.
 */
public interface PPHostContext {

    /**
     * Our PhotoPass line of business (currently there is only 2, DLR / MDX).
     */
    Park getParkAffiliation();

    /*
     * The application identifier for the host app.  This is used with PhotoPass requests.
     * The appId is 6 for MDX and 22 for DLR
     */
    enum Park {
        /**
         * appId goes with PhotoPass requests. These values must stay equal to APP_ID_MDX and
         * APP_ID_DLR below.
         */
        WDW("WDW", "6"),
        DLR("DLR", "22");
        public final String value;
        public final String appId;

        Park(String value, String appId) {
            this.value = value;
            this.appId = appId;
        }
    }

    Bus getBus();

    String getPhotoPassServiceUrl();

    String getPhotoPassV2ServiceUrl();

    String getSwid();

    AnalyticsHelper getAnalyticsHelper();

    DebugSettings getDebugSettings();

    Intent getLaunchGalleryIntent(Context context);

    Intent getLaunchQRCodeGenIntent(Context context);

    /**
     * Debug Settings Accessor
     */
    interface DebugSettings {
        int NOT_SET = -1;
        String SERVICE_API_VERSION_V1 = "v1";
        String SERVICE_API_VERSION_V2 = "v2";

        String getServiceApiVersion();
        String getMediaSavingUrlType(String mediaType);
        String getMediaSharingUrlType(String mediaType);
    }

    /**
     * Default implementation
     */
    final class DefaultDebugSettings implements DebugSettings {

        @Override
        public final String getServiceApiVersion() {
            // The default always selects the v2 service API.
            return DebugSettings.SERVICE_API_VERSION_V2;
        }

        @Override
        public final String getMediaSavingUrlType(String mediaType) {
            // Only the exact string "VIDEO" selects a video URL type. Any other value, null
            // included, falls through to the image type.
            return "VIDEO".equals(mediaType)
                    ? MediaInfoResolver.getVideoUrlType(MediaInfoResolver.VideoUseType.SAVE) :
                    MediaInfoResolver.getImageUrlType(MediaInfoResolver.ImageUseType.SAVE);

        }

        @Override
        public final String getMediaSharingUrlType(String mediaType) {
            return "VIDEO".equals(mediaType)
                    ? MediaInfoResolver.getVideoUrlType(MediaInfoResolver.VideoUseType.SHARE) :
                    MediaInfoResolver.getImageUrlType(MediaInfoResolver.ImageUseType.SHARE);
        }
    }

    public static final int PAGE_SIZE = 20;

    public static final int ENCOUNTER_PAGE_SIZE = 20;

    public static final int ENCOUNTER_SIZE = 20;

    /**
     * These duplicate Park.appId and must change together with it.
     */
    public static final String APP_ID_MDX = "6";
    public static final String APP_ID_DLR = "22";


}
