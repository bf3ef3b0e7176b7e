/*
 * Makes an image view whose size follows a fixed aspect ratio. The ratio and which side it is
 * measured from come from XML attributes or the setters. After the normal measure pass, onMeasure
 * keeps the chosen base side and derives the other side from it. With base WIDTH the derived
 * height is width times ratio. With base HEIGHT the derived width is height times ratio. Any other
 * base leaves the measured size untouched.
 */
package com.evtetec.wdpro.opp.dine.cart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.evtetec.wdpro.opp.dine.R;

public class AspectRatioImageView extends AppCompatImageView {

    /**
     * Base values match the integers read from the ariv_aspect_ratio_base attribute.
     */
    public static final int WIDTH = 0;
    public static final int HEIGHT = 1;
    public static final int UNKNOWN = 2;

    private int aspectRatioBase;
    private float aspectRatio;

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttributes(attrs, context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttributes(attrs, context);
    }

    /**
     * With null attrs, both fields keep their current values. Otherwise the ratio defaults to 1.0
     * and the base defaults to UNKNOWN.
     */
    private void getAttributes(AttributeSet attrs, Context context) {
        if (attrs != null) {
            TypedArray a = context
                    .obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
            try {
                aspectRatio = a.getFloat(R.styleable.AspectRatioImageView_ariv_aspect_ratio, 1.0f);
                aspectRatioBase = a
                        .getInt(R.styleable.AspectRatioImageView_ariv_aspect_ratio_base, UNKNOWN);
            } finally {
                // Recycling in finally returns the TypedArray even if a read throws.
                a.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;
        int height;
        // For example, with base WIDTH, a measured width of 300 and a ratio of 0.5, the height
        // becomes round(150.0) = 150.
        if (aspectRatioBase == WIDTH) {
            width = getMeasuredWidth();
            height = Math.round(width * aspectRatio);
        } else if (aspectRatioBase == HEIGHT) {
            height = getMeasuredHeight();
            width = Math.round(height * aspectRatio);
        } else {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Applied at the next measure pass; this setter does not trigger one itself.
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setAspectRatioBase(int aspectRatioBase) {
        this.aspectRatioBase = aspectRatioBase;
    }
}
