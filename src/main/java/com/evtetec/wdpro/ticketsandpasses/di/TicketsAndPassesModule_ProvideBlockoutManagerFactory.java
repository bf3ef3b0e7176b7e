/*
 * Dagger factory for the BlockoutManager binding. It returns whatever the BlockoutManagerImpl
 * provider yields, typed as the interface. create is the only way to build it, and get asks the
 * provider again on every request.
 */
package com.evtetec.wdpro.ticketsandpasses.di;

import com.evtetec.wdpro.ticketsandpasses.ui.managers.BlockoutManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.BlockoutManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesModule_ProvideBlockoutManagerFactory implements Factory {
  private final TicketsAndPassesModule module;
  private final Provider<BlockoutManagerImpl> blockoutManagerProvider;

  public final Object get(){
    // If the provider yields null, checkNotNull throws a NullPointerException carrying this
    // message, so consumers never receive a null BlockoutManager.
    return (BlockoutManager) Preconditions.checkNotNull(this.blockoutManagerProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private TicketsAndPassesModule_ProvideBlockoutManagerFactory(TicketsAndPassesModule module, Provider<BlockoutManagerImpl> blockoutManagerProvider) {
    assert module != null;
    this.module = module;
    // These asserts run only when the JVM has assertions enabled; without them, a null provider is
    // accepted here and fails later inside get.
    assert blockoutManagerProvider != null;
    this.blockoutManagerProvider = blockoutManagerProvider;
  }

  public static Factory<BlockoutManager> create(TicketsAndPassesModule module, Provider<BlockoutManagerImpl> blockoutManagerProvider) {
    return new TicketsAndPassesModule_ProvideBlockoutManagerFactory(module, blockoutManagerProvider);
  }
}
