/*
 * An EditText that reports its own simple class name to accessibility services, both through
 * getAccessibilityClassName and in every node info the superclass builds.
 */
package com.evtetec.wdpro.support.input;

import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

/**
 * EditText that reports its own class name to accessibility services.
 */
public final class AccessibilityEditText extends EditText {

    public AccessibilityEditText(final Context context) {
        super(context);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Uses the runtime class, so a subclass reports its own name.
        return this.getClass().getSimpleName();
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo() {
        AccessibilityNodeInfo nodeInfo = super.createAccessibilityNodeInfo();
        nodeInfo.setClassName(getAccessibilityClassName());
        return nodeInfo;
    }
}
