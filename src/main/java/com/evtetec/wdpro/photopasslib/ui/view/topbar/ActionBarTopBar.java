/*
 * Adapts an Android action bar to the TopBar contract, forwarding title, content description,
 * visibility and scroll position to the support-library action bar given to the constructor, or
 * else to the framework action bar field. Every method checks the support bar first, so the
 * framework bar is consulted only when the support bar is null. Hide and show ignore the suggested
 * animation and y value and call the action bar's own hide and show, which run their own
 * transitions.
 */
package com.evtetec.wdpro.photopasslib.ui.view.topbar;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;

public class ActionBarTopBar implements TopBar {
	private String title;
	private String titleContentDescription;
	private TopBarListener listener;
	private android.support.v7.app.ActionBar supportActionBar;
	private ActionBar actionBar;

	public ActionBarTopBar(android.support.v7.app.ActionBar supportActionBar) {
		this.supportActionBar = supportActionBar;
	}

	@Override
	public final void setListener(TopBarListener listener) {
		this.listener = listener;
	}

	@Override
	public void clearAnimation() {
		// The action bar runs its own animations; nothing to clear.
	}

	@Override
	public final void setTitle(String title) {
		this.title = title;
		if (supportActionBar != null) {
			supportActionBar.setTitle(title);
		} else if (actionBar != null) {
			actionBar.setTitle(title);
		}
	}

	@Override
	public final void setTitleContentDescription(String titleContentDescription) {
		this.titleContentDescription = titleContentDescription;
		if (supportActionBar != null) {
			supportActionBar.setHomeActionContentDescription(titleContentDescription);
		} else if (actionBar != null) {
			// SDK version 18 or greater
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				// Below API 18 the framework action bar has no such setter, so there the
				// description is stored in the field but not applied.
				actionBar.setHomeActionContentDescription(titleContentDescription);
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public final void setY(float y) {
		// Scroll offsets become whole show or hide calls: exactly 0 shows the bar, and an offset
		// at or past minus the bar height hides it. Anything in between does nothing; e.g. with a
		// 56 px bar, -56 hides it and -30 leaves it unchanged.
		if (y == 0) {
			show(HideShowAnimationOption.SLIDE);
		} else if (supportActionBar != null && y <= -supportActionBar.getHeight()) {
			hide(HideShowAnimationOption.SLIDE, 0);
		} else if (actionBar != null && y <= -actionBar.getHeight()) {
			hide(HideShowAnimationOption.SLIDE, 0);
		}
	}

	@Override
	public void hide(HideShowAnimationOption suggestedAnimation, float yValueForHide) {
		if (supportActionBar != null) {
			supportActionBar.hide();
		} else if (actionBar != null) {
			actionBar.hide();
		}
	}

	@Override
	public void show(HideShowAnimationOption suggestedAnimation) {
		if (supportActionBar != null) {
			supportActionBar.show();
		} else if (actionBar != null) {
			actionBar.show();
		}
	}

	@Override
	public final boolean isShowing() {
		if (supportActionBar != null) {
			return supportActionBar.isShowing();
		} else if (actionBar != null) {
			return actionBar.isShowing();
		}

		// Reports not showing when neither action bar is held.
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	public final int getExpectedHeight(Context context) {
		int topBarHeightPx = 0;
		TypedValue tv = new TypedValue();
		// The theme's actionBarSize dimension is converted to pixels for this display; if the
		// theme does not resolve it, 0 is returned.
		if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			topBarHeightPx = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
		}

		return topBarHeightPx;
	}
}
