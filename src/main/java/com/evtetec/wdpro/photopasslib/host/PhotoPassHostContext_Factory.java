/*
 * Builds PhotoPassHostContext for dependency injection from four providers: config, authentication
 * manager, analytics helper and event bus. Each get call reads every provider once and returns a
 * new context, so the factory itself caches nothing. Instances come only from the static create
 * method because the constructor is private. The null checks are plain asserts, so they run only
 * when the JVM has assertions enabled; otherwise a null provider fails only when get dereferences
 * it.
 */
package com.evtetec.wdpro.photopasslib.host;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.photopasslib.PhotoPassConfig;
import com.squareup.otto.StickyEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoPassHostContext_Factory implements Factory {
  private final Provider<PhotoPassConfig> photoPassConfigProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<StickyEventBus> stickyEventBusProvider;

  public Object get() {
    // The argument order must match the PhotoPassHostContext constructor: config, authentication,
    // analytics, then bus.
    return new PhotoPassHostContext(photoPassConfigProvider.get(), authenticationManagerProvider.get(), analyticsHelperProvider.get(), stickyEventBusProvider.get());
  }

  private PhotoPassHostContext_Factory(Provider<PhotoPassConfig> photoPassConfigProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<StickyEventBus> stickyEventBusProvider) {
    assert photoPassConfigProvider != null;
    this.photoPassConfigProvider = photoPassConfigProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert stickyEventBusProvider != null;
    this.stickyEventBusProvider = stickyEventBusProvider;
  }

  public static Factory<PhotoPassHostContext> create(Provider<PhotoPassConfig> photoPassConfigProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<StickyEventBus> stickyEventBusProvider) {
    return new PhotoPassHostContext_Factory(photoPassConfigProvider, authenticationManagerProvider, analyticsHelperProvider, stickyEventBusProvider);
  }
}
