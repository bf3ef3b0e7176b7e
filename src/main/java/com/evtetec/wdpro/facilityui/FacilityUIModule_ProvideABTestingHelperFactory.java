package com.evtetec.wdpro.facilityui;

import com.evtetec.wdpro.analytics.ABTestingHelper;
import com.evtetec.wdpro.analytics.AdobeABTestingHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the A/B testing helper, a new Adobe one on every get().
 */
public final class FacilityUIModule_ProvideABTestingHelperFactory implements Factory<ABTestingHelper> {
  private final FacilityUIModule module;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityUIModule_ProvideABTestingHelperFactory(FacilityUIModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ABTestingHelper get() {
    return Preconditions.checkNotNull(new AdobeABTestingHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<ABTestingHelper> create(FacilityUIModule module) {
    return new FacilityUIModule_ProvideABTestingHelperFactory(module);
  }
}
