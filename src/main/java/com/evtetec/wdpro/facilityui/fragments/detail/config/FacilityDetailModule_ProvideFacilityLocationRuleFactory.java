package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.facilityui.business.FacilityLocationRule;
import com.evtetec.wdpro.facilityui.model.Property;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * Builds the location rule from the properties of the destination; it fails when none is a theme park.
 */
public final class FacilityDetailModule_ProvideFacilityLocationRuleFactory implements Factory<FacilityLocationRule> {
  private final FacilityDetailModule module;
  private final Provider<List<Property>> propertiesProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityDetailModule_ProvideFacilityLocationRuleFactory(FacilityDetailModule module, Provider<List<Property>> propertiesProvider) {
    assert module != null;
    this.module = module;
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public FacilityLocationRule get() {
    return Preconditions.checkNotNull(new FacilityLocationRule(propertiesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<FacilityLocationRule> create(FacilityDetailModule module, Provider<List<Property>> propertiesProvider) {
    return new FacilityDetailModule_ProvideFacilityLocationRuleFactory(module, propertiesProvider);
  }
}
