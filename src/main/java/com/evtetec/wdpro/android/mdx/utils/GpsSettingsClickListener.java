/*
 * Dialog button handler that opens the system location source settings screen through the stored
 * context. It ignores which dialog or button fired it.
 */
package com.evtetec.wdpro.android.mdx.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Handler for the "GPS Settings".
 *
 *
 */
public final class GpsSettingsClickListener implements DialogInterface.OnClickListener {
  final Context context;

  public GpsSettingsClickListener(Context context) {
    this.context = context;
  }

  /**
   * Opens the Location Setting screen.
   */
  @Override
  public void onClick(DialogInterface dialog, int id) {

    Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    context.startActivity(callGPSSettingIntent);

  }

}
