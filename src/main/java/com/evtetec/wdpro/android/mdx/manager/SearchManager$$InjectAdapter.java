/*
 * Dagger binding that creates a SearchManager and injects its three fields and its BaseManager
 * fields. attach has to run before the other methods, since it fills the four bindings they read:
 * the Bus, GlobalSearchApiClient and FacilityManager keys and the BaseManager members binding.
 * getDependencies hands all four to the linker as member-injection dependencies. get builds the
 * object with its no-argument constructor and sends it through injectMembers.
 */
package com.evtetec.wdpro.android.mdx.manager;

import com.evtetec.wdpro.android.mdx.business.GlobalSearchApiClient;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SearchManager$$InjectAdapter extends Binding<SearchManager> implements Provider<SearchManager>, MembersInjector<SearchManager> {
  private Binding<GlobalSearchApiClient> apiClient;
  private Binding<FacilityManager> facilityManager;
  private Binding<Bus> bus;
  private Binding<BaseManager> supertype;

  public SearchManager$$InjectAdapter() {
    super("com.evtetec.wdpro.android.mdx.manager.SearchManager", "members/com.evtetec.wdpro.android.mdx.manager.SearchManager", false, com.evtetec.wdpro.android.mdx.manager.SearchManager.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.evtetec.wdpro.android.mdx.manager.SearchManager.class, getClass().getClassLoader());
    apiClient = (Binding<GlobalSearchApiClient>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.GlobalSearchApiClient", com.evtetec.wdpro.android.mdx.manager.SearchManager.class, getClass().getClassLoader());
    facilityManager = (Binding<FacilityManager>) linker.requestBinding("com.evtetec.wdpro.android.mdx.manager.FacilityManager", com.evtetec.wdpro.android.mdx.manager.SearchManager.class, getClass().getClassLoader());
    // The members/ prefix asks for BaseManager's field injection rather than for a provider of
    // BaseManager.
    supertype = (Binding<BaseManager>) linker.requestBinding("members/com.evtetec.wdpro.android.mdx.manager.BaseManager", com.evtetec.wdpro.android.mdx.manager.SearchManager.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(apiClient);
    injectMembersBindings.add(facilityManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.evtetec.wdpro.android.mdx.manager.SearchManager get() {
    com.evtetec.wdpro.android.mdx.manager.SearchManager result = new com.evtetec.wdpro.android.mdx.manager.SearchManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.evtetec.wdpro.android.mdx.manager.SearchManager object) {
    // Each get asks its resolved binding for a value; the manager's own fields are assigned first,
    // then BaseManager's through the supertype binding.
    object.bus = bus.get();
    object.apiClient = apiClient.get();
    object.facilityManager = facilityManager.get();
    supertype.injectMembers(object);
  }
}
