/*
 * Factory that builds a NotificationManagerWrapper without calling any module method: get resolves
 * a Context once and returns a new anonymous wrapper that captures it. Each get yields a separate
 * wrapper bound to the Context current at that time.
 */
package com.evtetec.wdpro.opp.dine.di;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import com.evtetec.wdpro.opp.dine.util.NotificationManagerWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OppDineModule_ProvideNotificationManagerWrapperFactory
  implements Factory<NotificationManagerWrapper> {
  private final OppDineModule module;
  private final Provider<Context> contextProvider;
  
  @Override public NotificationManagerWrapper get() {
    final Context context = this.contextProvider.get();
    NotificationManagerWrapper key = (NotificationManagerWrapper)Preconditions.checkNotNull(
    
      new NotificationManagerWrapper()
      {
        // Queries NotificationManagerCompat on every call instead of caching the answer, so the
        // result follows changes to the app's notification setting made after the wrapper was
        // built.
        public boolean areNotificationsEnabled()
        {
          return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
      }, 
      "Cannot return null from a non-@Nullable @Provides method");
    
    return key;
  }
  
  private OppDineModule_ProvideNotificationManagerWrapperFactory(OppDineModule module, Provider<Context> contextProvider)
  {
    assert (module != null);
    this.module = module;
    assert (contextProvider != null);
    this.contextProvider = contextProvider;
  }
  
  public static Factory<NotificationManagerWrapper> create(OppDineModule module, Provider<Context> contextProvider)
  {
    return new OppDineModule_ProvideNotificationManagerWrapperFactory(module, contextProvider);
  }
}
