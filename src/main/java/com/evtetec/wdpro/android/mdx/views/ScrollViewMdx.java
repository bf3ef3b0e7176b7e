package com.evtetec.wdpro.android.mdx.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every change of its scroll position to one listener, for quick return
 * headers and parallax images.
 */
public class ScrollViewMdx extends ScrollView {

	/**
	 * Told of each scroll change with the new and the old scroll origins.
	 */
	public interface OnScrollViewListener {
		void onScrollChanged(View v, int l, int t, int oldl, int oldt);
	}

	private OnScrollViewListener onScrollViewListener;

	public ScrollViewMdx(Context context) {
		super(context);
	}

	public ScrollViewMdx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewMdx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param onScrollViewListener the listener, or null to stop reporting
	 */
	public void setOnScrollViewListener(OnScrollViewListener onScrollViewListener) {
		this.onScrollViewListener = onScrollViewListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollViewListener != null) {
			onScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}
}
