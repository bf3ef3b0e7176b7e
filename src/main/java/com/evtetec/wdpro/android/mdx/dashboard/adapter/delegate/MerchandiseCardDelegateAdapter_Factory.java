/*
 * Builds MerchandiseCardDelegateAdapter instances for injection: create wraps a members injector,
 * and each get call constructs a fresh adapter and passes it through that injector before
 * returning it.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * {@link dagger.internal.Factory} implementation for {@link
 * MerchandiseCardDelegateAdapter}.
 */
public final class MerchandiseCardDelegateAdapter_Factory
    implements Factory<MerchandiseCardDelegateAdapter> {
  private final MembersInjector<MerchandiseCardDelegateAdapter>
      merchandiseCardDelegateAdapterMembersInjector;

  private MerchandiseCardDelegateAdapter_Factory(
      MembersInjector<MerchandiseCardDelegateAdapter>
          merchandiseCardDelegateAdapterMembersInjector) {
    // The null check only runs when Java assertions are enabled; otherwise a null injector is
    // stored as is.
    assert merchandiseCardDelegateAdapterMembersInjector != null;
    this.merchandiseCardDelegateAdapterMembersInjector =
        merchandiseCardDelegateAdapterMembersInjector;
  }

  @Override
  public MerchandiseCardDelegateAdapter get() {
    // No instance is cached, so every call yields a new adapter.
    return MembersInjectors.injectMembers(
        merchandiseCardDelegateAdapterMembersInjector, new MerchandiseCardDelegateAdapter());
  }

  public static Factory<MerchandiseCardDelegateAdapter> create(
      MembersInjector<MerchandiseCardDelegateAdapter>
          merchandiseCardDelegateAdapterMembersInjector) {
    return new MerchandiseCardDelegateAdapter_Factory(
        merchandiseCardDelegateAdapterMembersInjector);
  }
}
