package com.evtetec.wdpro.scanner.zxing.client.interfaces;

import android.graphics.Bitmap;

import com.google.zxing.Result;

/**
 * What the screen hosting the scanner hears from it.
 */
public interface ScanCallback {

    /**
     * A code was read. Decoding stops until the preview is restarted.
     *
     * @param scanResult the decoded code.
     * @param barcode a grayscale picture of the scan area the code was read from.
     */
    void onScanSuccess(Result scanResult, Bitmap barcode);

    /**
     * The camera could not be used.
     */
    void onScanError(Throwable error);

    /**
     * Nothing was read within the time-out given in the arguments.
     */
    void onScanTimeOut();
}
