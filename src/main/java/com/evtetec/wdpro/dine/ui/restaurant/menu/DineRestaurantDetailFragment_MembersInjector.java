/*
 * Fills the facetCategoryConfig field of a DineRestaurantDetailFragment from a Provider. create
 * wraps the provider, and each injectMembers call asks it for a value, so whether instances are
 * shared depends on the provider.
 */
package com.evtetec.wdpro.dine.ui.restaurant.menu;

import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DineRestaurantDetailFragment_MembersInjector implements MembersInjector<DineRestaurantDetailFragment> {
	private final Provider<FacetCategoryConfig> facetCategoryConfigProvider;

	@Override
	public final void injectMembers(final DineRestaurantDetailFragment instance) {
		// A null target is rejected with NullPointerException before the provider is touched.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			instance.facetCategoryConfig = this.facetCategoryConfigProvider.get();
		}
	}

	private DineRestaurantDetailFragment_MembersInjector(final Provider<FacetCategoryConfig> facetCategoryConfigProvider) {
		// This check runs only when JVM assertions are enabled.
		assert facetCategoryConfigProvider != null;
		this.facetCategoryConfigProvider = facetCategoryConfigProvider;
	}

	public static MembersInjector<DineRestaurantDetailFragment> create(
			final Provider<FacetCategoryConfig> facetCategoryConfigProvider) {
		return new DineRestaurantDetailFragment_MembersInjector(facetCategoryConfigProvider);
	}
}
