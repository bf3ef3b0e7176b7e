package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evtetec.wdpro.dlog.DLog;

import java.io.IOException;

/**
 * Shows the camera preview of the scan ticket screen. Once its surface exists the preview starts,
 * every frame goes to the preview callback and an autofocus is requested; the callbacks keep the
 * scanning and autofocus loop going from there.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera camera;
    private final Camera.PreviewCallback previewCallback;
    private final Camera.AutoFocusCallback autoFocusCallback;

    public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCallback,
            Camera.AutoFocusCallback autoFocusCallback) {
        super(context);
        this.camera = camera;
        this.previewCallback = previewCallback;
        this.autoFocusCallback = autoFocusCallback;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            DLog.e(e, "Error setting camera preview");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
        try {
            // The preview is restarted so the new surface size takes effect.
            camera.stopPreview();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            camera.autoFocus(autoFocusCallback);
        } catch (Exception e) {
            DLog.e(e, "Error starting camera preview");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The fragment releases the camera itself.
    }
}
