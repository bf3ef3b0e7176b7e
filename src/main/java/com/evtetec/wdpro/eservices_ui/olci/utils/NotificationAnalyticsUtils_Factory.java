/*
 * Supplies NotificationAnalyticsUtils as a Dagger Factory through one enum instance; each get()
 * builds a new object, since the constructor takes no dependencies.
 */
package com.evtetec.wdpro.eservices_ui.olci.utils;

import dagger.internal.Factory;

public enum NotificationAnalyticsUtils_Factory implements Factory<NotificationAnalyticsUtils> {
  INSTANCE;

  @Override
  public NotificationAnalyticsUtils get() {  
    return new NotificationAnalyticsUtils();
  }

  public static Factory<NotificationAnalyticsUtils> create() {
    return INSTANCE;
  }
}
