package com.evtetec.wdpro.wayfindingui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

/**
 * Keyboard and typed text helpers.
 */
public final class InputMethodUtils {

  private InputMethodUtils() {
  }

  /**
   * Shows the keyboard for the focused view, or hides it.
   */
  public static void showKeyboard(Activity activity, boolean show) {
    if (activity == null) {
      return;
    }
    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    View focused = activity.getCurrentFocus();
    if (show) {
      activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
      if (focused != null) {
        inputMethodManager.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT);
      }
    } else {
      View view = focused != null ? focused : activity.getWindow().getDecorView();
      inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  /**
   * "monorail" gives "Monorail"; null and empty text come back as they are.
   */
  public static String capitalizeFirstLetter(String text) {
    if (text == null || text.isEmpty()) {
      return text;
    }
    return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
  }
}
