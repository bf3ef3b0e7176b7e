package com.evtetec.wdpro.photopasslib.util;

import android.hardware.Camera;

/**
 * Questions about the device's hardware.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * @return whether the device has a camera facing away from the screen, the one a card can be
     * scanned with
     */
    @SuppressWarnings("deprecation")
    public static boolean isRearCameraPresent() {
        final Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return true;
            }
        }
        return false;
    }
}
