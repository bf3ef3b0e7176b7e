package com.evtetec.wdpro.android.mdx.utils;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} representation of injection members on a {@code @Inject} constructor.
 */
public final class CompassMonitor$$InjectAdapter extends Binding<CompassMonitor> implements Provider<CompassMonitor> {
  private Binding<Bus> bus;
  private Binding<Context> context;

  public CompassMonitor$$InjectAdapter() {
    // The keys are fully qualified type names. The false argument makes this binding
    // non-singleton.
    super("com.evtetec.wdpro.android.mdx.utils.CompassMonitor", "members/com.evtetec.wdpro.android.mdx.utils.CompassMonitor", false, CompassMonitor.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Lookups go by type-name string, so moving or renaming Bus, Context or CompassMonitor
    // requires matching keys.
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", CompassMonitor.class, getClass().getClassLoader());
    context = (Binding<Context>)linker.requestBinding("android.content.Context", CompassMonitor.class, getClass().getClassLoader());
  }

  /**
   * Returns the set of all required injectable values/providers/members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    getBindings.add(context);
  }

  /**
   * Invokes the {@code @Inject} annotated constructor.
   */
  @Override
  public CompassMonitor get() {
    // Each get() builds a new CompassMonitor, with its own subscriber list and sensor
    // registration.
    CompassMonitor result = new CompassMonitor(bus.get(), context.get());
    return result;
  }

}
