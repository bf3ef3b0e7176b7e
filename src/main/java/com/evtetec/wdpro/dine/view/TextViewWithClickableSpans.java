package com.evtetec.wdpro.dine.view;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

/**
 * TextView whose clickable spans can also be reached without touching a link: a tap of the view
 * under a screen reader runs the first clickable span of its text.
 */
public class TextViewWithClickableSpans extends TextView {

	public TextViewWithClickableSpans(Context context) {
		super(context);
	}

	public TextViewWithClickableSpans(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewWithClickableSpans(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * @return the first clickable span of the text, or null when it has none
	 */
	public ClickableSpan getFirstClickableSpan() {
		CharSequence text = getText();
		if (text instanceof Spanned) {
			ClickableSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
			if (spans.length > 0) {
				return spans[0];
			}
		}
		return null;
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		if (getFirstClickableSpan() != null) {
			info.setClickable(true);
		}
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		ClickableSpan span = getFirstClickableSpan();
		AccessibilityManager manager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
		if (!handled && span != null && manager != null && manager.isTouchExplorationEnabled()) {
			span.onClick(this);
			return true;
		}
		return handled;
	}
}
