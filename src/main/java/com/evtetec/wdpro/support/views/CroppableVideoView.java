package com.evtetec.wdpro.support.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * A view that plays the video of a {@link MediaPlayer}, either fitted inside the view or, with
 * center crop on, filling it and cut at the sides that overflow.
 */
public class CroppableVideoView extends TextureView implements MediaPlayer.OnVideoSizeChangedListener,
        TextureView.SurfaceTextureListener {

    /**
     * Created and prepared by the {@link AnimatedImageView} that owns this view.
     */
    MediaPlayer mediaPlayer;
    private boolean centerCrop;
    private int videoWidth;
    private int videoHeight;
    private Surface surface;

    public CroppableVideoView(Context context) {
        this(context, null);
    }

    public CroppableVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CroppableVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCenterCrop(boolean centerCrop) {
        this.centerCrop = centerCrop;
        attachSurface();
        updateTextureTransform();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(listener);
        }
    }

    /**
     * A texture that was already available before the player was set gives no new callback, so
     * the player is handed its surface here.
     */
    private void attachSurface() {
        if (mediaPlayer != null && isAvailable()) {
            if (surface == null) {
                surface = new Surface(getSurfaceTexture());
            }
            mediaPlayer.setSurface(surface);
        }
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnErrorListener(listener);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        updateTextureTransform();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTextureTransform();
    }

    /**
     * The texture is stretched to the view; this scales it back to the video's proportions, over
     * the whole view with center crop, inside it otherwise.
     */
    private void updateTextureTransform() {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (videoWidth == 0 || videoHeight == 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float scaleX = videoWidth / viewWidth;
        float scaleY = videoHeight / viewHeight;
        float scale = centerCrop ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX / scale, scaleY / scale, viewWidth / 2f, viewHeight / 2f);
        setTransform(matrix);
        invalidate();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        updateTextureTransform();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // Nothing to do per frame.
    }
}
