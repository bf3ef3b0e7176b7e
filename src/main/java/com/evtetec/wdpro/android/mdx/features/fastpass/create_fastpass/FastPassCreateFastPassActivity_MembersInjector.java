/*
 * Dagger members injector that fills the activity's fastPassManager and navigationEntriesProvider
 * fields from providers. Each injectMembers call asks both providers for a value again, so the
 * providers' scoping decides whether instances are shared.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.create_fastpass;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.park.NavigationEntriesProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassCreateFastPassActivity_MembersInjector implements MembersInjector {
  private final Provider<FastPassManager> fastPassManagerProvider;

  private final Provider<NavigationEntriesProvider> navigationEntriesProvider;

  /**
   * Public factory used in place of the private constructor.
   */
  public static MembersInjector<FastPassCreateFastPassActivity> create(
      Provider<FastPassManager> fastPassManagerProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider) {
    return new FastPassCreateFastPassActivity_MembersInjector(fastPassManagerProvider,
        navigationEntriesProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Null is rejected before the casts, while any non-null object that is not that activity fails
    // with ClassCastException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((FastPassCreateFastPassActivity) instance).fastPassManager = fastPassManagerProvider.get();
    ((FastPassCreateFastPassActivity) instance).navigationEntriesProvider = navigationEntriesProvider.get();
  }

  private FastPassCreateFastPassActivity_MembersInjector(
      Provider<FastPassManager> fastPassManagerProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider) {
    // These asserts run only when assertions are enabled, so otherwise a null provider passes here
    // and fails later when get() is called during injection.
    assert fastPassManagerProvider != null;
    this.fastPassManagerProvider = fastPassManagerProvider;
    assert navigationEntriesProvider != null;
    this.navigationEntriesProvider = navigationEntriesProvider;
  }
}
