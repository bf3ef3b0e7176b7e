/*
 * Finds the device's IPv4 address by walking every network interface and each of its addresses.
 * The first address that is not loopback and passes the validator's IPv4 check is returned, so
 * IPv6 addresses are skipped. When none qualifies, an error is logged; when the interfaces can't
 * be listed, the exception is logged. In both cases an empty string comes back.
 */
package com.evtetec.wdpro.opp.dine.util;

import com.evtetec.wdpro.dlog.DLog;
import com.ixrerex.commons.validation.InetAddressValidator;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public final class DeviceInfoUtils {

  private static final String ANDROID_OS_NAME = "ANDROID";

  public static String getIpAddress() {

    String toReturn = "";
    try {
      Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
      List<NetworkInterface> interfaces = Collections.list(en);

      /* Return the first non-loopback IPv4 address found. If no
      valid address is found, just leave string blank
       */
      InetAddressValidator validator = InetAddressValidator.getInstance();
      for (NetworkInterface intf : interfaces) {

        List<InetAddress> addrs = Collections.list(intf.getInetAddresses());

        for (InetAddress addr : addrs) {
          if (!addr.isLoopbackAddress()) {
            String sAddr = addr.getHostAddress().toUpperCase();

            if (validator.isValidInet4Address(sAddr)) {
              return sAddr;
            }
          }
        }
      }
      DLog.e("IP Address could not be found");
    } catch (SocketException socketException) {
      DLog.e(socketException, socketException.getMessage());
      return "";
    }
    return toReturn;
  }
}
