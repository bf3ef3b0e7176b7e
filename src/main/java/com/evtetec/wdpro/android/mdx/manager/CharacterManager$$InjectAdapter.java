/*
 * Dagger binding that creates a CharacterManager and fills in its injected fields. attach must run
 * first, because it resolves the two bindings the other methods read: the Bus and the BaseManager
 * members binding. getDependencies reports both as member-injection dependencies. get builds the
 * object with its no-argument constructor and passes it to injectMembers, which sets bus and then
 * lets the supertype binding inject BaseManager's own fields.
 */
package com.evtetec.wdpro.android.mdx.manager;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CharacterManager$$InjectAdapter extends Binding<CharacterManager> implements Provider<CharacterManager>, MembersInjector<CharacterManager> {
  private Binding<Bus> bus;
  private Binding<BaseManager> supertype;

  public CharacterManager$$InjectAdapter() {
    super("com.evtetec.wdpro.android.mdx.manager.CharacterManager", "members/com.evtetec.wdpro.android.mdx.manager.CharacterManager", false, com.evtetec.wdpro.android.mdx.manager.CharacterManager.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.evtetec.wdpro.android.mdx.manager.CharacterManager.class, getClass().getClassLoader());
    // The members/ prefix in this key asks for field injection of BaseManager rather than for a
    // provider of BaseManager itself.
    supertype = (Binding<BaseManager>) linker.requestBinding("members/com.evtetec.wdpro.android.mdx.manager.BaseManager", com.evtetec.wdpro.android.mdx.manager.CharacterManager.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.evtetec.wdpro.android.mdx.manager.CharacterManager get() {
    com.evtetec.wdpro.android.mdx.manager.CharacterManager result = new com.evtetec.wdpro.android.mdx.manager.CharacterManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.evtetec.wdpro.android.mdx.manager.CharacterManager object) {
    object.bus = bus.get();
    supertype.injectMembers(object);
  }
}
