/*
 * Fills the three @Inject fields of BlockoutCalendarFragment from Dagger providers. create wraps
 * the providers, and each injectMembers call asks every provider again and assigns the results
 * directly, which works because the fields are protected and share this package.
 */
package com.evtetec.wdpro.facilityui.fragments;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facilityui.manager.AnnualPassBlockoutManager;
import com.evtetec.wdpro.facilityui.views.ParkHoursHeader.Filter;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class BlockoutCalendarFragment_MembersInjector implements MembersInjector<BlockoutCalendarFragment> {
  private final Provider<Time> timeProvider;

  private final Provider<AnnualPassBlockoutManager> annualPassBlockoutManagerProvider;

  private final Provider<List<Filter>> blockoutItemsProvider;

  private BlockoutCalendarFragment_MembersInjector(
      Provider<Time> timeProvider,
      Provider<AnnualPassBlockoutManager> annualPassBlockoutManagerProvider,
      Provider<List<Filter>> blockoutItemsProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider fails later
    // inside injectMembers.
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert annualPassBlockoutManagerProvider != null;
    this.annualPassBlockoutManagerProvider = annualPassBlockoutManagerProvider;
    assert blockoutItemsProvider != null;
    this.blockoutItemsProvider = blockoutItemsProvider;
  }

  @Override
  public void injectMembers(BlockoutCalendarFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.time = timeProvider.get();
    instance.annualPassBlockoutManager = annualPassBlockoutManagerProvider.get();
    instance.blockoutItems = blockoutItemsProvider.get();
  }

  /**
   * The only way to build an instance, since the constructor is private.
   */
  public static MembersInjector<BlockoutCalendarFragment> create(
      Provider<Time> timeProvider,
      Provider<AnnualPassBlockoutManager> annualPassBlockoutManagerProvider,
      Provider<List<Filter>> blockoutItemsProvider) {
    return new BlockoutCalendarFragment_MembersInjector(
        timeProvider, annualPassBlockoutManagerProvider, blockoutItemsProvider);
  }
}
