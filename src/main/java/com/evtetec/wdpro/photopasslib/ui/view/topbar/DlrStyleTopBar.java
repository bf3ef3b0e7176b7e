/*
 * A LinearLayout top bar whose child views, found after inflation, send back and up clicks to a
 * TopBarListener. The title is kept in a field so that a title set before inflation finishes is
 * applied once the TextView is found. Slide hides and shows animate this view's own y over 300 ms.
 * Other options go to the shared TopBarAnimation, which tracks a target visibility in a view tag.
 * The expected height comes straight from the layout params, so the layout must give the bar a
 * fixed height.
 */
package com.evtetec.wdpro.photopasslib.ui.view.topbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.photopasslib.R;
import com.google.common.base.Preconditions;

public class DlrStyleTopBar extends LinearLayout implements View.OnClickListener, TopBar {
	/**
	 * DLR topbar animation duration in milliseconds.
	 */
	private static final int DLR_TOPBAR_DURATION_MS = 300;

	private View btnNavUpArrow;
	private View btnNavUpArrowContainer;
	private View btnBack;
	private TextView txtTitle;

	private TopBarListener listener;

	private String title;

	public DlrStyleTopBar(Context context) {
		super(context);
	}

	public DlrStyleTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DlrStyleTopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// getExpectedHeight returns the raw layout height, and WRAP_CONTENT and MATCH_PARENT are
		// negative constants, so inflation fails with an IllegalStateException rather than letting
		// a meaningless height be reported.
		Preconditions.checkState(getLayoutParams().height != LayoutParams.WRAP_CONTENT
				&& getLayoutParams().height != LayoutParams.MATCH_PARENT,
				"DlrStyleTopBar height cannot be WRAP_CONTENT or MATCH_PARENT");

		// All three buttons are optional in the layout; a missing one stays null and gets no click
		// listener.
		btnNavUpArrow = this.findViewById(R.id.pp_up);
		if (btnNavUpArrow != null) {
			btnNavUpArrow.setOnClickListener(this);
		}

		btnNavUpArrowContainer = this.findViewById(R.id.img_pulldown_button);
		if (btnNavUpArrowContainer != null) {
			btnNavUpArrowContainer.setOnClickListener(this);
		}

		btnBack = this.findViewById(R.id.pp_back);
		if (btnBack != null) {
			btnBack.setOnClickListener(this);
		}
		txtTitle = (TextView) this.findViewById(R.id.txt_screen_name);
		if (txtTitle != null) {
			// Applies a title given to setTitle before inflation, which could only store it while
			// txtTitle was still null.
			txtTitle.setText(title);
		}
	}

	@Override
	public void setListener(TopBarListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			// The up arrow and its container both report onUpClicked; clicks made while no
			// listener is set are dropped.
			if (view == btnBack) {
				listener.onBackClicked();
			} else if (view == btnNavUpArrow || view == btnNavUpArrowContainer) {
				listener.onUpClicked();
			}
		}
	}

	@Override
	public final void hide(HideShowAnimationOption suggestedAnimation, float yValueForHide) {
		// here we may choose to dispatch to different animation types.
		// if suggestedAnimation is SLIDE we will use the variable
		// yValueForHide as the y value for onHide animation.
		if (suggestedAnimation == HideShowAnimationOption.SLIDE) {
			// Moves the top edge to yValueForHide with an accelerating curve, e.g. minus the
			// height to go fully off screen. Visibility is untouched, so isShowing still reports
			// true afterwards.
			animate().y(yValueForHide).setDuration(DLR_TOPBAR_DURATION_MS)
					.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.interpolator.accelerate_cubic)).start();
		} else {
			TopBarAnimation.getInstance().hide(this, suggestedAnimation);
		}
	}

	@Override
	public final void show(HideShowAnimationOption suggestedAnimation) {
		// here we may choose to dispatch to different animation types
		if (suggestedAnimation == HideShowAnimationOption.SLIDE) {
			// Returns the bar to y 0 with a decelerating curve, mirroring the slide hide.
			animate().y(0f).setDuration(DLR_TOPBAR_DURATION_MS)
					.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.interpolator.decelerate_cubic)).start();
		} else {
			TopBarAnimation.getInstance().show(this, suggestedAnimation);
		}
	}

	@Override
	public final boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
		if (txtTitle != null) {
			txtTitle.setText(title);
		}
	}

	@Override
	public void setTitleContentDescription(String titleContentDescription) {
		// The description is not stored, so this takes effect only when called after inflation.
		if (txtTitle != null) {
			txtTitle.setContentDescription(titleContentDescription);
		}
	}

	@Override
	public final int getExpectedHeight(Context context) {
		// The pixel height from the layout params, which the inflation check keeps away from the
		// two negative constants; the context is not used.
		return getLayoutParams().height;
	}
}
