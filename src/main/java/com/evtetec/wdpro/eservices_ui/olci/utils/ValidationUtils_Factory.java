/*
 * Supplies ValidationUtils as a Dagger Factory through one enum instance; each get() returns a new
 * object.
 */
package com.evtetec.wdpro.eservices_ui.olci.utils;

import dagger.internal.Factory;

public enum ValidationUtils_Factory implements Factory<ValidationUtils> {
  INSTANCE;

  @Override
  public ValidationUtils get() {  
    return new ValidationUtils();
  }

  public static Factory<ValidationUtils> create() {
    return INSTANCE;
  }
}
