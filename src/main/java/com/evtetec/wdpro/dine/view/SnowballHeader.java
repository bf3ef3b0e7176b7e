/*
 * Compound header that inflates its layout into itself and wires up three parts. These are a
 * toolbar with no content insets, a TextSwitcher title that fades between texts, and a right-hand
 * container that callers can fill. All three constructors run the same setup, so each child
 * reference is set before any getter is used. setHeaderTitle goes through the switcher, so each
 * title change plays the fade-out and fade-in.
 */
package com.evtetec.wdpro.dine.view;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evtetec.wdpro.dine.ui.R;

public class SnowballHeader extends FrameLayout {

	private Toolbar mToolbar;
	private TextSwitcher mHeaderViewTitle;
	public RelativeLayout mRightViewContainer;

	public SnowballHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeHeaderView(context);
	}

	public SnowballHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeHeaderView(context);
	}

	public SnowballHeader(Context context) {
		super(context);
		initializeHeaderView(context);
	}

	private void initializeHeaderView(final Context context) {

		// Attached to this view, so the returned view is this frame and the lookups below search
		// its inflated children.
		View headerView = LayoutInflater.from(context).inflate(R.layout.dine_snowball_header, this, true);

		mToolbar = (Toolbar)headerView.findViewById(R.id.dine_toolbar);
		// Clears the toolbar's default start and end content insets so its contents can reach its
		// edges.
		mToolbar.setContentInsetsAbsolute(0, 0);

		mHeaderViewTitle = (TextSwitcher)headerView.findViewById(R.id.ts_dine_header_screen_name);
		// The switcher uses this factory to create both of its child views; each is a full-width,
		// centred TextView in the bold header style, so whichever one is showing looks the same.
		mHeaderViewTitle.setFactory(new ViewSwitcher.ViewFactory() {
			public View makeView() {
				TextView textView = new TextView(context);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT,
						Gravity.CENTER);
				textView.setLayoutParams(params);
				textView.setTextAppearance(context, R.style.Avenir_Black_H2_D_Bold_ExtraBold);
				return textView;
			}
		});

		// These animations run whenever setText swaps the visible child.
		mHeaderViewTitle.setInAnimation(context, R.anim.abc_fade_in);
		mHeaderViewTitle.setOutAnimation(context, R.anim.abc_fade_out);
		mRightViewContainer = (RelativeLayout) headerView.findViewById(R.id.dine_header_right_container);
	}

	public Toolbar getToolbar() {
		return mToolbar;
	}

	/**
	 * Only replaces the stored reference; the inflated toolbar stays in the layout and no view is
	 * added or removed.
	 */
	public void setToolbar(Toolbar mToolbar) {
		this.mToolbar = mToolbar;
	}

	public TextSwitcher getHeaderViewTitle() {
		return mHeaderViewTitle;
	}

	/**
	 * As with setToolbar, only the field changes, so setHeaderTitle then writes to the passed
	 * switcher rather than the inflated one.
	 */
	public void setHeaderViewTitle(TextSwitcher mHeaderViewTitle) {
		this.mHeaderViewTitle = mHeaderViewTitle;
	}

	public RelativeLayout getRightViewContainer() {
		return mRightViewContainer;
	}

	public void setHeaderTitle(String title) {
		mHeaderViewTitle.setText(title);
	}
}
