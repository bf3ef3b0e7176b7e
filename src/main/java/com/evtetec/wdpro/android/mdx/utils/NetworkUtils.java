package com.evtetec.wdpro.android.mdx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;

/**
 * This utility class has methods useful for checking the network availability of the device.
 */
public final class NetworkUtils {

  /**
   * No instances; static methods only.
   */
  private NetworkUtils() {
  }

  /**
   * Returns true if the active network is in the CONNECTED state. Returns false otherwise.
   */
  public static boolean isAnyNetworkAvailable() {
    boolean isAnyNetAvailable = false;

    final ConnectivityManager connService = (ConnectivityManager) MdxApplication.getGlobalContext().getSystemService(
        Context.CONNECTIVITY_SERVICE);

    final NetworkInfo activeNetworkInfo = connService.getActiveNetworkInfo();
    // No active network, or no state, counts as unavailable. Any state other than CONNECTED also
    // gives false.
    if (activeNetworkInfo != null && activeNetworkInfo.getState() != null) {
      // get the active network state
      isAnyNetAvailable = activeNetworkInfo.getState().equals(NetworkInfo.State.CONNECTED);
    }

    return isAnyNetAvailable;
  }

  /**
   * Returns true if the active network is a connected Wi-Fi network.
   */
  public static boolean isWifiNetworkAvailable() {
    final ConnectivityManager connService = (ConnectivityManager) MdxApplication.getGlobalContext().getSystemService(
        Context.CONNECTIVITY_SERVICE);
    final NetworkInfo activeNetworkInfo = connService.getActiveNetworkInfo();
    return activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI
        && activeNetworkInfo.isConnected();
  }

}
