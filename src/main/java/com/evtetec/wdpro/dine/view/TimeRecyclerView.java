/*
 * RecyclerView that sets its own height to that of its first child, so it takes up one row's
 * height. The adjustment is posted, so it runs after construction, once children may have been
 * laid out.
 */
package com.evtetec.wdpro.dine.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class TimeRecyclerView extends RecyclerView {

	public TimeRecyclerView(Context context) {
		super(context);
		fixHeight();
	}

	public TimeRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		fixHeight();
	}

	public TimeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		fixHeight();
	}

	/**
	 * Runs once per construction; if no child exists when the task runs, the height stays as
	 * declared, and later changes to the children do not resize it.
	 */
	private void fixHeight() {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				View firstChild = getChildAt(0);
				if (firstChild != null) {
					int firstChildHeight =  firstChild.getHeight();
					// The existing layout params are changed in place, which does not trigger a
					// layout by itself, hence the requestLayout call.
					getLayoutParams().height = firstChildHeight;
					requestLayout();
				}
			}
		};
		post(runnable);
	}
}
