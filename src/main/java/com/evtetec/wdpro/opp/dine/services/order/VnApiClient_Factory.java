/*
 * Dagger factory for VnApiClient. Its single enum constant builds a new client on each get call.
 */
package com.evtetec.wdpro.opp.dine.services.order;

import dagger.internal.Factory;

public enum VnApiClient_Factory implements Factory<VnApiClient> {
  INSTANCE;

  @Override
  public VnApiClient get() {  
    return new VnApiClient();
  }

  public static Factory<VnApiClient> create() {
    return INSTANCE;
  }
}
