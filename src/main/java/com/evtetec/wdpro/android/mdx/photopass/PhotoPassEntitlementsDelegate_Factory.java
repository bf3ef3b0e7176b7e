/*
 * Supplies PhotoPassEntitlementsDelegate instances for dependency injection. Each get() reads both
 * providers and builds a new delegate, and every new delegate registers itself on the bus it
 * receives.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoPassEntitlementsDelegate_Factory implements Factory<PhotoPassEntitlementsDelegate> {
  private final Provider<MdxProfileManager> mdxProfileManagerProvider;
  private final Provider<Bus> busProvider;

  @Override
  public final PhotoPassEntitlementsDelegate get() {
    // No caching: each call creates and bus-registers another delegate.
    return new PhotoPassEntitlementsDelegate(
        mdxProfileManagerProvider.get(),
        busProvider.get());
  }

  private PhotoPassEntitlementsDelegate_Factory(
      Provider<MdxProfileManager> mdxProfileManagerProvider,
      Provider<Bus> busProvider) {
    // These null checks only run when JVM assertions are enabled.
    assert mdxProfileManagerProvider != null;
    this.mdxProfileManagerProvider = mdxProfileManagerProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  /**
   * The constructor is private, so instances are only obtained through this static factory.
   */
  public static Factory<PhotoPassEntitlementsDelegate> create(
      Provider<MdxProfileManager> mdxProfileManagerProvider,
      Provider<Bus> busProvider) {  
    return new PhotoPassEntitlementsDelegate_Factory(mdxProfileManagerProvider, busProvider);
  }
}
