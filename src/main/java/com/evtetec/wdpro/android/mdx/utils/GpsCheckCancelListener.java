package com.evtetec.wdpro.android.mdx.utils;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Used to monitor the "Cancel" button of the GPS pop dialog
 *
 *
 */
public final class GpsCheckCancelListener implements DialogInterface.OnClickListener {

  final Context context;

  public GpsCheckCancelListener(Context context) {

    this.context = context;
  }

  /**
   * Cancel the dialog when pushed the Cancel button
   */
  @Override
  public void onClick(DialogInterface dialog, int id) {
    dialog.cancel();

    // Counts cancels under the same "gpsChecked" key as KEY_CHECK_GPS. The first cancel stores 1.
    int check = SharedPreferenceUtility.getInt(context, "gpsChecked", 0);
    SharedPreferenceUtility.putInt(context, "gpsChecked", ++check);
  }

}
