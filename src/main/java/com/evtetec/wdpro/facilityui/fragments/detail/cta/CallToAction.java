/*
 * Describes one button in the call-to-action row: where a tap leads, plus the drawable and string
 * resource ids for its icon and label.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.evtetec.wdpro.aligator.NavigationEntry;

public interface CallToAction {

  NavigationEntry navigationEntry();

  @DrawableRes
  int iconResource();

  @StringRes
  int textResource();
}
