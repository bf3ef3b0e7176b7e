/*
 * Single enum instance that create() returns; each get() still constructs a new
 * MyPlansFilterStorage.
 */
package com.evtetec.wdpro.my_plans_ui.model;

import dagger.internal.Factory;

public enum MyPlansFilterStorage_Factory implements Factory<MyPlansFilterStorage> {
  INSTANCE;

  @Override
  public MyPlansFilterStorage get() {  
    return new MyPlansFilterStorage();
  }

  public static Factory<MyPlansFilterStorage> create() {  
    return INSTANCE;
  }
}
