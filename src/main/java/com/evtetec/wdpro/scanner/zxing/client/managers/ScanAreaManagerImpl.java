package com.evtetec.wdpro.scanner.zxing.client.managers;

import android.graphics.Rect;

/**
 * Decides the part of the camera picture that is scanned and how it is shown. Screens subclass it
 * to change the look.
 */
public class ScanAreaManagerImpl {

    /**
     * Whether the screen darkens everything but the scan area.
     */
    public boolean showScanAreaOverlay() {
        return true;
    }

    /**
     * Drawable shown over the scan area, or 0 for a plain frame.
     */
    public int getScanAreaBackgroundDrawable() {
        return 0;
    }

    /**
     * The scan area inside a picture (or view) of the given size: centred, three quarters of the
     * width, and as tall as wide up to three quarters of the height.
     */
    public Rect getScanArea(int width, int height) {
        final int areaWidth = width * 3 / 4;
        final int areaHeight = Math.min(areaWidth, height * 3 / 4);
        final int left = (width - areaWidth) / 2;
        final int top = (height - areaHeight) / 2;
        return new Rect(left, top, left + areaWidth, top + areaHeight);
    }
}
