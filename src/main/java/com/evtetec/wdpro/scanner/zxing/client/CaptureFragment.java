/*
 * Runs a barcode scan session tied to the fragment's lifecycle and the preview surface's life.
 * onResume creates a CameraManager and reads the light mode from the arguments, then opens the
 * camera at once if the surface exists or waits for surfaceCreated; both paths meet in initCamera.
 * initCamera opens the camera, sets the torch, creates the CaptureFragmentHandler that starts the
 * preview and the frame loop, and starts the time-out. Reads arrive in handleDecode, and onPause
 * tears all of this down so the next onResume can start again.
 */
package com.evtetec.wdpro.scanner.zxing.client;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.evtetec.wdpro.scanner.zxing.client.camera.CameraManager;
import com.evtetec.wdpro.scanner.zxing.client.camera.FrontLightMode;
import com.evtetec.wdpro.scanner.zxing.client.interfaces.Controller;
import com.evtetec.wdpro.scanner.zxing.client.interfaces.ScanCallback;
import com.evtetec.wdpro.scanner.zxing.client.managers.ScanAreaManagerImpl;
import com.google.zxing.Result;

import java.io.IOException;

/**
 * Camera preview that reads barcodes. The host fills the arguments of {@link #newInstance()}
 * (formats to decode, front light mode, time-out, flash button texts) before adding it, then sets
 * {@link #scanCallback} and, to change the look, {@link #scanAreaManager}.
 */
public class CaptureFragment extends Fragment implements Controller, SurfaceHolder.Callback {

    /**
     * Seconds before onScanTimeOut fires; zero, a negative value or a missing key means no
     * time-out.
     */
    static final String KEY_TIME_OUT_IN_SECONDS = "SCANNER_TIME_OUT_IN_SECONDS";
    /**
     * Text shown on the flash button while the torch is off, naming the action the button offers;
     * the next key holds the text shown while it is on.
     */
    static final String KEY_FLASH_ON_DESCRIPTION = "FLASH_ON_DESCRIPTION";
    static final String KEY_FLASH_OFF_DESCRIPTION = "FLASH_OFF_DESCRIPTION";
    private static final String DEFAULT_FLASH_DESCRIPTION = "Flash";
    /**
     * Pause before decoding starts again after a read, used by the no-argument
     * restartPreviewAfterDelay.
     */
    private static final long DEFAULT_RESTART_DELAY_MILLIS = 1500L;
    /**
     * Black at alpha 0x99, which is 153 of 255 or about 60% opaque, painted outside the scan area.
     */
    private static final int OVERLAY_COLOR = 0x99000000;

    public ScanCallback scanCallback;
    /**
     * The overlay reads this field on every draw, but each CameraManager keeps the instance it was
     * given in onResume. A replacement should therefore be set before the fragment resumes.
     */
    public ScanAreaManagerImpl scanAreaManager = new ScanAreaManagerImpl();
    /**
     * Whether the torch is off; the flash button flips it.
     */
    boolean flashOff = true;

