package com.evtetec.wdpro.scanner.zxing.client;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;

/**
 * Runs the scan loop on the main thread: asks the camera for a frame, lets the decode thread read
 * it, and asks for the next frame until a code is read, decoding is paused, or the scanner stops.
 */
final class CaptureFragmentHandler extends Handler {

    /** Starts decoding again after a read or a pause. */
    static final int RESTART_PREVIEW = 5;

    private enum State {
        PREVIEW,
        SUCCESS,
        PAUSED,
        DONE
    }

    private final CaptureFragment fragment;
    private final DecodeThread decodeThread;
    private State state;

    CaptureFragmentHandler(CaptureFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
        decodeThread = new DecodeThread(fragment, null);
        decodeThread.start();
        state = State.SUCCESS;
        fragment.getCameraManager().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case RESTART_PREVIEW:
                restartPreviewAndDecode();
                break;
            case DecodeHandler.DECODE_SUCCEEDED:
                // A frame that was on its way when decoding was paused or stopped is dropped.
                if (state == State.PREVIEW) {
                    state = State.SUCCESS;
                    final Bundle bundle = message.getData();
                    final Bitmap barcode = bundle != null
                            ? (Bitmap) bundle.getParcelable(DecodeThread.BARCODE_BITMAP) : null;
                    fragment.handleDecode((Result) message.obj, barcode);
                }
                break;
            case DecodeHandler.DECODE_FAILED:
                if (state == State.PREVIEW) {
                    requestFrame();
                }
                break;
            default:
                break;
        }
    }

    void pause() {
        if (state != State.DONE) {
            state = State.PAUSED;
        }
    }

    void resume() {
        if (state == State.PAUSED) {
            restartPreviewAndDecode();
        }
    }

    void quitSynchronously() {
        state = State.DONE;
        fragment.getCameraManager().stopPreview();
        Message.obtain(decodeThread.getHandler(), DecodeHandler.QUIT).sendToTarget();
        try {
            // Waits at most half a second for the decode thread to end.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(RESTART_PREVIEW);
        removeMessages(DecodeHandler.DECODE_SUCCEEDED);
        removeMessages(DecodeHandler.DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS || state == State.PAUSED) {
            state = State.PREVIEW;
            requestFrame();
        }
    }

    private void requestFrame() {
        fragment.getCameraManager().requestPreviewFrame(decodeThread.getHandler(), DecodeHandler.DECODE);
    }
}
