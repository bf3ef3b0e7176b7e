/*
 * Toggles the capture fragment's flashOff flag on each click and asks the fragment to apply the
 * new torch state.
 */
package com.evtetec.wdpro.scanner.zxing.client;

import android.view.View;

final class FlashClickListener implements View.OnClickListener {
   final CaptureFragment captureFragment;

    FlashClickListener(CaptureFragment captureFragment) {
        this.captureFragment = captureFragment;
    }

    @Override
   public final void onClick(View v) {
       // Flip first, so that updateTorch reads the new value.
       captureFragment.flashOff = !captureFragment.flashOff;
       captureFragment.updateTorch();
   }
}
