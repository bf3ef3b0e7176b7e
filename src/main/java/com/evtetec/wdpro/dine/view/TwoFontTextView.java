/*
 * Compound view holding two text views that are styled and filled separately, so one line of text
 * can mix two fonts. Both setters act on the left view and then the right, using the views found
 * during construction.
 */
package com.evtetec.wdpro.dine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dine.ui.R;

public class TwoFontTextView extends FrameLayout {

	private TextView mTvLeft;
	private TextView mTvRight;

	public TwoFontTextView(Context context) {
		super(context);
		init();
	}

	public TwoFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TwoFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Attached to this frame, so the two text views become its children and are found by id
		// below.
		View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_two_font_view, this, true);
		mTvLeft = (TextView) headerView.findViewById(R.id.tv_dine_two_font_left);
		mTvRight = (TextView) headerView.findViewById(R.id.tv_dine_two_font_right);
	}

	/**
	 * Takes one text appearance style resource id per view; styles and texts are set
	 * independently, so this can be called before or after setTexts.
	 */
	public final void setTextStyles(int left, int right){
		mTvLeft.setTextAppearance(getContext(), left);
		mTvRight.setTextAppearance(getContext(), right);
	}

	/**
	 * Each string goes to its own view, and neither side changes the other.
	 */
	public final void setTexts(String left, String right) {
		mTvLeft.setText(left);
		mTvRight.setText(right);
	}
}
