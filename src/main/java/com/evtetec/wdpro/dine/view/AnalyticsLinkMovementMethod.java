package com.evtetec.wdpro.dine.view;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that tells a listener each time a link of the text is tapped, before the link
 * acts.
 */
public class AnalyticsLinkMovementMethod extends LinkMovementMethod {

	/**
	 * Told when a link is tapped.
	 */
	public interface OnLinkAnalyticsListener {
		void onAnalytics();
	}

	private final OnLinkAnalyticsListener mListener;

	public AnalyticsLinkMovementMethod(OnLinkAnalyticsListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
			int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
			int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
			if (widget.getLayout() != null) {
				int line = widget.getLayout().getLineForVertical(y);
				int offset = widget.getLayout().getOffsetForHorizontal(line, x);
				ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
				if (links.length > 0) {
					mListener.onAnalytics();
				}
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}
}
