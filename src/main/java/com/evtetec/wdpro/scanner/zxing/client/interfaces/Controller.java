package com.evtetec.wdpro.scanner.zxing.client.interfaces;

import android.os.Bundle;
import android.os.Handler;

import com.evtetec.wdpro.scanner.zxing.client.camera.CameraManager;

/**
 * What the decoding thread needs from the screen that drives it.
 */
public interface Controller {

    /**
     * The scanner settings: which formats to decode ("preferences_decode_*"), the character set.
     */
    Bundle getArguments();

    /**
     * Turns camera frames into images of the scan area.
     */
    CameraManager getCameraManager();

    /**
     * Receives the decoding results, on the controller's thread.
     */
    Handler getHandler();
}
