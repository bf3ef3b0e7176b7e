/*
 * Supplies CharacterRepository as a CBCharacterDAO over the database that DBManager returns for
 * the character appearances channel. create wraps the inputs, and get builds a new DAO on every
 * call.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.settings.WDWCouchBaseChannel;
import com.evtetec.wdpro.facility.dao.CBCharacterDAO;
import com.evtetec.wdpro.facility.repository.CharacterRepository;
import com.evtetec.wdpro.park.settings.DBManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FinderModule_ProvideCharacterRepositoryFactory implements Factory<CharacterRepository> {
  private final FinderModule module;

  private final Provider<DBManager> dbManagerProvider;

  private FinderModule_ProvideCharacterRepositoryFactory(FinderModule module,
      Provider<DBManager> dbManagerProvider) {
    assert module != null;
    this.module = module;
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
  }

  @Override
  public CharacterRepository get() {
    // The manager is obtained on each call rather than stored in the factory.
    DBManager dbManager = dbManagerProvider.get();
    // Each call wraps the database returned for CHARACTERS_APPEARANCES in a new DAO. Whether the
    // database itself is shared across calls depends on DBManager.
    return Preconditions.checkNotNull(new CBCharacterDAO(dbManager.getDatabase(WDWCouchBaseChannel.CHARACTERS_APPEARANCES)),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CharacterRepository> create(FinderModule module,
      Provider<DBManager> dbManagerProvider) {
    return new FinderModule_ProvideCharacterRepositoryFactory(module, dbManagerProvider);
  }
}
