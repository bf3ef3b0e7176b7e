package com.evtetec.wdpro.profile_ui;

import com.evtetec.wdpro.profile_ui.model.ProfileLandingRows;

/**
 * Settings that the hosting app gives the profile module.
 */
public interface ProfileConfiguration {

    /**
     * The destination whose avatars and content are requested.
     */
    String getDestination();

    /**
     * The rows shown on the profile landing screen, in order.
     */
    ProfileLandingRows getProfileLandingRows();

    /**
     * Whether payment screens may be captured in screenshots and screen recordings.
     */
    boolean isScreenRecordingEnabled();
}
