/*
 * Draws the image through a circular mask. onDraw turns the current drawable into a bitmap with
 * getBitmap, scales it to cover the circle that fits the padded content area, and paints that
 * circle with a bitmap shader. With no drawable, or no room inside the padding, the normal image
 * view drawing is used instead. Drawables that are not BitmapDrawable are rendered into a new
 * bitmap on every draw.
 */
package com.evtetec.wdpro.support.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view that shows its image cropped to the largest centered circle.
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Reused by every draw; only its shader changes.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap(getDrawable());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Falls back to the plain image view, so an empty view or one squeezed to zero by padding
        // draws as usual.
        if (bitmap == null || width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        // Example: a 200x100 content area with a 400x100 bitmap gives diameter 100 and scale
        // max(0.25, 1) = 1. The bitmap is shifted by 100 - 200 = -100 in x, so the circle shows
        // its middle 100 pixels.
        float diameter = Math.min(width, height);
        // Scales the image to cover the circle and centers it.
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(centerX - bitmap.getWidth() * scale / 2f, centerY - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        canvas.drawCircle(centerX, centerY, diameter / 2f, bitmapPaint);
    }

    private static Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // The 2x2 bitmap is then scaled up by the cover scale, so a solid color still fills the
        // whole circle.
        if (width <= 0 || height <= 0) {
            // Color and shape drawables have no size of their own.
            width = 2;
            height = 2;
        }
        // Allocated on each call, so non-bitmap drawables cost a new bitmap per frame.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
