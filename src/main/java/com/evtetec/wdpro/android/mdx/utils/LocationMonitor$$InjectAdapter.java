/*
 * Dagger binding that builds a LocationMonitor through constructor injection. attach looks up
 * bindings for the bus, location manager and analytics helper by key, getDependencies reports them
 * to the graph, and get constructs a LocationMonitor from their current values. attach must run
 * before get, because the three binding fields stay null until then.
 */
package com.evtetec.wdpro.android.mdx.utils;

import android.location.LocationManager;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 *  inject adapter for com.evtetec.wdpro.android.mdx.utils.LocationMonitor
 */
public final class LocationMonitor$$InjectAdapter extends Binding<LocationMonitor> implements Provider<LocationMonitor> {
  private Binding<Bus> bus;
  private Binding<LocationManager> mgr;
  private Binding<AnalyticsHelper> analyticsHelper;

  public LocationMonitor$$InjectAdapter() {
    // The true argument marks the binding as a singleton, which matches the @Singleton annotation
    // on LocationMonitor, so the graph reuses one instance.
    super("com.evtetec.wdpro.android.mdx.utils.LocationMonitor", "members/com.evtetec.wdpro.android.mdx.utils.LocationMonitor", true, LocationMonitor.class);
  }

  /* (non-Javadoc)
  * @see	dagger.internal.Binding#attach(Linker)
  */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", LocationMonitor.class, getClass().getClassLoader());
    mgr = (Binding<LocationManager>)linker.requestBinding("android.location.LocationManager", LocationMonitor.class, getClass().getClassLoader());
    analyticsHelper = (Binding<AnalyticsHelper>)linker.requestBinding("com.evtetec.wdpro.analytics.AnalyticsHelper", LocationMonitor.class, getClass().getClassLoader());
  }

  /* (non-Javadoc)
  * @see	dagger.internal.Binding#getDependencies(Set, Set)
  */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    getBindings.add(mgr);
    getBindings.add(analyticsHelper);
  }

  /* (non-Javadoc)
  * @see	dagger.internal.Binding#get()
  */
  @Override
  public LocationMonitor get() {
    // The argument order must follow the LocationMonitor constructor: bus, location manager,
    // analytics helper.
    LocationMonitor result = new LocationMonitor(bus.get(), mgr.get(), analyticsHelper.get());
    return result;
  }
}
