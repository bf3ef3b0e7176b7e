/*
 * Fills three fields of a TutorialSecondLevelActivity: the app configuration and two tutorial page
 * lists, one for installs and one for upgrades. The providers are fixed through create, and
 * injectMembers reads each provider once per call, in field order. Both page lists have the same
 * type, so only the position of the argument in create tells them apart.
 */
package com.evtetec.wdpro.park.activities;

import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.park.fragments.tutorial.TutorialPage;
import dagger.MembersInjector;
import java.util.ArrayList;

import javax.inject.Provider;

public final class TutorialSecondLevelActivity_MembersInjector implements MembersInjector<TutorialSecondLevelActivity> {
  private final Provider<AppConfiguration> appConfigProvider;

  private final Provider<ArrayList<TutorialPage>> installTutorialPagesProvider;

  private final Provider<ArrayList<TutorialPage>> upgradeTutorialPagesProvider;

  private TutorialSecondLevelActivity_MembersInjector(Provider<AppConfiguration> appConfigProvider, Provider<ArrayList<TutorialPage>> installTutorialPagesProvider, Provider<ArrayList<TutorialPage>> upgradeTutorialPagesProvider) {
    // Enforced only when assertions are enabled.
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert installTutorialPagesProvider != null;
    this.installTutorialPagesProvider = installTutorialPagesProvider;
    assert upgradeTutorialPagesProvider != null;
    this.upgradeTutorialPagesProvider = upgradeTutorialPagesProvider;
  }

  public static MembersInjector<TutorialSecondLevelActivity> create(Provider<AppConfiguration> appConfigProvider, Provider<ArrayList<TutorialPage>> installTutorialPagesProvider, Provider<ArrayList<TutorialPage>> upgradeTutorialPagesProvider) {
    return new TutorialSecondLevelActivity_MembersInjector(appConfigProvider, installTutorialPagesProvider, upgradeTutorialPagesProvider);
  }

  @Override
  public void injectMembers(TutorialSecondLevelActivity instance) {
    // A null activity is rejected before any provider is asked, so no provider runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appConfig = appConfigProvider.get();
    instance.installTutorialPages = installTutorialPagesProvider.get();
    instance.upgradeTutorialPages = upgradeTutorialPagesProvider.get();
  }
}
