package com.evtetec.wdpro.wayfindingui.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.wayfindingui.R;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.Set;

/**
 * View helpers of the wayfinding screens.
 */
public final class UIUtils {

  /**
   * Lowercase words that name the roads of the property that guests do not walk along: walking
   * routes whose steps mention one of them are not offered.
   */
  private static final Set<String> ROADS_TO_FILTER_BY =
      ImmutableSet.of("service road", "backstage", "cast member", "employee");

  private UIUtils() {
  }

  /**
   * Sets up an alert header: its dismiss icon hides the header.
   *
   * @return the header itself
   */
  public static ViewGroup alertHeader(final ViewGroup header) {
    View dismissIcon = header.findViewById(R.id.dismiss_icon);
    if (dismissIcon != null) {
      dismissIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          header.setVisibility(View.GONE);
        }
      });
    }
    return header;
  }

  /**
   * Shows the text in the alert header.
   */
  public static void setAlertHeaderMessage(ViewGroup header, CharSequence message) {
    ((TextView) header.findViewById(R.id.alert_header_message)).setText(message);
  }

  /**
   * Shows a dialog with two buttons: the positive one runs its listener, then opens the given
   * screen; the negative one runs its listener and closes the dialog.
   */
  public static AlertDialog createAlertDialog(final Activity activity, String title, String message,
      String positiveText, String negativeText, final DialogInterface.OnClickListener positiveListener,
      final DialogInterface.OnClickListener negativeListener, final Intent positiveIntent) {
    AlertDialog dialog = new AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int which) {
            if (positiveListener != null) {
              positiveListener.onClick(dialogInterface, which);
            }
            if (positiveIntent != null) {
              activity.startActivity(positiveIntent);
            }
          }
        })
        .setNegativeButton(negativeText, negativeListener)
        .create();
    dialog.show();
    return dialog;
  }

  public static boolean isNullOrEmpty(Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }

  /**
   * @return the lowercase words of the roads that routes must not walk along
   */
  public static Set<String> getRoadsToFilterBy() {
    return ROADS_TO_FILTER_BY;
  }
}
