/*
 * Dagger factory for TermsModel. Each get() takes a ParsingUtils from its provider, builds a new
 * TermsModel with it, and then passes that object through the members injector before returning
 * it. Nothing is cached, so each call returns a different instance. The private constructor keeps
 * creation behind the static create method.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.model;

import com.evtetec.wdpro.eservices_ui.olci.utils.ParsingUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TermsModel_Factory implements Factory<TermsModel> {
  private final MembersInjector<TermsModel> termsModelMembersInjector;

  private final Provider<ParsingUtils> parsingUtilsProvider;

  private TermsModel_Factory(MembersInjector<TermsModel> termsModelMembersInjector,
      Provider<ParsingUtils> parsingUtilsProvider) {
    // These are enforced only when assertions are enabled; otherwise a null is kept and fails at
    // get().
    assert termsModelMembersInjector != null;
    this.termsModelMembersInjector = termsModelMembersInjector;
    assert parsingUtilsProvider != null;
    this.parsingUtilsProvider = parsingUtilsProvider;
  }

  @Override
  public TermsModel get() {
    return MembersInjectors.injectMembers(termsModelMembersInjector,
        new TermsModel(parsingUtilsProvider.get()));
  }

  public static Factory<TermsModel> create(MembersInjector<TermsModel> termsModelMembersInjector,
      Provider<ParsingUtils> parsingUtilsProvider) {
    return new TermsModel_Factory(termsModelMembersInjector, parsingUtilsProvider);
  }
}
