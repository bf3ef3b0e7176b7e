/*
 * Dagger binding for ScheduleManager. attach looks up the Bus binding and the BaseManager members
 * binding through the linker, and both must be set before get or injectMembers is used. get calls
 * the no-argument constructor and then injectMembers, which assigns bus before handing the same
 * object to the supertype binding for BaseManager's fields.
 */
package com.evtetec.wdpro.android.mdx.manager;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ScheduleManager$$InjectAdapter extends Binding<ScheduleManager> implements Provider<ScheduleManager>, MembersInjector<ScheduleManager> {
  private Binding<Bus> bus;
  private Binding<BaseManager> supertype;

  public ScheduleManager$$InjectAdapter() {
    super("com.evtetec.wdpro.android.mdx.manager.ScheduleManager", "members/com.evtetec.wdpro.android.mdx.manager.ScheduleManager", false, com.evtetec.wdpro.android.mdx.manager.ScheduleManager.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.evtetec.wdpro.android.mdx.manager.ScheduleManager.class, getClass().getClassLoader());
    supertype = (Binding<BaseManager>) linker.requestBinding("members/com.evtetec.wdpro.android.mdx.manager.BaseManager", com.evtetec.wdpro.android.mdx.manager.ScheduleManager.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.evtetec.wdpro.android.mdx.manager.ScheduleManager get() {
    com.evtetec.wdpro.android.mdx.manager.ScheduleManager result = new com.evtetec.wdpro.android.mdx.manager.ScheduleManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.evtetec.wdpro.android.mdx.manager.ScheduleManager object) {
    // The subclass field is set before the BaseManager fields, and both come from bindings
    // resolved in attach.
    object.bus = bus.get();
    supertype.injectMembers(object);
  }
}
