/*
 * Supplies the MyPlansIDCManager binding. get() takes a MyPlansIDCManagerImpl from its provider,
 * hands it to the ProxyFactory obtained from the other provider, casts what createProxy returns to
 * MyPlansIDCManager and rejects null. Like the API client factories in this package, it is built
 * only via create(), which passes the collaborators straight to the private constructor.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.dashboard.commands.MyPlansIDCManager;
import com.evtetec.wdpro.android.mdx.dashboard.commands.MyPlansIDCManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxApiClientModule_ProvideMyPlansIDCManagerFactory implements Factory<MyPlansIDCManager> {
  private final MdxApiClientModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<MyPlansIDCManagerImpl> myPlansIDCImplManagerImplProvider;

  @Override
  public MyPlansIDCManager get() {
    // Because the receiver is evaluated first, the ProxyFactory provider is queried before the
    // impl provider. A wrongly typed proxy fails with ClassCastException, and a null one fails
    // with NullPointerException.
    return Preconditions.checkNotNull((MyPlansIDCManager) proxyFactoryProvider.get().createProxy(myPlansIDCImplManagerImplProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private MdxApiClientModule_ProvideMyPlansIDCManagerFactory(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<MyPlansIDCManagerImpl> myPlansIDCImplManagerImplProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert myPlansIDCImplManagerImplProvider != null;
    this.myPlansIDCImplManagerImplProvider = myPlansIDCImplManagerImplProvider;
  }

  public static Factory<MyPlansIDCManager> create(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<MyPlansIDCManagerImpl> myPlansIDCImplManagerImplProvider) {
    return new MdxApiClientModule_ProvideMyPlansIDCManagerFactory(module, proxyFactoryProvider, myPlansIDCImplManagerImplProvider);
  }
}
