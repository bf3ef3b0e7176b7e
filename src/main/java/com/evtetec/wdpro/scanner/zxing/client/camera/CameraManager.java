package com.evtetec.wdpro.scanner.zxing.client.camera;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.evtetec.wdpro.scanner.zxing.client.managers.ScanAreaManagerImpl;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Drives the rear camera for scanning: opens it onto a surface, hands single preview frames to the
 * decoder, switches the torch, and cuts the scan area out of a frame.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();

    private final ScanAreaManagerImpl scanAreaManager;
    private Camera camera;
    private int previewWidth;
    private int previewHeight;
    /**
     * Frames arrive in the sensor's landscape orientation; in a portrait screen they are turned a
     * quarter clockwise before decoding, so that the scan area matches what the user sees.
     */
    private boolean portrait;
    private boolean previewing;

    public CameraManager(ScanAreaManagerImpl scanAreaManager) {
        this.scanAreaManager = scanAreaManager;
    }

    /**
     * Whether the device has a camera on its back, the one the scanner uses.
     */
    public static boolean isRearCameraPresent() {
        return findRearCamera() >= 0;
    }

    private static int findRearCamera() {
        final Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return -1;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Opens the rear camera and shows its preview on the surface.
     *
     * @param portrait whether the screen is in portrait orientation.
     * @throws IOException when there is no rear camera or it cannot be used.
     */
    public synchronized void openDriver(SurfaceHolder holder, boolean portrait) throws IOException {
        if (camera != null) {
            return;
        }
        final int cameraId = findRearCamera();
        if (cameraId < 0) {
            throw new IOException("No rear camera.");
        }
        final Camera theCamera;
        try {
            theCamera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            throw new IOException("Unable to open the camera.", e);
        }
        if (theCamera == null) {
            throw new IOException("Unable to open the camera.");
        }
        try {
            final Camera.Parameters parameters = theCamera.getParameters();
            final List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            theCamera.setParameters(parameters);
            theCamera.setDisplayOrientation(portrait ? 90 : 0);
            theCamera.setPreviewDisplay(holder);
            final Camera.Size size = theCamera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
        } catch (IOException | RuntimeException e) {
            theCamera.release();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        this.portrait = portrait;
        camera = theCamera;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Switches the torch, where the camera has one.
     */
    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        try {
            final Camera.Parameters parameters = camera.getParameters();
            final List<String> flashModes = parameters.getSupportedFlashModes();
            final String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            if (flashModes != null && flashModes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Unable to switch the torch", e);
        }
    }

    /**
     * The next preview frame is sent to handler as message what, with the frame bytes as obj and
     * its width and height as arg1 and arg2.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    handler.obtainMessage(what, previewWidth, previewHeight, data).sendToTarget();
                }
            });
        }
    }

    /**
     * The scan area of a preview frame (YUV, luminance first) as seen on screen.
     *
     * @return null when the scan area does not fit the frame.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        byte[] frame = data;
        int frameWidth = width;
        int frameHeight = height;
        if (portrait) {
            frame = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    frame[x * height + height - y - 1] = data[y * width + x];
                }
            }
            frameWidth = height;
            frameHeight = width;
        }
        final Rect area = scanAreaManager.getScanArea(frameWidth, frameHeight);
        if (area.left < 0 || area.top < 0 || area.right > frameWidth || area.bottom > frameHeight || area.isEmpty()) {
            return null;
        }
        return new PlanarYUVLuminanceSource(frame, frameWidth, frameHeight, area.left, area.top, area.width(),
                area.height(), false);
    }
}
