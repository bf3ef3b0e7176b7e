package com.evtetec.wdpro.pulltorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pull-to-refresh layout behind the MDX and DLR styles. While refreshing it shows the display
 * text (e.g. the last update time) under the loader; the two styles differ in the colour of that
 * text and of the loader's background.
 */
public class BaseStyleSwipeRefreshLayout extends SwipeRefreshLayout implements DisneySwipeRefreshLayout,
		DirectionalInterceptView {

	private static final int MDX_TEXT_COLOR = 0xFF253B56;
	private static final int DLR_TEXT_COLOR = Color.WHITE;
	private static final int DLR_LOADER_BACKGROUND = 0xFF1C1C3A;

	private final TextDrawable displayText;
	private final int loaderTopPadding;
	private int topOffset;
	/**
	 * Set while a child handles vertical gestures itself, so pulling must not start a refresh.
	 */
	private boolean verticalInterceptDisallowed;

	public BaseStyleSwipeRefreshLayout(Context context, AttributeSet attrs, boolean dlrStyle) {
		super(context, attrs);
		loaderTopPadding = getResources().getDimensionPixelOffset(R.dimen.pull_to_refresh_loader_top_padding);
		displayText = new TextDrawable(context);
		displayText.setColorFilter(new PorterDuffColorFilter(dlrStyle ? DLR_TEXT_COLOR : MDX_TEXT_COLOR,
				PorterDuff.Mode.SRC_IN));
		if (dlrStyle) {
			setProgressBackgroundColorSchemeColor(DLR_LOADER_BACKGROUND);
		}
		// The text is drawn over the children, in dispatchDraw.
		setWillNotDraw(false);
		setTopOffset(0);
	}

	@Override
	public void setColorScheme(int color1, int color2, int color3, int color4) {
		// The arguments are colour resource ids.
		setColorSchemeResources(color1, color2, color3, color4);
	}

	@Override
	public void setOnRefreshListener(final DisneySwipeRefreshLayout.OnRefreshListener listener) {
		super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh();
			}
		});
	}

	@Override
	public void setDisplayText(String text) {
		displayText.mText = text == null ? "" : text;
		displayText.measureContent();
		invalidate();
	}

	/**
	 * Moves the loader below a header of the given height.
	 */
	@Override
	public void setTopOffset(int offset) {
		topOffset = offset;
		setProgressViewOffset(false, offset - getProgressCircleDiameter(), offset + loaderTopPadding);
		invalidate();
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowInterceptForDirections, boolean disallowIntercept) {
		verticalInterceptDisallowed = disallowInterceptForDirections;
		// The other directions are for the views around this one.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Every gesture starts allowed; a child asks again when it needs to.
			verticalInterceptDisallowed = false;
		}
		return !verticalInterceptDisallowed && super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (isRefreshing() && displayText.mText.length() > 0) {
			final int width = displayText.getIntrinsicWidth();
			final int height = displayText.getIntrinsicHeight();
			if (width > 0 && height > 0) {
				final int top = topOffset + loaderTopPadding + getProgressCircleDiameter() + loaderTopPadding;
				final int left = (getWidth() - width) / 2;
				displayText.setBounds(left, top, left + width, top + height);
				displayText.draw(canvas);
			}
		}
	}
}
