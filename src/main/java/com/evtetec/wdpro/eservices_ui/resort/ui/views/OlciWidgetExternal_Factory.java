package com.evtetec.wdpro.eservices_ui.resort.ui.views;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds an OlciWidgetExternal from a provided context, then runs field injection on it and
 * returns the injected widget.
 */
public final class OlciWidgetExternal_Factory implements Factory<OlciWidgetExternal> {
  private final MembersInjector<OlciWidgetExternal> olciWidgetExternalMembersInjector;

  private final Provider<Context> contextProvider;

  @Override
  public OlciWidgetExternal get() {
    // The constructor already requests injection from the application component; the members
    // injector then sets both presenter fields on the new instance.
    return MembersInjectors.injectMembers(
        olciWidgetExternalMembersInjector, new OlciWidgetExternal(contextProvider.get()));
  }

  private OlciWidgetExternal_Factory(
      MembersInjector<OlciWidgetExternal> olciWidgetExternalMembersInjector,
      Provider<Context> contextProvider) {
    // These asserts only run with Java assertions enabled; otherwise a null argument is stored and
    // fails later in get().
    assert olciWidgetExternalMembersInjector != null;
    this.olciWidgetExternalMembersInjector = olciWidgetExternalMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<OlciWidgetExternal> create(
      MembersInjector<OlciWidgetExternal> olciWidgetExternalMembersInjector,
      Provider<Context> contextProvider) {
    return new OlciWidgetExternal_Factory(olciWidgetExternalMembersInjector, contextProvider);
  }
}
