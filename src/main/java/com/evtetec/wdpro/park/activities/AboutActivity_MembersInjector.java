/*
 * Dagger members injector that fills the appConfig and legalNavigation fields of an AboutActivity.
 * It stores one provider per field, and injectMembers reads each provider anew on every call and
 * assigns the results straight to the activity's fields.
 */
package com.evtetec.wdpro.park.activities;

import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.park.helpers.LegalNavigation;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<AppConfiguration> appConfigProvider;

  private final Provider<LegalNavigation> legalNavigationProvider;

  /**
   * The asserts check for null providers only when assertions are enabled.
   */
  private AboutActivity_MembersInjector(Provider<AppConfiguration> appConfigProvider, Provider<LegalNavigation> legalNavigationProvider) {
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert legalNavigationProvider != null;
    this.legalNavigationProvider = legalNavigationProvider;
  }

  /**
   * Builds the injector; the constructor is private, so this is the only way in.
   */
  public static MembersInjector<AboutActivity> create(Provider<AppConfiguration> appConfigProvider, Provider<LegalNavigation> legalNavigationProvider) {
    return new AboutActivity_MembersInjector(appConfigProvider, legalNavigationProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    // Injecting into null fails at once with this message, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order, and any earlier values on the activity are overwritten.
    instance.appConfig = appConfigProvider.get();
    instance.legalNavigation = legalNavigationProvider.get();
  }
}
