/*
 * Dagger factory that serves the room details environment. On each get it casts the current
 * Settings environment to RoomDetailsEnvironment.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.eservices_ui.commons.business.RoomDetailsEnvironment;
import com.evtetec.wdpro.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_ProvideRoomDetailsEnvironmentFactory implements
    Factory<RoomDetailsEnvironment> {
  private final EnvironmentModule module;
  private final Provider<Settings> settingsProvider;

  @Override
  public final RoomDetailsEnvironment get() {  
    // If the environment object does not implement RoomDetailsEnvironment, this cast throws
    // ClassCastException. A null passes the cast, then the null check throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        (RoomDetailsEnvironment) settingsProvider.get().getEnvironment(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private EnvironmentModule_ProvideRoomDetailsEnvironmentFactory(
      EnvironmentModule module, 
      Provider<Settings> settingsProvider) {  
    // This check runs only when assertions are enabled; create is the only public entry.
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static Factory<RoomDetailsEnvironment> create(
      EnvironmentModule module, 
      Provider<Settings> settingsProvider) {  
    return new EnvironmentModule_ProvideRoomDetailsEnvironmentFactory(module, settingsProvider);
  }
}
