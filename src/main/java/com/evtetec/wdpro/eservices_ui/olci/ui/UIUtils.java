/*
 * Static helpers for dismissing the keyboard and for swapping an action button with a Loader.
 * showLoaderAndHideButton reuses clearFocusAndHideKeyboard, so the keyboard closes before the
 * loader appears. The two nested classes sequence a hide-then-show swap between a view and the
 * loader with a shared Animation.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.util.KeyboardUtil;
import com.evtetec.wdpro.support.widget.Loader;

public final class UIUtils
{

    /**
     * A null activity does nothing. The focused view is read before the keyboard is hidden, and
     * its focus is cleared afterwards; having no focused view is tolerated.
     */
    public static void clearFocusAndHideKeyboard(final Activity activity)
	{
		if (activity != null)
		{
			View view = activity.getCurrentFocus();
			KeyboardUtil.hideKeyboard(activity);
			if (view != null)
			{
				view.clearFocus();
			}
		}
	}

    /**
     * Recursively gives the view and each descendant a keyboard-dismissing touch listener.
     * EditText, CheckBox and views whose content description equals the clear-button accessibility
     * string get no listener, but their children are still visited. The view must not be null,
     * since its content description is read.
     */
    public static void hideKeyboardOnViewsTap(final Activity activity, View view)
    {
        if (activity != null) {
            if (!(view instanceof EditText) &&
                    !(activity.getString(R.string.accessibility_clear_button).equals(view.getContentDescription())) &&
                    !(view instanceof CheckBox))
            {
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                        View currentView = activity.getCurrentFocus();
                        // Acts only when an EditText holds focus and the input method is accepting
                        // text; it clears that focus and hides the soft keyboard by its window
                        // token.
                        if (currentView != null && currentView instanceof EditText && imm.isAcceptingText()) {
                            currentView.clearFocus();
                            imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
                        }
                        // Returning false leaves the touch unconsumed, so the view's own click and
                        // touch handling still runs.
                        return false;
                    }
                });
            }

            //If a layout container, iterate over children and seed recursion.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                    View innerView = ((ViewGroup) view).getChildAt(i);

                    hideKeyboardOnViewsTap(activity, innerView);
                }
            }
        }
    }

    /**
     * Puts the loader in place of the button while a request runs, hiding the keyboard first.
     */
    public static void showLoaderAndHideButton(final Activity activity, final Loader loader, final View button)
    {
        // A null activity skips only the keyboard step. INVISIBLE keeps the button's layout space,
        // so neighbouring views do not shift.
        clearFocusAndHideKeyboard(activity);
        button.setVisibility(View.INVISIBLE);
        loader.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes showLoaderAndHideButton. Does nothing once the activity is gone.
     */
    public static void showButtonAndHideLoader(final Activity activity, final View button, final Loader loader)
    {
        if (activity != null)
        {
            loader.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends a loading state: the loader goes GONE and its animation is cleared, then bottomUp plays
     * on the view being revealed.
     */
    private static final class HideLoaderShowViewRunnable implements Runnable {
        final Animation bottomUp;
        final View viewToShow;
        final Loader loader;

        public HideLoaderShowViewRunnable(Loader loader, View view, Animation animation) {
            this.loader = loader;
            this.viewToShow = view;
            this.bottomUp = animation;
        }

        public final void run() {
            this.loader.setVisibility(View.GONE);
            this.loader.clearAnimation();
            this.viewToShow.startAnimation(this.bottomUp);
            this.viewToShow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the end callback acts. When the animation it is registered on finishes, viewToHide goes
     * GONE and the loader appears with bottomUp.
     */
    private static final class HideViewShowLoaderListener implements Animation.AnimationListener {
        final Animation bottomUp;
        final Loader loader;
        final View viewToHide;

        public HideViewShowLoaderListener(View view, Loader loader, Animation animation) {
            this.viewToHide = view;
            this.loader = loader;
            this.bottomUp = animation;
        }

        @Override
        public final void onAnimationStart(Animation animation) {
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            this.viewToHide.setVisibility(View.GONE);
            this.viewToHide.clearAnimation();
            this.loader.startAnimation(this.bottomUp);
            this.loader.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }
    }
}
