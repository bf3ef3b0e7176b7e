/*
 * Dagger members injector for LocationSelectionFragment that sets its map configuration, event
 * location monitor, routing handler and UI manager fields from four providers. Each injectMembers
 * call asks every provider once, in that order, so providers that are not scoped hand out new
 * objects on each injection. It must run before the fragment reads any of those fields, which stay
 * null until then.
 */
package com.evtetec.wdpro.wayfindingui.ui.fragments;

import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingUIManager;
import com.evtetec.wdpro.wayfindingui.monitor.EventLocationMonitor;
import com.evtetec.wdpro.wayfindingui.routing.RoutingHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationSelectionFragment_MembersInjector implements MembersInjector {
	private final Provider<MapConfiguration> mapConfigurationProvider;
	private final Provider<EventLocationMonitor> eventLocationMonitorProvider;
	private final Provider<RoutingHandler> routeHandlerProvider;
	private final Provider<WayfindingUIManager> wayfindingUIManagerProvider;

	@Override
	public final void injectMembers(Object instance) {
		// Casting null succeeds in Java, so the null check below still catches a null instance,
		// while an object of another type fails here with a ClassCastException.
		LocationSelectionFragment fragment = (LocationSelectionFragment) instance;
		if (fragment == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			fragment.mapConfiguration = this.mapConfigurationProvider.get();
			fragment.eventLocationMonitor = this.eventLocationMonitorProvider.get();
			fragment.routeHandler = this.routeHandlerProvider.get();
			fragment.wayfindingUIManager = this.wayfindingUIManagerProvider.get();
		}
	}

	private LocationSelectionFragment_MembersInjector(Provider<MapConfiguration> mapConfigurationProvider, 
			Provider<EventLocationMonitor> eventLocationMonitorProvider, 
			Provider<RoutingHandler> routeHandlerProvider, 
			Provider<WayfindingUIManager> wayfindingUIManagerProvider) {
		// The provider checks are asserts, active only when assertions are enabled.
		assert mapConfigurationProvider != null;
		this.mapConfigurationProvider = mapConfigurationProvider;
		assert eventLocationMonitorProvider != null;
		this.eventLocationMonitorProvider = eventLocationMonitorProvider;
		assert routeHandlerProvider != null;
		this.routeHandlerProvider = routeHandlerProvider;
		assert wayfindingUIManagerProvider != null;
		this.wayfindingUIManagerProvider = wayfindingUIManagerProvider;
	}

	/**
	 * This is the only way to build the injector, since the constructor is private.
	 */
	public static MembersInjector<LocationSelectionFragment> create(Provider<MapConfiguration> mapConfigurationProvider,
			Provider<EventLocationMonitor> eventLocationMonitorProvider, Provider<RoutingHandler> routeHandlerProvider,
			Provider<WayfindingUIManager> wayfindingUIManagerProvider) {
		return new LocationSelectionFragment_MembersInjector(mapConfigurationProvider, eventLocationMonitorProvider, routeHandlerProvider, wayfindingUIManagerProvider);
	}
}
