package com.evtetec.wdpro.wayfindingui.utils;

/**
 * Haversine helpers for distances on a sphere, in radians.
 */
public final class MathUtil {

  private MathUtil() {
  }

  /**
   * Haversine of an angle: sin(x / 2) squared.
   */
  public static double hav(double x) {
    double sinHalf = Math.sin(x * 0.5);
    return sinHalf * sinHalf;
  }

  /**
   * Haversine of the central angle between two points, from their latitudes and the difference of
   * their longitudes.
   */
  public static double havDistance(double lat1, double lat2, double dLng) {
    return hav(lat1 - lat2) + hav(dLng) * Math.cos(lat1) * Math.cos(lat2);
  }
}
