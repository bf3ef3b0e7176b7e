package com.evtetec.wdpro.android.mdx.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

/**
 * Helpers for views: the keyboard, the heights of the system bars and the padding of check boxes.
 */
public final class ViewUtils {

	private ViewUtils() {
	}

	/**
	 * Hides the soft keyboard from the view that has the focus, if any.
	 */
	public static void hideKeyboard(Activity activity) {
		View focused = activity.getCurrentFocus();
		if (focused != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}

	/**
	 * @return the height of the status bar in pixels, 0 when the system does not tell it
	 */
	public static int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}

	/**
	 * @return the height of the action bar of the theme in pixels
	 */
	public static int getActionBarHeight(Context context) {
		TypedValue value = new TypedValue();
		if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
			return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
		}
		TypedArray array = context.obtainStyledAttributes(new int[] {android.R.attr.actionBarSize});
		int height = array.getDimensionPixelSize(0, 0);
		array.recycle();
		return height;
	}

	/**
	 * Before Android 4.2 a check box or radio button draws its text over its button unless the padding
	 * leaves room for it: there the button's width is added to the left padding.
	 */
	public static void applyPaddingToViewForJB(Context context, CompoundButton button) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			float scale = context.getResources().getDisplayMetrics().density;
			int buttonWidth = (int) (32 * scale + 0.5f);
			button.setPadding(button.getPaddingLeft() + buttonWidth, button.getPaddingTop(),
					button.getPaddingRight(), button.getPaddingBottom());
		}
	}
}
