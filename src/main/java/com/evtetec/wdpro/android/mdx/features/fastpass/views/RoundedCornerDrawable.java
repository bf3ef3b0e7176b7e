/*
 * Draws a bitmap inside a rectangle with rounded corners by painting through a clamped
 * BitmapShader, and can square off the bottom corners. The rectangle and corner radius are fixed
 * at construction from the bitmap's size and the display density.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.views;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

public final class RoundedCornerDrawable extends BitmapDrawable {

    private final Paint paint;
    final int width;
    final int height;
    private final RectF rect;
    private final float borderRadius;
    private final BitmapShader bitmapShader;

    /**
     * When true, draw covers the lower half with a plain rectangle, so only the top corners stay
     * rounded.
     */
    public boolean squareBottom;

    public RoundedCornerDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);

        bitmapShader = new BitmapShader(getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        final Bitmap b = getBitmap();
        paint = getPaint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);
        width = b.getWidth();
        height = b.getHeight();
        rect = new RectF(0, 0, width, height);
        // 15 dp converted to pixels plus 0.5: a density of 2.0 gives 30.5.
        borderRadius = 15 * resources.getDisplayMetrics().density + 0.5f;
    }

    @Override
    public final void draw(Canvas canvas) {
        // rect uses the bitmap's pixel size from the origin, not the drawable's bounds, so the
        // image is drawn at its own size.
        canvas.drawRoundRect(rect, borderRadius, borderRadius, this.paint);
        if (this.squareBottom) {
            // height/2 is integer division, so a bitmap 101 pixels high is squared from row 50
            // down.
            canvas.drawRect(0, height/2, width, height, this.paint);
        }
    }
}
