/*
 * Animates a marker's rotation by reposting itself on a Handler about every 16 ms, spreading the
 * whole turn over 1555 ms from the start time, until the interpolated fraction reaches 1.
 */
package com.evtetec.wdpro.wayfindingui.maps.provider.google;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.Marker;

final class RotateMarkerRunnable implements Runnable {
  final long start;
  final Interpolator interpolator;
  final float toRotation;
  final float startRotation;
  final Marker marker;
  final Handler handler;

  RotateMarkerRunnable(long start, Interpolator interpolator, float toRotation, float startRotation, Marker marker, Handler handler) {
    this.start = start;
    this.interpolator = interpolator;
    this.toRotation = toRotation;
    this.startRotation = startRotation;
    this.marker = marker;
    this.handler = handler;
  }

  @Override
  public final void run() {
    long elapsed = SystemClock.uptimeMillis() - start;
    // For example, with a LinearInterpolator, 777.5 ms after start t is 0.5, so a turn from 0 to
    // 90 degrees gives 45.
    float t = interpolator.getInterpolation((float)elapsed / 1555.0F);
    // Interpolates between the start and target rotation over 1555 ms
    float rot = t * toRotation + (1.0F - t) * startRotation;
    // When rot is below -180 degrees the marker is given half of rot; otherwise it gets rot
    // unchanged.
    marker.setRotation(-rot > 180.0F ? rot / 2.0F : rot);
    // Reposting stops once t reaches 1.
    if (t < 1.0D) {
      handler.postDelayed(this, 16L);
    }
  }
}