    private CameraManager cameraManager;
    private CaptureFragmentHandler handler;
    private SurfaceView surfaceView;
    private View overlayView;
    private Button flashButton;
    /**
     * True from surfaceCreated until surfaceDestroyed; it tells onResume whether to open the
     * camera now or wait for the callback.
     */
    private boolean hasSurface;
    /**
     * Bound to the main looper, so onScanTimeOut runs on the main thread.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * The same instance is posted and removed, so a single removeCallbacks cancels the pending
     * time-out.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (scanCallback != null) {
                scanCallback.onScanTimeOut();
            }
        }
    };

    /**
     * The arguments bundle is set and empty, ready for the host to fill.
     */
    public static CaptureFragment newInstance() {
        final CaptureFragment fragment = new CaptureFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        final FrameLayout root = new FrameLayout(context);
        surfaceView = new SurfaceView(context);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The overlay is added after the preview so it draws on top of it, and the button, added
        // last, sits above both.
        overlayView = new ScanAreaOverlayView(context, this);
        root.addView(overlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        flashButton = new Button(context);
        flashButton.setOnClickListener(new FlashClickListener(this));
        root.addView(flashButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new manager on each resume, because onPause released the previous one's camera.
        cameraManager = new CameraManager(scanAreaManager);
        final FrontLightMode frontLightMode = FrontLightMode.readPref(getArguments());
        // Only ON starts with the torch lit; every other mode starts with it off.
        flashOff = frontLightMode != FrontLightMode.ON;
        final boolean hasFlash = getContext() != null
                && getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        // The button appears only in MANUAL mode on a device that reports a flash, so in ON mode
        // the torch stays lit with no way to turn it off.
        flashButton.setVisibility(frontLightMode == FrontLightMode.MANUAL && hasFlash ? View.VISIBLE : View.GONE);
        updateFlashButton();
        overlayView.setVisibility(scanAreaManager.showScanAreaOverlay() ? View.VISIBLE : View.GONE);

        final SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            // The camera opens once the surface exists.
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        // Order matters: cancel the time-out, then stop the frame loop, which stops the preview
        // and waits up to 500 ms for the decode thread. Only after that is the camera released,
        // since the decode thread reads its frames.
        timeoutHandler.removeCallbacks(timeoutRunnable);
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        // If the surface never arrived, the callback added in onResume is removed so the next
        // onResume does not add it a second time.
        if (!hasSurface && surfaceView != null) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // When onResume and surfaceCreated both reach here, the second call leaves the open camera
        // alone.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            // In portrait the camera turns the preview a quarter turn and CameraManager turns each
            // frame to match.
            final boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            cameraManager.openDriver(surfaceHolder, portrait);
            // The torch can only be switched on an open camera, so the flag set in onResume takes
            // effect here.
            updateTorch();
            // Creating the handler starts the preview and requests the first frame.
            handler = new CaptureFragmentHandler(this);
            scheduleTimeOut();
        } catch (IOException | RuntimeException e) {
            if (scanCallback != null) {
                scanCallback.onScanError(e);
            }
        }
    }

    /**
     * Called on the main thread when a code was read.
     */
    void handleDecode(Result result, Bitmap barcode) {
        // A read cancels the time-out; restartPreviewAfterDelay or resumeDecoding schedule a new
        // one.
        timeoutHandler.removeCallbacks(timeoutRunnable);
        if (scanCallback != null) {
            scanCallback.onScanSuccess(result, barcode);
        }
    }

    /**
     * Applies {@link #flashOff} to the torch.
     */
    final void updateTorch() {
        if (cameraManager != null) {
            cameraManager.setTorch(!flashOff);
        }
        updateFlashButton();
    }

    private void updateFlashButton() {
        if (flashButton == null) {
            return;
        }
        final Bundle arguments = getArguments();
        // With the torch off the button offers to turn it on, and the other way round; a missing
        // text falls back to "Flash".
        final String key = flashOff ? KEY_FLASH_ON_DESCRIPTION : KEY_FLASH_OFF_DESCRIPTION;
        String description = arguments != null ? arguments.getString(key) : null;
        if (description == null) {
            description = DEFAULT_FLASH_DESCRIPTION;
        }
        flashButton.setText(description);
        flashButton.setContentDescription(description);
    }

    /**
     * Reads codes again after the given delay, so that the code just read is not read again at
     * once.
     */
    public void restartPreviewAfterDelay(long delayMillis) {
        if (handler != null) {
            // The handler restarts only from its SUCCESS or PAUSED state. A call while frames are
            // still being read only resets the time-out.
            handler.sendEmptyMessageDelayed(CaptureFragmentHandler.RESTART_PREVIEW, delayMillis);
            scheduleTimeOut();
        }
    }

    public void restartPreviewAfterDelay() {
        restartPreviewAfterDelay(DEFAULT_RESTART_DELAY_MILLIS);
    }

    /**
     * The preview keeps running, but no code is read until {@link #resumeDecoding()}.
     */
    public void pauseDecoding() {
        timeoutHandler.removeCallbacks(timeoutRunnable);
        if (handler != null) {
            // A frame already being decoded is dropped when its result comes back, because the
            // handler is no longer in PREVIEW.
            handler.pause();
        }
    }

    public void resumeDecoding() {
        if (handler != null) {
            handler.resume();
            scheduleTimeOut();
        }
    }

    private void scheduleTimeOut() {
        timeoutHandler.removeCallbacks(timeoutRunnable);
        final Bundle arguments = getArguments();
        // For example, 30 gives a delay of 30000 ms; the multiplication is done in long.
        final int seconds = arguments != null ? arguments.getInt(KEY_TIME_OUT_IN_SECONDS, 0) : 0;
        if (seconds > 0) {
            timeoutHandler.postDelayed(timeoutRunnable, seconds * 1000L);
        }
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If the fragment is not resumed yet, setting hasSurface is enough, because onResume will
        // then open the camera itself.
        if (!hasSurface) {
            hasSurface = true;
            if (isResumed()) {
                initCamera(holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview size is chosen by the camera; nothing depends on the surface size.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera itself is released in onPause, not here.
        hasSurface = false;
    }

    /**
     * Darkens the picture around the scan area and frames the area, or shows the host's drawable
     * over it.
     */
    private static final class ScanAreaOverlayView extends View {
        private final CaptureFragment fragment;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ScanAreaOverlayView(Context context, CaptureFragment fragment) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            final ScanAreaManagerImpl manager = fragment.scanAreaManager;
            // The area is computed for this view's size, while CameraManager asks for it at frame
            // size.
            final Rect area = manager.getScanArea(getWidth(), getHeight());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(OVERLAY_COLOR);
            // Four bands cover everything outside the area: full-width bands above and below it,
            // and side strips level with it, so no pixel is darkened twice.
            canvas.drawRect(0, 0, getWidth(), area.top, paint);
            canvas.drawRect(0, area.top, area.left, area.bottom, paint);
            canvas.drawRect(area.right, area.top, getWidth(), area.bottom, paint);
            canvas.drawRect(0, area.bottom, getWidth(), getHeight(), paint);

            final int drawableId = manager.getScanAreaBackgroundDrawable();
            // An id of 0 means no drawable, and a white outline is drawn instead.
            final Drawable drawable = drawableId != 0 ? ContextCompat.getDrawable(getContext(), drawableId) : null;
            if (drawable != null) {
                drawable.setBounds(area);
                drawable.draw(canvas);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                // 2 dp: on a display of density 3 the outline is 6 pixels wide.
                paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
                paint.setColor(Color.WHITE);
                canvas.drawRect(area, paint);
            }
        }
    }
}
