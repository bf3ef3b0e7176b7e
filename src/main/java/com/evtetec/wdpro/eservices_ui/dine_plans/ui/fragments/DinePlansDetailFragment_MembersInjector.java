/*
 * Sets DinePlansDetailFragment's presenter field from a stored provider. create wraps the
 * provider, and each injectMembers call rejects a null fragment with NullPointerException and then
 * assigns one presenter freshly obtained from that provider.
 */
package com.evtetec.wdpro.eservices_ui.dine_plans.ui.fragments;

import com.evtetec.wdpro.eservices_ui.dine_plans.mvp.presenter.DinePlansPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DinePlansDetailFragment_MembersInjector implements MembersInjector<DinePlansDetailFragment> {
	private final Provider<DinePlansPresenter> presenterProvider;

	private DinePlansDetailFragment_MembersInjector(final Provider<DinePlansPresenter> pPresenterProvider) {
		assert pPresenterProvider != null;
		presenterProvider = pPresenterProvider;
	}

	@Override
	public void injectMembers(final DinePlansDetailFragment instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The field is protected rather than private so that this same-package class can assign it
		// directly.
		instance.presenter = presenterProvider.get();
	}

	public static MembersInjector<DinePlansDetailFragment> create(final Provider<DinePlansPresenter> pPresenterProvider) {
		return new DinePlansDetailFragment_MembersInjector(pPresenterProvider);
	}
}
