/*
 * Supplies the PersistenceManager binding by taking a PersistenceManagerImpl from its provider and
 * handing it out under the interface type. create wires in the provider once, and get defers to it
 * on every call, so that provider decides whether instances are shared.
 */
package com.evtetec.wdpro.ticketsandpasses.di;

import com.evtetec.wdpro.ticketsandpasses.ui.managers.PersistenceManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.PersistenceManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesModule_ProvidePersistenceManagerFactory implements Factory<PersistenceManager> {
  private final TicketsAndPassesModule module;

  private final Provider<PersistenceManagerImpl> persistenceManagerProvider;

  private TicketsAndPassesModule_ProvidePersistenceManagerFactory(
      TicketsAndPassesModule module,
      Provider<PersistenceManagerImpl> persistenceManagerProvider) {
    // The asserts only run when the JVM has assertions enabled, so a null provider normally passes
    // through here and fails only when get calls it.
    assert module != null;
    this.module = module;
    assert persistenceManagerProvider != null;
    this.persistenceManagerProvider = persistenceManagerProvider;
  }

  @Override
  public PersistenceManager get() {
    // The cast is an upcast and cannot fail, while a null from the provider makes checkNotNull
    // throw NullPointerException with this message.
    return Preconditions.checkNotNull(
        (PersistenceManager) persistenceManagerProvider.get(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersistenceManager> create(
      TicketsAndPassesModule module,
      Provider<PersistenceManagerImpl> persistenceManagerProvider) {    
    return new TicketsAndPassesModule_ProvidePersistenceManagerFactory(module, persistenceManagerProvider);
  }
}
