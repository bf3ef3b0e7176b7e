/*
 * Shows either an icon in a child ImageView or a wait value drawn on the canvas, with "min" and
 * "wait" labels below it. setImage(0) hides the icon. setText with non-empty text switches onDraw
 * to drawing the value, while null or empty text leaves only the frame's normal drawing.
 * FacilityRenderer uses both calls to switch a row's bubble between the two modes.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtetec.mdx.wdw.google.R;

public class HomeBubbleTextView extends FrameLayout {
  private Paint mPaint;
  private String mText;
  private ImageView mImgView;
  private Rect mBounds;

  public HomeBubbleTextView(Context context) {
    super(context);
    init(context);
  }

  public HomeBubbleTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public HomeBubbleTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    // A frame without a background skips onDraw, where the wait value and labels are drawn.
    setWillNotDraw(false);
    mBounds = new Rect();
    mPaint = new Paint();
    mPaint.setColor(getResources().getColor(R.color.mdx_purple));
    // This size only affects the first measurement in onDraw; each draw then replaces it with
    // dimension-based sizes.
    mPaint.setTextSize(20);
    mPaint.setTextAlign(Paint.Align.CENTER);
    mImgView = new ImageView(context);
    addView(mImgView);
  }

  public void setText(String text) {
    // Null becomes empty, which sends onDraw back to the frame's normal drawing.
    mText = (text == null) ? "" : text;
    invalidate();
  }

  public void setImage(int imageResource) {
    if (imageResource != 0) {
      mImgView.setImageResource(imageResource);
      mImgView.setVisibility(View.VISIBLE);
    } else {
      mImgView.setVisibility(View.GONE);
    }
    invalidate();
  }

  public void setTextColor(int color) {
    mPaint.setColor(color);
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (TextUtils.isEmpty(mText)) {
      super.onDraw(canvas);
    } else {
      final String wait = getContext().getResources().getString(R.string.common_wait);
      final String min = getContext().getResources().getString(R.string.common_min);
      // Integer division happens before the float conversion, so a width of 101 gives 50.
      final float x = getWidth() / 2;
      // Measured before the sizes below are applied: on the first draw the height comes from the
      // size 20 set in init, and on later draws from the label size left by the previous draw.
      mPaint.getTextBounds(min, 0, min.length(), mBounds);

      mPaint.setTextSize(getContext().getResources().getDimension(R.dimen.home_wait_time_text_size));
      mPaint.setTypeface(Typeface.DEFAULT_BOLD);
      // The value's baseline sits at two fifths of the height, for example 40 on a 100-pixel view.
      canvas.drawText(mText, x, 2 * getHeight() / 5, mPaint);

      mPaint.setTextSize(getContext().getResources().getDimension(R.dimen.home_wait_min_text_size));
      mPaint.setTypeface(Typeface.DEFAULT);
      // "min" sits half a label height below the middle and "wait" one label height lower; with a
      // height of 100 and a bounds height of 10, the baselines are 55 and 65.
      canvas.drawText(min, x, (getHeight() / 2) + mBounds.height() / 2, mPaint);
      canvas.drawText(wait, x, (getHeight() / 2) + mBounds.height() / 2 + mBounds.height(), mPaint);
    }
  }
}
