package com.evtetec.wdpro.wayfindingui.utils;

import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes the encoded polylines of the directions service.
 */
public final class PolyDecoder {

  private PolyDecoder() {
  }

  /**
   * @param encoded a polyline in the encoded polyline format
   * @return its points, in order
   */
  public static List<LatitudeLongitude> decodePoly(String encoded) {
    List<LatitudeLongitude> points = new ArrayList<>();
    for (LatLng latLng : PolyUtil.decode(encoded)) {
      points.add(new LatitudeLongitude(latLng.latitude, latLng.longitude));
    }
    return points;
  }
}
