/*
 * Builds a fresh ImHereCampaignNotificationStringsImpl on every get, taking the Context from the
 * provider at that moment, so the resource strings are read anew each time.
 */
package com.evtetec.wdpro.opp.dine.review.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImHereCampaignNotificationStringsImpl_Factory implements Factory<ImHereCampaignNotificationStringsImpl> {
  private final Provider<Context> contextProvider;

  @Override
  public ImHereCampaignNotificationStringsImpl get() {  
    return new ImHereCampaignNotificationStringsImpl(contextProvider.get());
  }
  
  private ImHereCampaignNotificationStringsImpl_Factory(Provider<Context> contextProvider) {  
    // This null check is a Java assert and runs only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }
  
  public static Factory<ImHereCampaignNotificationStringsImpl> create(Provider<Context> contextProvider) {  
    return new ImHereCampaignNotificationStringsImpl_Factory(contextProvider);
  }
}
