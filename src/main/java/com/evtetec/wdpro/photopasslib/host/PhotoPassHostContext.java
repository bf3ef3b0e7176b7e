/*
 * Holds the host configuration and the injected authentication, analytics and bus instances, plus
 * page-size and app-id settings. It also supplies default debug settings that choose share and
 * save URL types by media kind and report the v2 API version.
 */
package com.evtetec.wdpro.photopasslib.host;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.photopasslib.PhotoPassConfig;
import com.evtetec.wdpro.photopasslib.ui.MediaInfoResolver;
import com.squareup.otto.StickyEventBus;

import javax.inject.Inject;

/**
 * The photo pass host context is the place where photo pass library consumers can
 * drop in their special bits so that the pp lib can behave differently based on host specific parameters.
 */

public final class PhotoPassHostContext {
    public PhotoPassHostConfig photoPassHostConfig;
    public AuthenticationManager authenticationManager;
    public AnalyticsHelper analyticsHelper;
    public StickyEventBus bus;

    /**
     * Public, mutable instance fields that default to 20; ENCOUNTER_SIZE is static and shared by
     * all instances.
     */
    public int PAGE_SIZE = 20;
    public int ENCOUNTER_PAGE_SIZE = 20;
    public static int ENCOUNTER_SIZE = 20;

    /**
     * These are static and non-final, but Park copies them when the enum initialises, so later
     * changes do not reach Park.appId.
     */
    public static String APP_ID_MDX = "6";
    public static String APP_ID_DLR = "22";

    public interface DebugSettings {
        // Marks a setting as not set
        int NOT_SET = -1;
        String SERVICE_API_VERSION_V1 = "v1";
        String SERVICE_API_VERSION_V2 = "v2";

        String getMediaSharingUrlType(String mediaType);

        String getMediaSavingUrlType(String mediaType);

        String getServiceApiVersion();
    }

    /**
     * Returns a new default instance on each call and ignores any other DebugSettings
     * implementation.
     */
    public static DebugSettings getDebugSettings() {
        return new DefaultDebugSettings();
    }

    public static final class DefaultDebugSettings implements DebugSettings {
        @Override
        public String getMediaSharingUrlType(String mediaType) {
            // The match is exact and case-sensitive, so only "VIDEO" selects the video type;
            // "video", null or any other value falls to the image type.
            return "VIDEO".equals(mediaType) ? MediaInfoResolver.getVideoUrlType(MediaInfoResolver.VideoUseType.SHARE)
                    : MediaInfoResolver.getImageUrlType(MediaInfoResolver.ImageUseType.SHARE);
        }

        @Override
        public String getMediaSavingUrlType(String mediaType) {
            return "VIDEO".equals(mediaType) ? MediaInfoResolver.getVideoUrlType(MediaInfoResolver.VideoUseType.SAVE)
                    : MediaInfoResolver.getImageUrlType(MediaInfoResolver.ImageUseType.SAVE);
        }

        /**
         * Always reports v2, never the v1 constant.
         */
        public String getServiceApiVersion() {
            return SERVICE_API_VERSION_V2;
        }
    }

    @Inject
    public PhotoPassHostContext(PhotoPassConfig photoPassConfig,
                                AuthenticationManager authenticationManager,
                                AnalyticsHelper analyticsHelper,
                                StickyEventBus bus) {
        // Keeps a reference to the host config taken from PhotoPassConfig at construction time.
        photoPassHostConfig = photoPassConfig.photoPassHostConfig;
        this.bus = bus;
        this.authenticationManager = authenticationManager;
        this.analyticsHelper = analyticsHelper;
    }

    public enum Park {
        /**
         * Each value string equals the constant's name, and the app id comes from the matching
         * static field above.
         */
        WDW("WDW", APP_ID_MDX), DLR("DLR", APP_ID_DLR);

        public final String value;
        public final String appId;

        Park(String value, String appId) {
            this.value = value;
            this.appId = appId;
        }

    }

}
