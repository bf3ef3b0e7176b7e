/*
 * Provides the meal period repository by returning whatever MealPeriodDAO the injected provider
 * yields, so the DAO object itself serves as the repository. This relies on MealPeriodDAO being
 * assignable to MealPeriodRepository.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.facility.dao.MealPeriodDAO;
import com.evtetec.wdpro.facility.repository.MealPeriodRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FinderModule_ProvideMealPeriodRepositoryFactory implements Factory<MealPeriodRepository>  {
  private final FinderModule module;
  private final Provider<MealPeriodDAO> mealPeriodDAOProvider;

  private FinderModule_ProvideMealPeriodRepositoryFactory(FinderModule module, Provider<MealPeriodDAO> mealPeriodDAOProvider) {
    assert module != null;
    this.module = module;
    assert mealPeriodDAOProvider != null;
    this.mealPeriodDAOProvider = mealPeriodDAOProvider;
  }

  @Override
  public MealPeriodRepository get() {
    // No wrapping or caching happens here; each get() asks the provider again, and a null result
    // throws NullPointerException.
    return Preconditions.checkNotNull(
            mealPeriodDAOProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MealPeriodRepository> create(FinderModule module, Provider<MealPeriodDAO> mealPeriodDAOProvider) {
    return new FinderModule_ProvideMealPeriodRepositoryFactory(module, mealPeriodDAOProvider);
  }
};
