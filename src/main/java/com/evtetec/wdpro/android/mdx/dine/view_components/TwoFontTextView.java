/*
 * Holds two TextViews found by their left and right ids in a layout that each constructor inflates
 * into this frame, so setTextStyles and setTexts work right after construction; setTextStyles
 * gives the left view a heavy style and the right view a roman style.
 */
package com.evtetec.wdpro.android.mdx.dine.view_components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.wdpro.park.R;

public class TwoFontTextView extends FrameLayout {

    private TextView mTvLeft;

    private TextView mTvRight;

    public TwoFontTextView(final Context context) {
        super(context);
        init();
    }

    public TwoFontTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TwoFontTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching the layout to this frame makes inflate return this view, so the id lookups
        // search the new children; a missing id leaves that field null.
        View view = inflater.inflate(R.layout.view_two_font_text, this, true);

        mTvLeft = (TextView) view.findViewById(R.id.ttv_tv_left);
        mTvRight = (TextView) view.findViewById(R.id.ttv_tv_right);
    }

    public final void setTextStyles() {
        mTvLeft.setTextAppearance(getContext(), R.style.Avenir_Heavy_B1_D);
        mTvRight.setTextAppearance(getContext(), R.style.Avenir_Roman_B2_D);
    }

    public final void setTexts(String leftText, String rightText) {
        mTvLeft.setText(leftText);
        mTvRight.setText(rightText);
    }
}
