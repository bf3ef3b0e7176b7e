/*
 * Provides the blockouts repository by returning the BlockoutsDAO from the injected provider as a
 * BlockoutsRepository. This relies on the DAO type being assignable to the repository type.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.facility.dao.BlockoutsDAO;
import com.evtetec.wdpro.facility.repository.BlockoutsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FinderModule_ProvidesBlockoutsRepositoryFactory implements Factory<BlockoutsRepository>  {
  private final FinderModule module;
  private final Provider<BlockoutsDAO> blockoutsDAOProvider;

  private FinderModule_ProvidesBlockoutsRepositoryFactory(FinderModule module, Provider<BlockoutsDAO> blockoutsDAOProvider) {
    assert module != null;
    this.module = module;
    assert blockoutsDAOProvider != null;
    this.blockoutsDAOProvider = blockoutsDAOProvider;
  }

  @Override
  public BlockoutsRepository get() {
    // Each call re-queries blockoutsDAOProvider, so whether the same DAO comes back depends on its
    // binding. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
            blockoutsDAOProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BlockoutsRepository> create(FinderModule module, Provider<BlockoutsDAO> blockoutsDAOProvider) {
    return new FinderModule_ProvidesBlockoutsRepositoryFactory(module, blockoutsDAOProvider);
  }
};
