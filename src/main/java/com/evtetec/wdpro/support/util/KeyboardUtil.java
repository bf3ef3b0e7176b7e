package com.evtetec.wdpro.support.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard, and tells a listener when the keyboard of an activity shows or hides.
 */
public final class KeyboardUtil {

    /**
     * The keyboard counts as shown when it covers more than this share of the window.
     */
    private static final float KEYBOARD_MIN_HEIGHT_RATIO = 0.15f;

    /**
     * Told when the keyboard shows or hides.
     */
    public interface OnKeyboardVisibilityChangedListener {
        /**
         * @param visible true when the keyboard is now shown
         */
        void onKeyboardVisibilityChanged(boolean visible);
    }

    private final View rootView;
    private final OnKeyboardVisibilityChangedListener listener;
    private boolean keyboardVisible;
    private boolean registered;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect visibleFrame = new Rect();
                    rootView.getWindowVisibleDisplayFrame(visibleFrame);
                    int rootHeight = rootView.getRootView().getHeight();
                    int coveredHeight = rootHeight - visibleFrame.bottom;
                    boolean visible = rootHeight > 0 && coveredHeight > rootHeight * KEYBOARD_MIN_HEIGHT_RATIO;
                    // Only a change is reported, not every layout pass.
                    if (visible != keyboardVisible) {
                        keyboardVisible = visible;
                        listener.onKeyboardVisibilityChanged(visible);
                    }
                }
            };

    /**
     * Nothing is reported until {@link #register()} is called.
     *
     * @param activity the activity whose keyboard is watched
     * @param listener told when the keyboard shows or hides
     */
    public KeyboardUtil(Activity activity, OnKeyboardVisibilityChangedListener listener) {
        this.rootView = activity.getWindow().getDecorView();
        this.listener = listener;
    }

    /**
     * Starts watching the keyboard.
     */
    public void register() {
        if (!registered) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            registered = true;
        }
    }

    /**
     * Stops watching the keyboard.
     */
    public void unregister() {
        if (registered) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            registered = false;
        }
    }

    /**
     * Hides the keyboard shown for the focused view of an activity, if any.
     *
     * @param activity the activity, may be null
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            View focused = activity.getCurrentFocus();
            hideKeyboard(focused != null ? focused : activity.getWindow().getDecorView());
        }
    }

    /**
     * Hides the keyboard of the window a view is in.
     *
     * @param view a view of the window, may be null
     */
    public static void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
