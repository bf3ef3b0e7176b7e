package com.evtetec.wdpro.facilityui.manager;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.business.FacilitySearchApiClient;
import com.evtetec.wdpro.facility.business.MenuApiClient;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.dao.FacilityLocationDAO;
import com.evtetec.wdpro.facility.dao.ProductDAO;
import com.evtetec.wdpro.facility.repository.CharacterRepository;
import com.evtetec.wdpro.facility.repository.FacilityStatusRepository;
import com.evtetec.wdpro.facility.repository.MealPeriodRepository;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItemSorter;
import com.evtetec.wdpro.facilityui.model.Property;
import com.google.common.collect.Multimap;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link FacilityUIManagerImpl} instances.
 */
public final class FacilityUIManagerImpl_Factory implements Factory<FacilityUIManagerImpl> {
	/** The provider for {@link FacilityUIManagerImpl}'s <code>context</code> field. */
	private final Provider<Context> contextProvider;
	/** The provider for {@link FacilityUIManagerImpl}'s <code>time</code> field. */
	private final Provider<Time> timeProvider;
	/** The provider for {@link FacilityUIManagerImpl}'s <code>facilityDAO</code> field. */
	private final Provider<FacilityDAO> facilityDAOProvider;
	/** The provider for {@link FacilityUIManagerImpl}'s <code>schedulesRepository</code> field. */
	private final Provider<SchedulesRepository> schedulesRepositoryProvider;
	/** The provider for {@link FacilityUIManagerImpl}'s <code>charactersRepository</code> field. */
	private final Provider<CharacterRepository> charactersRepositoryProvider;
	/** The provider for {@link FacilityUIManagerImpl}'s <code>mealPeriodRepository</code> field. */
	private final Provider<MealPeriodRepository> mealPeriodRepositoryProvider;
	/** The provider for {@link FacilityUIManagerImpl}'s <code>productDAO</code> field. */
	private final Provider<ProductDAO> productDAOProvider;
	/** The provider for {@link FacilityUIManagerImpl}'s <code>facilityLocationDAO</code> field. */
	private final Provider<FacilityLocationDAO> facilityLocationDAOProvider;
	/** The provider for {@link FacilityUIManagerImpl}'s <code>waitTimesApiClient</code> field. */
	private final Provider<FacilityStatusRepository> waitTimesApiClientProvider;
	/** The provider for {@link FacilityUIManagerImpl}'s <code>facilitySearchApiClient</code> field. */
	private final Provider<FacilitySearchApiClient> facilitySearchApiClientProvider;
	/** The provider for {@link FacilityUIManagerImpl}'s <code>menuApiClient</code> field. */
	private final Provider<MenuApiClient> menuApiClientProvider;
	/** The provider for {@link FacilityUIManagerImpl}'s <code>properties</code> field. */
	private final Provider<List<Property>> propertiesProvider;
	/** The provider for {@link FacilityUIManagerImpl}'s <code>facilityTypeContainer</code> field. */
	private final Provider<FacilityTypeContainer> facilityTypeContainerProvider;
	/** The provider for {@link FacilityUIManagerImpl}'s <code>finderItemSorter</code> field. */
	private final Provider<FinderItemSorter> finderItemSorterProvider;
	/** The provider for {@link FacilityUIManagerImpl}'s <code>facilityTypeFilters</code> field. */
	private final Provider<Multimap<FacilityType, FacetCategory.FacetCategoryTypes>> facilityTypeFiltersProvider;
	/** The provider for {@link FacilityUIManagerImpl}'s <code>facilityConfig</code> field. */
	private final Provider<FacilityConfig> facilityConfigProvider;
    /**
     * Provides the facetCategoryConfig argument, which is the last one passed to the
     * FacilityUIManagerImpl constructor.
     */
    private final Provider<FacetCategoryConfig> facetCategoryConfigProvider;

