/*
 * Fills the four injected fields of a MyPlansLandingFragment from providers it holds. Callers get
 * an injector only through create, which hands the providers to the private constructor. They then
 * call injectMembers on each fragment instance. Every call asks each provider for one value, in
 * the order time, configuration, adapter, presenter.
 */
package com.evtetec.wdpro.my_plans_ui.ui.fragment;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.my_plans_ui.MyPlansConfiguration;
import com.evtetec.wdpro.my_plans_ui.adapter.MyPlansLandingAdapter;
import com.evtetec.wdpro.my_plans_ui.presentation.presenter.MyPlansFilterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPlansLandingFragment_MembersInjector 
		implements MembersInjector<MyPlansLandingFragment> {
	/**
	 * Providers are stored instead of values, so each injectMembers call gets whatever its binding
	 * supplies at that moment.
	 */
	private final Provider<Time> timeProvider;
	private final Provider<MyPlansConfiguration> myPlansConfigurationProvider;
	private final Provider<MyPlansLandingAdapter> myPlansAdapterProvider;
	private final Provider<MyPlansFilterPresenter> presenterProvider;

	@Override
	public final void injectMembers(MyPlansLandingFragment instance) {
		// A null fragment fails here, before any provider is asked for a value.
		if (instance == null) {
			throw new NullPointerException(
					"Cannot inject members into a null reference");
		}
	    instance.time = timeProvider.get();
	    instance.myPlansConfiguration = myPlansConfigurationProvider.get();
		instance.myPlansAdapter = myPlansAdapterProvider.get();
	    instance.presenter = presenterProvider.get();
	  }

	public static MembersInjector<MyPlansLandingFragment> create(
			Provider<Time> timeProvider,
			Provider<MyPlansConfiguration> myPlansConfigurationProvider,
			Provider<MyPlansLandingAdapter> myPlansAdapterProvider,
			Provider<MyPlansFilterPresenter> presenterProvider) {

		return new MyPlansLandingFragment_MembersInjector(timeProvider,
				myPlansConfigurationProvider, myPlansAdapterProvider,
				presenterProvider);
	}

	private MyPlansLandingFragment_MembersInjector(
			Provider<Time> timeProvider,
			Provider<MyPlansConfiguration> myPlansConfigurationProvider,
			Provider<MyPlansLandingAdapter> myPlansAdapterProvider,
			Provider<MyPlansFilterPresenter> presenterProvider) {
	    // These asserts only run when the JVM has assertions enabled. Without them a null provider
	    // is stored anyway and fails later, inside injectMembers.
	    assert timeProvider != null;
	    this.timeProvider = timeProvider;
		assert myPlansConfigurationProvider != null;
		this.myPlansConfigurationProvider = myPlansConfigurationProvider;
		assert myPlansAdapterProvider != null;
		this.myPlansAdapterProvider = myPlansAdapterProvider;
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
	}
}
