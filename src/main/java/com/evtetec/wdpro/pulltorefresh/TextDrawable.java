/*
 * Draws one string as a Drawable. The constructor sets up a black, anti-aliased 14sp paint.
 * measureContent then builds a StaticLayout from mText and stores its size in mTextBounds, and the
 * intrinsic width and height are read from there. draw shifts the canvas to the bounds and centers
 * narrower text. State changes recolor the paint through mTextColors.
 */
package com.evtetec.wdpro.pulltorefresh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public final class TextDrawable extends Drawable {

	private static final int DEFAULT_TEXT_SIZE_SP = 14;

	private StaticLayout mTextLayout;

	private TextPaint mTextPaint;

	private Layout.Alignment mTextAlignment = Layout.Alignment.ALIGN_CENTER;

	private ColorStateList mTextColors;

	CharSequence mText = "";

	private Resources mResources;

	private Rect mTextBounds;

	@SuppressWarnings("deprecation")
	public TextDrawable(Context context) {
		super();

		mResources = context.getResources();
		mTextBounds = new Rect();
		int textColor = Color.BLACK;
		mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTypeface(Typeface.DEFAULT);
		mTextPaint.density = context.getResources().getDisplayMetrics().density;
		mTextPaint.setDither(true);
		mTextColors = ColorStateList.valueOf(textColor);
		// The color list was made from one color, so any state resolves to black here.
		updateTextColors(getState());

        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP, mResources.getDisplayMetrics());
        // The layout is rebuilt only when 14sp differs from the paint's current size.
        if (textSize != mTextPaint.getTextSize()) {
            mTextPaint.setTextSize(textSize);
            measureContent();
        }
	}

	/**
	 * Updates the layout depending on the current bounds and text.
	 */
	final void measureContent() {
		// The layout width is the text's desired width rounded up, so the text is not wrapped by
		// width.
		int textLength = (int) Math.ceil(Layout.getDesiredWidth(mText, mTextPaint));
		mTextLayout = new StaticLayout(mText, mTextPaint, textLength, mTextAlignment, 1.0f, 0.0f, false);
		mTextBounds.set(0, 0, mTextLayout.getWidth(), mTextLayout.getHeight());
		invalidateSelf();
	}
	
	private boolean updateTextColors(int[] stateSet) {
        boolean invalidate = false;
        // Opaque white is the fallback when the list has no color for the given state.
        final int color = mTextColors.getColorForState(stateSet, 0xFFFFFFFF);
        if (mTextPaint.getColor() != color) {
            mTextPaint.setColor(color);
            invalidate = true;
        }
        return invalidate;
    }

	@Override
	protected final void onBoundsChange(Rect bounds) {
		// This overwrites the measured text size, so after bounds are set the intrinsic size
		// reports the bounds instead of the text.
		mTextBounds.set(bounds);
	}
	
	@Override
    public final boolean isStateful() {
        return mTextColors.isStateful();
    }
	
	@Override
    protected final boolean onStateChange(int[] state) {
        return updateTextColors(state);
    }

	@Override
	public final int getIntrinsicHeight() {
		// -1 tells callers there is no intrinsic height while the bounds are empty.
		return (mTextBounds.isEmpty() ? -1 : (mTextBounds.bottom - mTextBounds.top));
	}

	@Override
	public final int getIntrinsicWidth() {
		return (mTextBounds.isEmpty() ? -1 : (mTextBounds.right - mTextBounds.left));
	}

	@Override
	public final void draw(Canvas canvas) {
		Rect bounds = getBounds();

		int saveCount = canvas.save();
		canvas.translate(bounds.left, bounds.top);

		// Center the text horizontally when it is narrower than the bounds
		if (mTextAlignment == Layout.Alignment.ALIGN_CENTER) {
			int maxWidth = bounds.width();
			int textWidth = mTextLayout.getWidth();
			if (maxWidth > textWidth) {
				// For example, bounds 200 wide and text 120 wide shift the text right by 40.
				canvas.translate((maxWidth - textWidth) / 2, 0f);
			}
		}
		
		mTextLayout.draw(canvas);
		// This undoes both translations so that later drawing on the canvas is not offset.
		canvas.restoreToCount(saveCount);
	}

	@Override
	public final void setAlpha(int alpha) {
		if (mTextPaint.getAlpha() != alpha) {
			mTextPaint.setAlpha(alpha);
		}
	}

	@Override
	public final int getOpacity() {
		// Reports translucent whatever alpha or text is set.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
		if (mTextPaint.getColorFilter() != cf) {
			mTextPaint.setColorFilter(cf);
		}
	}
}
