/*
 * Fills a LoaderActivity's two tutorial-page fields from two providers. The static create method
 * wraps the providers in an injector. Each call to injectMembers fetches one value from each
 * provider and assigns it to the matching field, and a null activity is rejected with a
 * NullPointerException.
 */
package com.evtetec.wdpro.android.mdx.activities;

import com.evtetec.wdpro.park.fragments.tutorial.TutorialPage;

import dagger.MembersInjector;

import java.util.ArrayList;

import javax.inject.Provider;

public final class LoaderActivity_MembersInjector implements MembersInjector<LoaderActivity> {
  private final Provider<ArrayList<TutorialPage>> installTutorialPagesProvider;
  private final Provider<ArrayList<TutorialPage>> upgradeTutorialPagesProvider;

  private LoaderActivity_MembersInjector(Provider<ArrayList<TutorialPage>> installTutorialPagesProvider, Provider<ArrayList<TutorialPage>> upgradeTutorialPagesProvider) {  
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails at get() during injection.
    assert installTutorialPagesProvider != null;
    this.installTutorialPagesProvider = installTutorialPagesProvider;
    assert upgradeTutorialPagesProvider != null;
    this.upgradeTutorialPagesProvider = upgradeTutorialPagesProvider;
  }

  @Override
  public void injectMembers(LoaderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are queried on every injection, so each activity receives whatever its
    // provider returns at that moment.
    instance.installTutorialPages = installTutorialPagesProvider.get();
    instance.upgradeTutorialPages = upgradeTutorialPagesProvider.get();
  }

  public static MembersInjector<LoaderActivity> create(Provider<ArrayList<TutorialPage>> installTutorialPagesProvider, Provider<ArrayList<TutorialPage>> upgradeTutorialPagesProvider) {  
      return new LoaderActivity_MembersInjector(installTutorialPagesProvider, upgradeTutorialPagesProvider);
  }
}
