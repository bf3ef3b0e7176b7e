/*
 * Builds the ZXing decode hints from the controller's arguments bundle, then runs a dedicated
 * Looper thread whose DecodeHandler does the decoding with those hints. Callers must start the
 * thread before calling getHandler, because the handler is only created inside run and getHandler
 * waits for that.
 */
package com.evtetec.wdpro.scanner.zxing.client;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evtetec.wdpro.scanner.zxing.client.interfaces.Controller;
import com.evtetec.wdpro.scanner.zxing.client.managers.DecodeFormatManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 */
final class DecodeThread extends Thread {

   public static final String BARCODE_BITMAP = "barcode_bitmap";
    public static final String BARCODE_SCALED_FACTOR = "barcode_scaled_factor";

   private final Controller captureFragment;
   private final Map<DecodeHintType, Object> hints;
    Handler handler;
   /**
    * Count of one, released by run once the handler field is assigned, so getHandler can wait for
    * it.
    */
   private final CountDownLatch handlerInitLatch;

   DecodeThread(Controller captureFragment, Map<DecodeHintType, ?> baseHints) {

       this.captureFragment = captureFragment;
       handlerInitLatch = new CountDownLatch(1);

      Bundle prefs = captureFragment.getArguments();
      // Fresh EnumMap, so the later puts never modify the caller's baseHints map.
      hints = new EnumMap<>(DecodeHintType.class);
       if (baseHints != null) {
           hints.putAll(baseHints);
       }

       Collection<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
       if (prefs.getBoolean("preferences_decode_1D_product", false)) {
           decodeFormats.addAll(DecodeFormatManager.PRODUCT_FORMATS);
       }
       if (prefs.getBoolean("preferences_decode_1D_industrial", false)) {
           decodeFormats.addAll(DecodeFormatManager.INDUSTRIAL_FORMATS);
       }
       if (prefs.getBoolean("preferences_decode_QR", false)) {
           decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
       }
       if (prefs.getBoolean("preferences_decode_Data_Matrix", false)) {
           decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
       }
       if (prefs.getBoolean("preferences_decode_Aztec", false)) {
           decodeFormats.addAll(DecodeFormatManager.AZTEC_FORMATS);
       }
       // Unlike the other format switches, PDF417 defaults to true, so an empty bundle yields a
       // format set holding only the PDF417 formats.
       if (prefs.getBoolean("preferences_decode_PDF417", true)) {
           decodeFormats.addAll(DecodeFormatManager.PDF417_FORMATS);
       }

       // Put even when empty, replacing any POSSIBLE_FORMATS entry copied from baseHints.
       hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

       // CHARACTER_SET is added only when the bundle holds one, so a value copied from baseHints
       // survives otherwise.
       String characterSet = prefs.getString("characterSet");
       if (characterSet != null) {
           hints.put(DecodeHintType.CHARACTER_SET, characterSet);
       }

      Log.i("DecodeThread", "Hints: " + hints);
   }

   /**
    * @return {@link Handler} of this thread.
    */
   final Handler getHandler() {
       try {
           // Blocks until run has created the handler; an interrupt ends the wait early and is
           // ignored.
           handlerInitLatch.await();
       } catch (InterruptedException ie) {
       }
       return handler;
   }

   @Override
   public final void run() {
       // Must come before the handler is built, as a Handler binds to the calling thread's Looper.
       Looper.prepare();
       handler = new DecodeHandler(captureFragment, hints);

       // Released before loop, since loop does not return while the thread is processing messages.
       handlerInitLatch.countDown();
       Looper.loop();
   }

}
