/*
 * Fills privacyAndLegalEntries of an existing PrivacyAndLegalViewFragment from the provider given
 * to create(). The fragment asks for injection in onCreate and iterates the list in onCreateView,
 * so the field has to be set by then.
 */
package com.evtetec.wdpro.park.fragments;

import com.evtetec.wdpro.park.model.LegalEntry;
import dagger.MembersInjector;
import java.util.List;

import javax.inject.Provider;

public final class PrivacyAndLegalViewFragment_MembersInjector implements MembersInjector<PrivacyAndLegalViewFragment> {
  private final Provider<List<LegalEntry>> privacyAndLegalEntriesProvider;

  private PrivacyAndLegalViewFragment_MembersInjector(Provider<List<LegalEntry>> privacyAndLegalEntriesProvider) {
    assert privacyAndLegalEntriesProvider != null;
    this.privacyAndLegalEntriesProvider = privacyAndLegalEntriesProvider;
  }

  public static MembersInjector<PrivacyAndLegalViewFragment> create(Provider<List<LegalEntry>> privacyAndLegalEntriesProvider) {
    return new PrivacyAndLegalViewFragment_MembersInjector(privacyAndLegalEntriesProvider);
  }

  @Override
  public void injectMembers(PrivacyAndLegalViewFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The list is read from the provider on each injection, and the fragment keeps whatever
    // reference it gets.
    instance.privacyAndLegalEntries = privacyAndLegalEntriesProvider.get();
  }
}
