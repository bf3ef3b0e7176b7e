/*
 * Creates FPPlusCTA objects. get pulls one value from each provider, builds the object with them,
 * then applies the stored members injector and returns the result. create wraps the three inputs
 * in a new factory; the private constructor allows no other way in.
 */
package com.evtetec.wdpro.my_plans_ui.ui.view;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.my_plans_ui.ui.view.FPPlusCTA.FPPlusCTANavigationEntry;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FPPlusCTA_Factory implements Factory<FPPlusCTA> {
  private final MembersInjector<FPPlusCTA> fPPlusCTAMembersInjector;

  private final Provider<FPPlusCTANavigationEntry> fpPlusCTANavigationEntryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  @Override
  public FPPlusCTA get() {
    // The constructor arguments are fetched first; member injection runs only after the object
    // exists.
    return MembersInjectors.injectMembers(fPPlusCTAMembersInjector, new FPPlusCTA(fpPlusCTANavigationEntryProvider.get(), analyticsHelperProvider.get()));
  }

  public static Factory<FPPlusCTA> create(
      MembersInjector<FPPlusCTA> fPPlusCTAMembersInjector,
      Provider<FPPlusCTANavigationEntry> fpPlusCTANavigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {  
    return new FPPlusCTA_Factory(fPPlusCTAMembersInjector, fpPlusCTANavigationEntryProvider, analyticsHelperProvider);
  }

  private FPPlusCTA_Factory(
      MembersInjector<FPPlusCTA> fPPlusCTAMembersInjector,
      Provider<FPPlusCTANavigationEntry> fpPlusCTANavigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) { 
    // Checked only under enabled assertions. A null provider otherwise gets stored and breaks the
    // first get.
    assert fPPlusCTAMembersInjector != null;
    this.fPPlusCTAMembersInjector = fPPlusCTAMembersInjector;
    assert fpPlusCTANavigationEntryProvider != null;
    this.fpPlusCTANavigationEntryProvider = fpPlusCTANavigationEntryProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }
}
