package com.evtetec.wdpro.scanner.zxing.client;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtetec.wdpro.scanner.zxing.client.interfaces.Controller;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Decodes preview frames on the decode thread and reports each outcome to the controller's
 * handler.
 */
final class DecodeHandler extends Handler {

    /** A preview frame to decode: obj is the frame, arg1 and arg2 its width and height. */
    static final int DECODE = 1;
    /** Ends the decode thread. */
    static final int QUIT = 2;
    /** Sent to the controller: obj is the Result, the data bundle holds the scan area picture. */
    static final int DECODE_SUCCEEDED = 3;
    /** Sent to the controller when a frame held no readable code. */
    static final int DECODE_FAILED = 4;

    private final Controller controller;
    private final MultiFormatReader multiFormatReader;
    private boolean running = true;

    DecodeHandler(Controller controller, Map<DecodeHintType, Object> hints) {
        this.controller = controller;
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        switch (message.what) {
            case DECODE:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case QUIT:
                running = false;
                Looper myLooper = Looper.myLooper();
                if (myLooper != null) {
                    myLooper.quit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the scan area of one frame with the enabled formats.
     */
    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        final PlanarYUVLuminanceSource source = controller.getCameraManager().buildLuminanceSource(data, width, height);
        if (source != null) {
            final BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                rawResult = multiFormatReader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // No code in this frame; the next one is tried.
            } finally {
                multiFormatReader.reset();
            }
        }

        final Handler handler = controller.getHandler();
        if (handler == null) {
            return;
        }
        if (rawResult != null) {
            final Message message = Message.obtain(handler, DECODE_SUCCEEDED, rawResult);
            final Bundle bundle = new Bundle();
            final int[] pixels = source.renderThumbnail();
            final int thumbnailWidth = source.getThumbnailWidth();
            final int thumbnailHeight = source.getThumbnailHeight();
            bundle.putParcelable(DecodeThread.BARCODE_BITMAP,
                    Bitmap.createBitmap(pixels, 0, thumbnailWidth, thumbnailWidth, thumbnailHeight, Bitmap.Config.ARGB_8888));
            bundle.putFloat(DecodeThread.BARCODE_SCALED_FACTOR, (float) thumbnailWidth / source.getWidth());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message.obtain(handler, DECODE_FAILED).sendToTarget();
        }
    }
}
