package com.evtetec.wdpro.android.mdx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.dlog.DLog;

import java.io.IOException;
import java.net.Socket;
import java.net.URL;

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
   * Returns true if a connection to the host of the given URL can be opened: on the URL's port,
   * or else 443 for https and 80 for other URLs.
   */
  public static boolean isHostReachable(String address) {
    Socket socket = null;
    try {
      final URL url = new URL(address);
      int port = url.getPort();
      if (port == -1) {
        port = "https".equalsIgnoreCase(url.getProtocol()) ? 443 : 80;
      }
      socket = new Socket(url.getHost(), port);
      return true;
    } catch (IOException e) {
      DLog.d(e, "Host not reachable: %s", address);
      return false;
    } finally {
      if (socket != null) {
        try {
          socket.close();
        } catch (IOException e) {
          DLog.d(e, "Exception closing the reachability socket");
        }
      }
    }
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
