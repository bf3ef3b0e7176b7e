/*
 * A Button that tells an optional listener each time the platform asks it to populate an
 * accessibility event, while keeping the Button's own handling and result unchanged.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;

public class AccessibilityButton extends Button {
    private OnAccessibilityEvent onAccessibilityEventListener;

    public AccessibilityButton(Context context) {
        super(context);
    }

    public AccessibilityButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccessibilityButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // The base handling runs first and its result is kept, so the listener fires after the
        // event is filled and cannot change what is returned.
        boolean toReturn = super.dispatchPopulateAccessibilityEvent(event);

        if (onAccessibilityEventListener != null) {
            onAccessibilityEventListener.dispatchPopulateAccessibilityEvent();
        }

        return toReturn;
    }

    public void setOnAccessibilityEventListener(OnAccessibilityEvent onAccessibilityEventListener) {
        this.onAccessibilityEventListener = onAccessibilityEventListener;
    }

    public interface OnAccessibilityEvent {
        void dispatchPopulateAccessibilityEvent();
    }
}
