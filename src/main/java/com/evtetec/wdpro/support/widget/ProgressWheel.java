/*
 * Draws an indeterminate spinner: a faint full circle with a rounded arc on top that moves forward
 * by the time elapsed since the last frame. The constructor sets the paints, onSizeChanged fits
 * the circle inside the padding, and onDraw turns the arc and asks for another frame while the
 * view is shown, so the speed does not depend on the frame rate.
 */
package com.evtetec.wdpro.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.evtetec.wdpro.support.R;

/**
 * An indeterminate spinner: an arc that turns around a faint circle for as long as it is shown.
 */
public class ProgressWheel extends View {

    /**
     * Degrees turned per second.
     */
    private static final float SPIN_SPEED = 270f;
    /**
     * Sweep of the turning bar in degrees, out of the rim's 360.
     */
    private static final float ARC_LENGTH = 100f;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();
    private final int defaultSize;
    /**
     * Start of the bar in degrees clockwise from the top, kept in [0, 360) by the modulo in
     * onDraw.
     */
    private float angle;
    /**
     * Uptime of the previous frame; zero until the first draw, so the first frame draws without
     * turning.
     */
    private long lastFrameTime;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float barWidth = getResources().getDimension(R.dimen.progress_wheel_bar_width);
        defaultSize = getResources().getDimensionPixelSize(R.dimen.loader_width);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(barWidth);
        rimPaint.setColor(ContextCompat.getColor(context, R.color.progress_wheel_rim));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(ContextCompat.getColor(context, R.color.progress_wheel_bar));
        setContentDescription(getResources().getString(R.string.accessibility_loading));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the wanted size unless the spec limits it, and the smaller side then
        // makes the view square: a 48 px default plus 4 px padding on each side asks for 56, and
        // under an AT_MOST 40 width the wheel is 40 by 40.
        int width = resolveSize(defaultSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A stroke is centred on its path, so the circle is pulled in by half the bar width to
        // keep the stroke from being clipped at the edges.
        float inset = barPaint.getStrokeWidth() / 2f;
        circleBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                w - getPaddingRight() - inset, h - getPaddingBottom() - inset);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Starts turning from now on when shown again.
        lastFrameTime = SystemClock.uptimeMillis();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(circleBounds, 0, 360, false, rimPaint);
        long now = SystemClock.uptimeMillis();
        if (lastFrameTime != 0) {
            // The turn is proportional to elapsed time: a 16 ms frame adds 270 × 16 / 1000 = 4.32
            // degrees.
            angle = (angle + SPIN_SPEED * (now - lastFrameTime) / 1000f) % 360f;
        }
        lastFrameTime = now;
        // Canvas angles start at three o'clock, so subtracting 90 puts angle zero at the top.
        canvas.drawArc(circleBounds, angle - 90f, ARC_LENGTH, false, barPaint);
        // No new frame is requested once the view or an ancestor is hidden; onVisibilityChanged
        // resets the clock so the hidden time is not turned through when the view comes back.
        if (isShown()) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
