/*
 * Dagger factory that supplies the list of facility status strategies. Each call to get asks each
 * of its nine strategy providers once and packs the results into a new ImmutableList, so callers
 * cannot add, remove or reorder entries. The argument order in get fixes the list order. Instances
 * come only from create, and the module reference is held alongside the providers.
 */
package com.evtetec.wdpro.facilityui;

import com.evtetec.wdpro.facilityui.business.ClosedStatusStrategy;
import com.evtetec.wdpro.facilityui.business.ComingSoonStatusStrategy;
import com.evtetec.wdpro.facilityui.business.ConventionStatusStrategy;
import com.evtetec.wdpro.facilityui.business.DefaultFacetStrategy;
import com.evtetec.wdpro.facilityui.business.DownStatusStrategy;
import com.evtetec.wdpro.facilityui.business.FacilityStatusStrategy;
import com.evtetec.wdpro.facilityui.business.OperatingStatusStrategy;
import com.evtetec.wdpro.facilityui.business.RefurbishmentStrategy;
import com.evtetec.wdpro.facilityui.business.RenewStatusStrategy;
import com.evtetec.wdpro.facilityui.business.TimesGuideStatusStrategy;
import com.google.common.collect.ImmutableList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * Supplies the status strategies in the order they are tried: the first applicable one decides a
 * facility's status, and the default facet strategy, which always applies, comes last.
 */
public final class FacilityUIModule_ProvideStrategiesForStatusFactory implements Factory<List<FacilityStatusStrategy>> {
  /**
   * The module is stored with the providers, and get builds the list from the providers alone.
   */
  private final FacilityUIModule module;
  /**
   * Every get calls each provider again, so whether two lists share strategy instances depends on
   * how each provider is bound.
   */
  private final Provider<OperatingStatusStrategy> operatingStatusStrategyProvider;
  private final Provider<RefurbishmentStrategy> refurbishmentStrategyProvider;
  private final Provider<ClosedStatusStrategy> closedStatusStrategyProvider;
  private final Provider<DownStatusStrategy> downStatusStrategyProvider;
  private final Provider<ComingSoonStatusStrategy> comingSoonStatusStrategyProvider;
  private final Provider<RenewStatusStrategy> renewStatusStrategyProvider;
  private final Provider<TimesGuideStatusStrategy> timesGuideStatusStrategyProvider;
  private final Provider<ConventionStatusStrategy> conventionStatusStrategyProvider;
  /**
   * Its strategy is always the last entry of the list.
   */
  private final Provider<DefaultFacetStrategy> defaultFacetStrategyProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityUIModule_ProvideStrategiesForStatusFactory(FacilityUIModule module, Provider<OperatingStatusStrategy> operatingStatusStrategyProvider, Provider<RefurbishmentStrategy> refurbishmentStrategyProvider, Provider<ClosedStatusStrategy> closedStatusStrategyProvider, Provider<DownStatusStrategy> downStatusStrategyProvider, Provider<ComingSoonStatusStrategy> comingSoonStatusStrategyProvider, Provider<RenewStatusStrategy> renewStatusStrategyProvider, Provider<TimesGuideStatusStrategy> timesGuideStatusStrategyProvider, Provider<ConventionStatusStrategy> conventionStatusStrategyProvider, Provider<DefaultFacetStrategy> defaultFacetStrategyProvider) {
    assert module != null;
    this.module = module;
    assert operatingStatusStrategyProvider != null;
    this.operatingStatusStrategyProvider = operatingStatusStrategyProvider;
    assert refurbishmentStrategyProvider != null;
    this.refurbishmentStrategyProvider = refurbishmentStrategyProvider;
    assert closedStatusStrategyProvider != null;
    this.closedStatusStrategyProvider = closedStatusStrategyProvider;
    assert downStatusStrategyProvider != null;
    this.downStatusStrategyProvider = downStatusStrategyProvider;
    assert comingSoonStatusStrategyProvider != null;
    this.comingSoonStatusStrategyProvider = comingSoonStatusStrategyProvider;
    assert renewStatusStrategyProvider != null;
    this.renewStatusStrategyProvider = renewStatusStrategyProvider;
    assert timesGuideStatusStrategyProvider != null;
    this.timesGuideStatusStrategyProvider = timesGuideStatusStrategyProvider;
    assert conventionStatusStrategyProvider != null;
    this.conventionStatusStrategyProvider = conventionStatusStrategyProvider;
    assert defaultFacetStrategyProvider != null;
    this.defaultFacetStrategyProvider = defaultFacetStrategyProvider;
  }

  /**
   * Adding a strategy means adding a field, a constructor parameter and a create parameter, plus
   * an argument here at the intended position. ImmutableList.of accepts any number of elements.
   */
  @Override
  public List<FacilityStatusStrategy> get() {
    // The list order is operating, refurbishment, closed, down, coming soon, renew, times guide,
    // convention, default facet. ImmutableList.of throws NullPointerException when any provider
    // returns null, so such a failure surfaces here. The list it returns is never null, so
    // checkNotNull passes it through unchanged.
    return Preconditions.checkNotNull(ImmutableList.<FacilityStatusStrategy>of(
        operatingStatusStrategyProvider.get(),
        refurbishmentStrategyProvider.get(),
        closedStatusStrategyProvider.get(),
        downStatusStrategyProvider.get(),
        comingSoonStatusStrategyProvider.get(),
        renewStatusStrategyProvider.get(),
        timesGuideStatusStrategyProvider.get(),
        conventionStatusStrategyProvider.get(),
        defaultFacetStrategyProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<List<FacilityStatusStrategy>> create(FacilityUIModule module, Provider<OperatingStatusStrategy> operatingStatusStrategyProvider, Provider<RefurbishmentStrategy> refurbishmentStrategyProvider, Provider<ClosedStatusStrategy> closedStatusStrategyProvider, Provider<DownStatusStrategy> downStatusStrategyProvider, Provider<ComingSoonStatusStrategy> comingSoonStatusStrategyProvider, Provider<RenewStatusStrategy> renewStatusStrategyProvider, Provider<TimesGuideStatusStrategy> timesGuideStatusStrategyProvider, Provider<ConventionStatusStrategy> conventionStatusStrategyProvider, Provider<DefaultFacetStrategy> defaultFacetStrategyProvider) {
    // All ten parameters have distinct types, so passing two of them in swapped places fails to
    // compile rather than misordering the fields.
    return new FacilityUIModule_ProvideStrategiesForStatusFactory(module, operatingStatusStrategyProvider, refurbishmentStrategyProvider, closedStatusStrategyProvider, downStatusStrategyProvider, comingSoonStatusStrategyProvider, renewStatusStrategyProvider, timesGuideStatusStrategyProvider, conventionStatusStrategyProvider, defaultFacetStrategyProvider);
  }
}
