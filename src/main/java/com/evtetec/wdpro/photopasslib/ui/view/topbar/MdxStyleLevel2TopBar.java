/*
 * A LinearLayout top bar with a back button and a title, both found after inflation, that reports
 * back clicks to a TopBarListener. The title is kept in a field so that one set before inflation
 * is applied in onFinishInflate. Slide hides and shows animate the view's y over 300 ms, and other
 * options are passed to the shared TopBarAnimation. Its expected height is the theme's action bar
 * size, not its own laid-out height.
 */
package com.evtetec.wdpro.photopasslib.ui.view.topbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.photopasslib.R;

public class MdxStyleLevel2TopBar extends LinearLayout implements View.OnClickListener, TopBar {
	/**
	 * MDX topbar animation duration in milliseconds.
	 */
	private static final int MDX_TOPBAR_DURATION_MS = 300;

	private View btnBack;
	private TextView txtTitle;

	private TopBarListener listener;

	private String title;

	public MdxStyleLevel2TopBar(Context context) {
		super(context);
	}

	public MdxStyleLevel2TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MdxStyleLevel2TopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Both children are required here: findViewById returns null for a layout without pp_back
		// or pp_title, and the next call then throws a NullPointerException.
		btnBack = this.findViewById(R.id.pp_back);
		btnBack.setOnClickListener(this);

		txtTitle = (TextView) this.findViewById(R.id.pp_title);
		txtTitle.setText(title);
	}

	@Override
	public void setListener(TopBarListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Only the back button is wired, so onBackClicked is the only callback this bar sends.
		if (v == btnBack && listener != null) {
			listener.onBackClicked();
		}
	}

	@Override
	public final void hide(HideShowAnimationOption suggestedAnimation, float yValueForHide) {
		// here we may choose to dispatch to different animation types
		// if suggestedAnimation is SLIDE we will use the variable
		// yValueForHide as the y value for onHide animation.
		if (suggestedAnimation == HideShowAnimationOption.SLIDE) {
			// No interpolator is set on this call, and visibility stays VISIBLE after the bar
			// slides away.
			animate().y(yValueForHide).setDuration(MDX_TOPBAR_DURATION_MS).start();
		} else {
			TopBarAnimation.getInstance().hide(this, suggestedAnimation);
		}
	}

	@Override
	public final void show(HideShowAnimationOption suggestedAnimation) {
		// here we may choose to dispatch to different animation types
		if (suggestedAnimation == HideShowAnimationOption.SLIDE) {
			animate().y(0f).setDuration(MDX_TOPBAR_DURATION_MS).start();
		} else {
			TopBarAnimation.getInstance().show(this, suggestedAnimation);
		}
	}

	@Override
	public final boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}

	@SuppressLint("NewApi")
	@Override
	public final int getExpectedHeight(Context context) {
		int topBarHeightPx = 0;
		TypedValue tv = new TypedValue();
		// Resolves the theme's actionBarSize to pixels, or 0 when it is unresolved, whatever
		// height this view has actually been laid out at.
		if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			topBarHeightPx = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
		}

		return topBarHeightPx;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
		// The title is stored first so that onFinishInflate can apply it if this runs before the
		// TextView is found.
		if (txtTitle != null) {
			txtTitle.setText(title);
		}
	}

	@Override
	public void setTitleContentDescription(String titleContentDescription) {
		if (txtTitle != null) {
			txtTitle.setContentDescription(titleContentDescription);
		}
	}
}