    /**
     * This static method is the only way to build the factory, because the constructor is private.
     * It only stores the providers and does not call any of them.
     */
    public static Factory<FacilityUIManagerImpl> create(Provider<Context> contextProvider, Provider<Time> timeProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<SchedulesRepository> schedulesRepositoryProvider, Provider<CharacterRepository> charactersRepositoryProvider, Provider<MealPeriodRepository> mealPeriodRepositoryProvider, Provider<ProductDAO> productDAOProvider, Provider<FacilityLocationDAO> facilityLocationDAOProvider, Provider<FacilityStatusRepository> waitTimesApiClientProvider, Provider<FacilitySearchApiClient> facilitySearchApiClientProvider, Provider<MenuApiClient> menuApiClientProvider, Provider<List<Property>> propertiesProvider, Provider<FacilityTypeContainer> facilityTypeContainerProvider, Provider<FinderItemSorter> finderItemSorterProvider, Provider<Multimap<FacilityType, FacetCategory.FacetCategoryTypes>> facilityTypeFiltersProvider, Provider<FacilityConfig> facilityConfigProvider, Provider<FacetCategoryConfig> facetCategoryConfigProvider) {
        // Arguments are passed positionally. Every provider has a distinct generic type, so
        // swapping two of them fails to compile rather than miswiring at runtime.
        return new FacilityUIManagerImpl_Factory(contextProvider, timeProvider, facilityDAOProvider, schedulesRepositoryProvider, charactersRepositoryProvider, mealPeriodRepositoryProvider, productDAOProvider, facilityLocationDAOProvider, waitTimesApiClientProvider, facilitySearchApiClientProvider, menuApiClientProvider, propertiesProvider, facilityTypeContainerProvider, finderItemSorterProvider, facilityTypeFiltersProvider, facilityConfigProvider, facetCategoryConfigProvider);
    }
    
