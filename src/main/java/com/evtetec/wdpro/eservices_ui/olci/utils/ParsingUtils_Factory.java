/*
 * Supplies ParsingUtils as a Dagger Factory through one enum instance; each get() returns a new
 * object.
 */
package com.evtetec.wdpro.eservices_ui.olci.utils;

import dagger.internal.Factory;

public enum ParsingUtils_Factory implements Factory<ParsingUtils> {
  INSTANCE;

  @Override
  public ParsingUtils get() {  
    return new ParsingUtils();
  }

  public static Factory<ParsingUtils> create() {
    return INSTANCE;
  }
}
