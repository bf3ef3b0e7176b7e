/*
 * Dagger factory for the request code provider: its single enum constant is returned by create,
 * and each get builds a fresh instance.
 */
package com.evtetec.wdpro.android.mdx.my_plans.navigation;

import dagger.internal.Factory;

public enum MyPlansRequestCodeProviderImpl_Factory implements Factory<MyPlansRequestCodeProviderImpl> {
  INSTANCE;

  @Override 
  public MyPlansRequestCodeProviderImpl get() {  
    return new MyPlansRequestCodeProviderImpl();
  }

  public static Factory<MyPlansRequestCodeProviderImpl> create() {
    return INSTANCE;
  }
}