	/**
	 * Creates a factory for {@link FacilityUIManagerImpl} instances.
	 * 
	 * @param contextProvider the provider for the <code>context</code> field to use in new instances
	 * @param timeProvider the provider for the <code>time</code> field to use in new instances
	 * @param facilityDAOProvider the provider for the <code>facilityDAO</code> field to use in new instances
	 * @param schedulesRepositoryProvider the provider for the <code>schedulesRepository</code> field to use in new instances
	 * @param charactersRepositoryProvider the provider for the <code>charactersRepository</code> field to use in new instances
	 * @param mealPeriodRepositoryProvider the provider for the <code>mealPeriodRepository</code> field to use in new instances
	 * @param productDAOProvider the provider for the <code>productDAO</code> field to use in new instances
	 * @param facilityLocationDAOProvider the provider for the <code>facilityLocationDAO</code> field to use in new instances
	 * @param waitTimesApiClientProvider the provider for the <code>waitTimesApiClient</code> field to use in new instances
	 * @param facilitySearchApiClientProvider the provider for the <code>facilitySearchApiClient</code> field to use in new instances
	 * @param menuApiClientProvider the provider for the <code>menuApiClient</code> field to use in new instances
	 * @param propertiesProvider the provider for the <code>properties</code> field to use in new instances
	 * @param facilityTypeContainerProvider the provider for the <code>facilityTypeContainer</code> field to use in new instances
	 * @param finderItemSorterProvider the provider for the <code>finderItemSorter</code> field to use in new instances
	 * @param facilityTypeFiltersProvider the provider for the <code>facilityTypeFilters</code> field to use in new instances
	 * @param facilityConfigProvider the provider for the <code>facilityConfig</code> field to use in new instances
	 * @param facetCategoryConfigProvider the provider for the <code>facetCategoryConfig</code> to use in new instances
	 */
    private FacilityUIManagerImpl_Factory(Provider<Context> contextProvider, Provider<Time> timeProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<SchedulesRepository> schedulesRepositoryProvider, Provider<CharacterRepository> charactersRepositoryProvider, Provider<MealPeriodRepository> mealPeriodRepositoryProvider, Provider<ProductDAO> productDAOProvider, Provider<FacilityLocationDAO> facilityLocationDAOProvider, Provider<FacilityStatusRepository> waitTimesApiClientProvider, Provider<FacilitySearchApiClient> facilitySearchApiClientProvider, Provider<MenuApiClient> menuApiClientProvider, Provider<List<Property>> propertiesProvider, Provider<FacilityTypeContainer> facilityTypeContainerProvider, Provider<FinderItemSorter> finderItemSorterProvider, Provider<Multimap<FacilityType, FacetCategory.FacetCategoryTypes>> facilityTypeFiltersProvider, Provider<FacilityConfig> facilityConfigProvider, Provider<FacetCategoryConfig> facetCategoryConfigProvider) {
        // These asserts only run when Java assertions are enabled. Without them a null provider is
        // stored silently and fails later with a NullPointerException inside get().
        super();
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert timeProvider != null;
        this.timeProvider = timeProvider;
        assert facilityDAOProvider != null;
        this.facilityDAOProvider = facilityDAOProvider;
        assert schedulesRepositoryProvider != null;
        this.schedulesRepositoryProvider = schedulesRepositoryProvider;
        assert charactersRepositoryProvider != null;
        this.charactersRepositoryProvider = charactersRepositoryProvider;
        assert mealPeriodRepositoryProvider != null;
        this.mealPeriodRepositoryProvider = mealPeriodRepositoryProvider;
        assert productDAOProvider != null;
        this.productDAOProvider = productDAOProvider;
        assert facilityLocationDAOProvider != null;
        this.facilityLocationDAOProvider = facilityLocationDAOProvider;
        assert waitTimesApiClientProvider != null;
        this.waitTimesApiClientProvider = waitTimesApiClientProvider;
        assert facilitySearchApiClientProvider != null;
        this.facilitySearchApiClientProvider = facilitySearchApiClientProvider;
        assert menuApiClientProvider != null;
        this.menuApiClientProvider = menuApiClientProvider;
        assert propertiesProvider != null;
        this.propertiesProvider = propertiesProvider;
        assert facilityTypeContainerProvider != null;
        this.facilityTypeContainerProvider = facilityTypeContainerProvider;
        assert finderItemSorterProvider != null;
        this.finderItemSorterProvider = finderItemSorterProvider;
        assert facilityTypeFiltersProvider != null;
        this.facilityTypeFiltersProvider = facilityTypeFiltersProvider;
        assert facilityConfigProvider != null;
        this.facilityConfigProvider = facilityConfigProvider;
        assert facetCategoryConfigProvider != null;
        // Every field is assigned exactly once here. Adding a dependency means adding a field, a
        // parameter to both create and this constructor, and an argument in get().
        this.facetCategoryConfigProvider = facetCategoryConfigProvider;
    }

	/* (non-Javadoc)
	 * @see javax.inject.Provider#get()
	 */
	@Override
	public FacilityUIManagerImpl get() {
		// Each call calls get() on every provider once and builds a new FacilityUIManagerImpl;
		// nothing is cached in this class. The argument order must match the FacilityUIManagerImpl
		// constructor's parameters exactly.
		return new FacilityUIManagerImpl(
      contextProvider.get(), timeProvider.get(), facilityDAOProvider.get(), schedulesRepositoryProvider.get(), charactersRepositoryProvider.get(), mealPeriodRepositoryProvider.get(), productDAOProvider.get(), facilityLocationDAOProvider.get(), waitTimesApiClientProvider.get(), facilitySearchApiClientProvider.get(), menuApiClientProvider.get(), propertiesProvider.get(), facilityTypeContainerProvider.get(), finderItemSorterProvider.get(), facilityTypeFiltersProvider.get(), facilityConfigProvider.get(), facetCategoryConfigProvider.get());
	}
}
