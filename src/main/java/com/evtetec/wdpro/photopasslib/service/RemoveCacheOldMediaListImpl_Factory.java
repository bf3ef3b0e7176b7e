/*
 * A single enum constant serves as the factory: create always returns it, and get builds a new
 * instance each time, since the class takes no dependencies.
 */
package com.evtetec.wdpro.photopasslib.service;

import dagger.internal.Factory;

public enum RemoveCacheOldMediaListImpl_Factory implements Factory<RemoveCacheOldMediaListImpl> {
  INSTANCE;

  @Override
  public final RemoveCacheOldMediaListImpl get() {
    return new RemoveCacheOldMediaListImpl();
  }

  public static Factory<RemoveCacheOldMediaListImpl> create() {
    return INSTANCE;
  }
}
