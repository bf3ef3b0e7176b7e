/*
 * Dagger wiring for DataRegistry: attach resolves one binding per DAO from the linker,
 * getDependencies reports those bindings as member-injection dependencies, and get builds a
 * registry with the no-argument constructor and hands it to injectMembers, which assigns each
 * field. attach must have run before get or injectMembers, since the binding fields start out
 * null. Every binding is for a Lazy wrapper, so creating the registry does not create any DAO.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.contentprovider.model.DiningFacilityDAO;
import com.evtetec.wdpro.android.mdx.contentprovider.model.MenuDAO;
import com.evtetec.wdpro.android.mdx.dao.AvatarDAO;
import com.evtetec.wdpro.android.mdx.dao.CharacterDAO;
import com.evtetec.wdpro.android.mdx.dao.FacetDAO;
import com.evtetec.wdpro.android.mdx.dao.FacilityDAO;
import com.evtetec.wdpro.android.mdx.dao.ScheduleDAO;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for the @Inject-annotated fields of {@code DataRegistry}.
 */
public final class DataRegistry$$InjectAdapter extends Binding<DataRegistry> 
                                               implements Provider<DataRegistry>, MembersInjector<DataRegistry> {
  /**
   * Bindings for Lazy wrappers, not the DAOs themselves; each stays null until attach assigns it.
   */
  private Binding<Lazy<MenuDAO>> menuDAO;
  private Binding<Lazy<DiningFacilityDAO>> diningFacilityDAO;
  private Binding<Lazy<FacilityDAO>> facilityDAO;
  private Binding<Lazy<CharacterDAO>> characterDAO;
  private Binding<Lazy<FacetDAO>> facetDAO;
  private Binding<Lazy<ScheduleDAO>> scheduleDAO;
  private Binding<Lazy<AvatarDAO>> avatarDAO;

  public DataRegistry$$InjectAdapter() {
    // The third argument marks the binding as a singleton, matching the @Singleton on
    // DataRegistry, so the graph keeps one registry.
    super("com.evtetec.wdpro.android.mdx.business.DataRegistry", "members/com.evtetec.wdpro.android.mdx.business.DataRegistry", true, DataRegistry.class);
  }

  /** Used to link the bindings of the lazily provided DAOs. */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Keys use the Lazy<...> form so the linker supplies a deferred provider; asking for the plain
    // DAO key would build each DAO when the registry is injected.
    menuDAO = (Binding<Lazy<MenuDAO>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.contentprovider.model.MenuDAO>", DataRegistry.class, getClass().getClassLoader());
    diningFacilityDAO = (Binding<Lazy<DiningFacilityDAO>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.contentprovider.model.DiningFacilityDAO>", DataRegistry.class, getClass().getClassLoader());
    facilityDAO = (Binding<Lazy<FacilityDAO>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.dao.FacilityDAO>", DataRegistry.class, getClass().getClassLoader());
    characterDAO = (Binding<Lazy<CharacterDAO>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.dao.CharacterDAO>", DataRegistry.class, getClass().getClassLoader());
    facetDAO = (Binding<Lazy<FacetDAO>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.dao.FacetDAO>", DataRegistry.class, getClass().getClassLoader());
    scheduleDAO = (Binding<Lazy<ScheduleDAO>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.dao.ScheduleDAO>", DataRegistry.class, getClass().getClassLoader());
    avatarDAO = (Binding<Lazy<AvatarDAO>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.dao.AvatarDAO>", DataRegistry.class, getClass().getClassLoader());
  }

  /** Adds the member injection dependencies to the given set. */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the members set is filled; the registry has no constructor parameters, so getBindings
    // gets nothing.
    injectMembersBindings.add(menuDAO);
    injectMembersBindings.add(diningFacilityDAO);
    injectMembersBindings.add(facilityDAO);
    injectMembersBindings.add(characterDAO);
    injectMembersBindings.add(facetDAO);
    injectMembersBindings.add(scheduleDAO);
    injectMembersBindings.add(avatarDAO);
  }

  /** Creates an instance and injects its dependencies. */
  @Override public DataRegistry get() {
    // get itself does not cache; each call constructs and injects a new registry.
    DataRegistry result = new DataRegistry();
    injectMembers(result);
    return result;
  }

  /** Used to inject dependencies on {@code @Inject} members. */
  @Override public void injectMembers(DataRegistry object) {
    // Each get yields a Lazy handle only; the DAO behind it is created on its first Lazy.get call
    // from DataRegistry.
    object.menuDAO = menuDAO.get();
    object.diningFacilityDAO = diningFacilityDAO.get();
    object.facilityDAO = facilityDAO.get();
    object.characterDAO = characterDAO.get();
    object.facetDAO = facetDAO.get();
    object.scheduleDAO = scheduleDAO.get();
    object.avatarDAO = avatarDAO.get();
  }
}
