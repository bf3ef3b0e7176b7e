/*
 * Supplies InvocationCallableFactory instances to the Dagger object graph. attach resolves the
 * CacheManager and Otto Bus bindings, getDependencies reports both, and get passes their values to
 * the constructor. Since CacheManager is itself a singleton binding, every factory this produces
 * works on the same cache regions.
 */
package com.evtetec.wdpro.android.mdx.apiclient;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class InvocationCallableFactory$$InjectAdapter extends Binding<InvocationCallableFactory> implements Provider<InvocationCallableFactory> {
  private Binding<CacheManager> cacheManager;
  
  private Binding<Bus> bus;
  
  public InvocationCallableFactory$$InjectAdapter() {
    super("com.evtetec.wdpro.android.mdx.apiclient.InvocationCallableFactory", "members/com.evtetec.wdpro.android.mdx.apiclient.InvocationCallableFactory", true, InvocationCallableFactory.class);
  }
  
  @Override
  public void attach(Linker linker) {
    cacheManager = (Binding<CacheManager>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.CacheManager", InvocationCallableFactory.class, getClass().getClassLoader());
    // Both fields stay null until the linker calls attach, so get must not run before linking.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", InvocationCallableFactory.class, getClass().getClassLoader());
  }
  
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(cacheManager);
    getBindings.add(bus);
  }
  
  @Override
  public InvocationCallableFactory get() {
    // The arguments go in the constructor's order: the cache manager first, then the bus.
    InvocationCallableFactory result = new InvocationCallableFactory(cacheManager.get(), bus.get());
    return result;
  }
  
}
