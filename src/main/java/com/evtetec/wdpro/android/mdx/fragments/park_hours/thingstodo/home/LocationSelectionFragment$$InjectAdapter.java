/*
 * Lets Dagger create and fill a LocationSelectionFragment. attach looks up the needed bindings
 * through the Linker, and get builds an instance with the no-argument constructor. injectMembers
 * then sets the helper field and passes the object to the BaseFragment members binding.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home;

import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link LocationSelectionFragment}'s members.
 */
public final class LocationSelectionFragment$$InjectAdapter extends Binding<LocationSelectionFragment>
    implements Provider<LocationSelectionFragment>, MembersInjector<LocationSelectionFragment> {
  private Binding<ThingsToDoHelper> mThingsToDoHelper;
  private Binding<BaseFragment> supertype;

  /**
   * The first key is the provide key, the plain class name, and the second is the
   * members-injection key, prefixed members/. The false marks the binding as not a singleton, so
   * each get call makes a new fragment.
   */
  public LocationSelectionFragment$$InjectAdapter() {
    super("com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.LocationSelectionFragment", "members/com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.LocationSelectionFragment", false, LocationSelectionFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mThingsToDoHelper = (Binding<ThingsToDoHelper>)linker.requestBinding("com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.ThingsToDoHelper", LocationSelectionFragment.class, getClass().getClassLoader());
    // Superclass members injection fills the fields declared on BaseFragment. attach must run
    // before get or injectMembers, because both dereference these bindings.
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.evtetec.wdpro.android.mdx.fragments.BaseFragment", LocationSelectionFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mThingsToDoHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LocationSelectionFragment get() {
    LocationSelectionFragment result = new LocationSelectionFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LocationSelectionFragment object) {
    object.mThingsToDoHelper = mThingsToDoHelper.get();
    supertype.injectMembers(object);
  }

}
