/*
 * Fills the oval of the bounds with a paint whose shader samples the bitmap with clamped edges.
 * The shader is built once in the constructor, and each bounds change sets its local matrix to a
 * cover scale and a centering offset and keeps the oval rectangle, which draw then fills.
 */
package com.evtetec.wdpro.dine.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap cropped to a circle that fills the bounds, the bitmap scaled to cover them.
 */
public class RoundedAvatarDrawable extends Drawable {

	private final Bitmap mBitmap;
	private final Paint mPaint;
	private final RectF mRectF = new RectF();
	private final Matrix mShaderMatrix = new Matrix();

	public RoundedAvatarDrawable(Bitmap bitmap) {
		mBitmap = bitmap;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setFilterBitmap(true);
		if (bitmap != null) {
			mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		}
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		mRectF.set(bounds);
		if (mBitmap != null && mBitmap.getWidth() > 0 && mBitmap.getHeight() > 0) {
			// The larger ratio makes the bitmap cover both sides: a 200x100 bitmap in 100x100
			// bounds gives max(0.5, 1.0) = 1.0, then an offset of (100 - 200) / 2 = -50 centers it
			// and crops the sides.
			float scale = Math.max(bounds.width() / (float) mBitmap.getWidth(),
					bounds.height() / (float) mBitmap.getHeight());
			mShaderMatrix.setScale(scale, scale);
			mShaderMatrix.postTranslate(bounds.left + (bounds.width() - mBitmap.getWidth() * scale) / 2f,
					bounds.top + (bounds.height() - mBitmap.getHeight() * scale) / 2f);
			// The shader is present here, since the constructor sets it whenever the bitmap is
			// non-null.
			mPaint.getShader().setLocalMatrix(mShaderMatrix);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (mBitmap != null) {
			canvas.drawOval(mRectF, mPaint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		if (mPaint.getAlpha() != alpha) {
			mPaint.setAlpha(alpha);
			invalidateSelf();
		}
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mPaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public int getIntrinsicWidth() {
		// -1 reports no intrinsic size when there is no bitmap.
		return mBitmap == null ? -1 : mBitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return mBitmap == null ? -1 : mBitmap.getHeight();
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}
}
