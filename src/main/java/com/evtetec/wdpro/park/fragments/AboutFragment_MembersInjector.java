/*
 * Fills the injected field of an AboutFragment that already exists. injectMembers writes the legal
 * entry list from the provider straight into aboutLegalEntries, so that field must stay visible to
 * this package.
 */
package com.evtetec.wdpro.park.fragments;

import com.evtetec.wdpro.park.model.LegalEntry;
import dagger.MembersInjector;
import java.util.List;

import javax.inject.Provider;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  private final Provider<List<LegalEntry>> aboutLegalEntriesProvider;

  private AboutFragment_MembersInjector(Provider<List<LegalEntry>> aboutLegalEntriesProvider) {
    assert aboutLegalEntriesProvider != null;
    this.aboutLegalEntriesProvider = aboutLegalEntriesProvider;
  }

  public static MembersInjector<AboutFragment> create(Provider<List<LegalEntry>> aboutLegalEntriesProvider) {
    return new AboutFragment_MembersInjector(aboutLegalEntriesProvider);
  }

  @Override
  public void injectMembers(AboutFragment instance) {
    // A null fragment fails here with an explicit message, before the provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.aboutLegalEntries = aboutLegalEntriesProvider.get();
  }
}
