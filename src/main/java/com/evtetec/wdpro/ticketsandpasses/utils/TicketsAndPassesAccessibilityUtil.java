package com.evtetec.wdpro.ticketsandpasses.utils;

import android.app.Activity;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

/**
 * Helpers for screen-reader output: digit spacing, delayed focus, and checking whether the service
 * is on.
 */
public final class TicketsAndPassesAccessibilityUtil {

    public static final String LABEL_SEPARATOR = ", ";
    public static final String STRING_SPACE = String.valueOf((char) 160);
    /**
     * Delay in milliseconds.
     */
    public static final int SCREEN_ANNOUNCE_DELAY = 1500;

    /**
     * Allows android to get individual digits spoken.
     * @param text the text that may have numbers that need it's own space.
     * @return the text with a separator character between the digits.
     */
    public static String getTextWithIndividualDigits(String text) {
        if (text != null && text.length() > 1) {
            final StringBuilder newString = new StringBuilder();
            newString.append(text.charAt(0));
            for (int i = 1; i < text.length(); i++) {
                if (Character.isDigit(text.charAt(i))) {
                    newString.append(STRING_SPACE + text.charAt(i));
                } else {
                    newString.append(text.charAt(i));
                }
            }

            text = newString.toString() + LABEL_SEPARATOR;
        }

        return text;
    }

    /**
     * Will allow a delay before sending the request accessibility focus
     * @param activity the activity needed to get the accessibility manager
     * @param view the view we want to send the accessibility event focus.
     * @param delayMillis the delay in milliseconds
     */
    public static void sendPostDelayForFocus(Activity activity, final View view, int delayMillis) {
        if (isAccessibilityEnabled(getAccessibilityManager(activity))) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }, delayMillis);
        }
    }

    /**
     * Reads the text of the view out as an alert, when accessibility is on.
     * @param activity the activity needed to get the accessibility manager
     * @param textView the view whose text is announced
     */
    public static void sendAccessibilityAlert(Activity activity, TextView textView) {
        AccessibilityManager accessibilityManager = getAccessibilityManager(activity);
        if (isAccessibilityEnabled(accessibilityManager)) {
            AccessibilityEvent event = AccessibilityEvent.obtain();
            event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.getText().add(textView.getText());
            accessibilityManager.sendAccessibilityEvent(event);
        }
    }

    /**
     * Both flags must be set: the service must be enabled and touch exploration must be on.
     */
    public static boolean isAccessibilityEnabled(AccessibilityManager accessibilityManager) {
        return accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled();
    }

    public static AccessibilityManager getAccessibilityManager(Activity activity) {
        return (AccessibilityManager) activity.getSystemService(Activity.ACCESSIBILITY_SERVICE);
    }
}
