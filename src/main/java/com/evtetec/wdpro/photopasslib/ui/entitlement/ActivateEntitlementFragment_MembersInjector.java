/*
 * Fills the fragment's activation-helper field from a Dagger provider: create wraps the provider
 * in a new injector, and each injectMembers call asks that provider for a value.
 */
package com.evtetec.wdpro.photopasslib.ui.entitlement;

import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassActivationHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivateEntitlementFragment_MembersInjector
		implements MembersInjector<ActivateEntitlementFragment> {
	private final Provider<PhotoPassActivationHelper> photoPassActivationHelperProvider;

	@Override
	public void injectMembers(ActivateEntitlementFragment instance) {
		// A null instance is rejected before the provider is asked for anything.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Whether each call gets the same helper depends on the provider's binding scope.
		instance.photoPassActivationHelper = photoPassActivationHelperProvider.get();
	}

	private ActivateEntitlementFragment_MembersInjector(
			Provider<PhotoPassActivationHelper> photoPassActivationHelperProvider) {
		// Checked only when assertions are enabled; otherwise a null provider fails later, inside
		// injectMembers.
		assert photoPassActivationHelperProvider != null;
		this.photoPassActivationHelperProvider = photoPassActivationHelperProvider;
	}

	public static MembersInjector<ActivateEntitlementFragment> create(
			Provider<PhotoPassActivationHelper> photoPassActivationHelperProvider) {
		return new ActivateEntitlementFragment_MembersInjector(photoPassActivationHelperProvider);
	}
}
