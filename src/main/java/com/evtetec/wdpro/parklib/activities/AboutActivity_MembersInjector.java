/*
 * Sets AboutActivity's appConfig field from the supplied provider, fetching a value on every
 * injectMembers call. The field is protected, so this class in the same package writes it
 * directly.
 */
package com.evtetec.wdpro.parklib.activities;

import com.evtetec.wdpro.park.AppConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<AppConfiguration> appConfigProvider;

  public static MembersInjector<AboutActivity> create(Provider<AppConfiguration> appConfigProvider) {  
    return new AboutActivity_MembersInjector(appConfigProvider);
  }

  @Override
  public final void injectMembers(AboutActivity instance) {  
    // A null activity fails fast with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appConfig = appConfigProvider.get();
  }

  private AboutActivity_MembersInjector(Provider<AppConfiguration> appConfigProvider) {  
    // Checked only when Java assertions are enabled.
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
  }
}
