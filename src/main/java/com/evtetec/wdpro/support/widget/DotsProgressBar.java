/*
 * Draws dotsCount dots, which is read once from the layout attributes, in a single row, and fills
 * the one at activeDot. setActiveDot updates the index and the screen reader text, then asks for a
 * redraw. onMeasure and onDraw use the same row width formula: dots side by side, with spacing
 * only between them.
 */
package com.evtetec.wdpro.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.evtetec.wdpro.support.R;

/**
 * A row of dots, one per page, with the dot of the current page filled in.
 */
public class DotsProgressBar extends View {

    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotSpacing;
    /**
     * Set only from the dotsCount attribute, 0 by default. With 0 nothing is drawn and the
     * measured width is just the padding.
     */
    private int dotsCount;
    /**
     * Starts at 0, so the first dot is filled before any call. An index outside 0 to dotsCount - 1
     * leaves every dot empty.
     */
    private int activeDot;

    public DotsProgressBar(Context context) {
        this(context, null);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.DotsProgressBar);
        dotsCount = attributes.getInt(R.styleable.DotsProgressBar_dotsCount, 0);
        attributes.recycle();
        dotRadius = getResources().getDimension(R.dimen.dots_progress_bar_dot_radius);
        dotSpacing = getResources().getDimension(R.dimen.dots_progress_bar_dot_spacing);
        activePaint.setColor(ContextCompat.getColor(context, R.color.dots_progress_bar_active));
        inactivePaint.setColor(ContextCompat.getColor(context, R.color.dots_progress_bar_inactive));
    }

    /**
     * @param index the zero based index of the dot to fill in; the others are emptied
     */
    public void setActiveDot(int index) {
        activeDot = index;
        // Formats the one-based position and the total; index 2 of 5 dots gives 3 and 5.
        setContentDescription(getResources().getString(R.string.accessibility_dots_progress, index + 1, dotsCount));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 3 dots with radius 4 and spacing 6 need 3 * 8 + 2 * 6 = 36 pixels plus padding.
        // The max keeps a count of 0 from subtracting one spacing.
        int width = (int) (dotsCount * 2 * dotRadius + Math.max(0, dotsCount - 1) * dotSpacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowWidth = dotsCount * 2 * dotRadius + Math.max(0, dotsCount - 1) * dotSpacing;
        // Starts at the center of the first dot, with the row centered in the full view width.
        // Padding is not subtracted here, only counted in onMeasure.
        float x = (getWidth() - rowWidth) / 2f + dotRadius;
        // Dots sit on the vertical middle of the view.
        float y = getHeight() / 2f;
        for (int i = 0; i < dotsCount; i++) {
            canvas.drawCircle(x, y, dotRadius, i == activeDot ? activePaint : inactivePaint);
            x += 2 * dotRadius + dotSpacing;
        }
    }
}
