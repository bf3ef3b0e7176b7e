/*
 * Fills a TextView from a string or hides it when the string is null or empty. setViewContent also
 * shows or hides the view's parent and gives all-digit text a spaced-out content description.
 * setTextViewContent touches only the view itself.
 */
package com.evtetec.wdpro.eservices_ui.resort.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

public final class DelegateAdapterUtils {
    public static void setViewContent(TextView subject, String message) {
        if (!TextUtils.isEmpty(message)) {
            subject.setText(message);
            if (TextUtils.isDigitsOnly(message)) {
                subject.setContentDescription(ResortAccessibilityUtils.getReadableNumber(message));
            } else {
                // Cleared so that a digit reading set by an earlier call on the same view does not
                // linger after the text changes.
                subject.setContentDescription(null);
            }
            subject.setVisibility(View.VISIBLE);
            if (subject.getParent() instanceof View) {
                ((View) subject.getParent()).setVisibility(View.VISIBLE);
            }
        } else {
            // Empty text hides the parent rather than the view. The view's own visibility is
            // changed only when it has no View parent.
            ViewParent parent = subject.getParent();
            if ((parent != null) && (parent instanceof View)) {
                ((View) parent).setVisibility(View.GONE);
            } else {
                subject.setVisibility(View.GONE);
            }
        }
    }

    public static void setTextViewContent(TextView subject, String message) {
        if (!TextUtils.isEmpty(message)) {
            subject.setText(message);
            subject.setVisibility(View.VISIBLE);
        } else {
            subject.setVisibility(View.GONE);
        }
    }
}
