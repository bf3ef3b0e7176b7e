/*
 * Assembles the call-to-action provider for facility detail screens as one CTAComposite of eight
 * child providers, each obtained from its own injected Provider. Three children are wrapped in
 * CTAConditionalWrapper.FacilityTypeWrapper together with a list of facility types, and the other
 * five are passed in bare. create() stores the module and eight providers, and every get()
 * resolves all eight and builds a new composite.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.MDXFacilityType;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.AddToMyPlansCTAProvider;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.BuyMerchandiseCTAProvider;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.CTAComposite;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.CTAConditionalWrapper;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.CTAProvider;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.CallToBookCTAProviderImpl;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.DiningCTAProvider;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.FastPassCTAProvider;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.FindOnMapProviderImpl;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.MemoryMakerCTAProvider;
import com.evtetec.wdpro.wayfindingui.ui.ctas.GetDirectionsCTAProviderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FinderModule_ProvidesCTAProviderFactory implements Factory<CTAProvider>  {
  private final FinderModule module;
  /**
   * Each field holds a Provider rather than an instance, so the child CTA objects are obtained
   * only when get() runs, and anew on every call.
   */
  private final Provider<CallToBookCTAProviderImpl> callCtaProvider;
  private final Provider<FindOnMapProviderImpl> mapCtaProvider;
  private final Provider<DiningCTAProvider> diningCTAProvider;
  private final Provider<AddToMyPlansCTAProvider> addToMyPlansProvider;
  private final Provider<BuyMerchandiseCTAProvider> buyMerchandiseProvider;
  private final Provider<MemoryMakerCTAProvider> memoryMakerProvider;
  private final Provider<FastPassCTAProvider> fastPassProvider;
  private final Provider<GetDirectionsCTAProviderImpl> getDirectionsProvider;

  /**
   * The argument order must match the field assignments. The constructor is private, so callers go
   * through create(), which forwards the arguments in the same order.
   */
  private FinderModule_ProvidesCTAProviderFactory(
          FinderModule module, 
          Provider<CallToBookCTAProviderImpl> callCtaProvider, 
          Provider<FindOnMapProviderImpl> mapCtaProvider, 
          Provider<DiningCTAProvider> diningCTAProvider, 
          Provider<AddToMyPlansCTAProvider> addToMyPlansProvider, 
          Provider<BuyMerchandiseCTAProvider> buyMerchandiseProvider, 
          Provider<MemoryMakerCTAProvider> memoryMakerProvider, 
          Provider<FastPassCTAProvider> fastPassProvider, 
          Provider<GetDirectionsCTAProviderImpl> getDirectionsProvider) {  
    assert module != null;
    this.module = module;
    assert callCtaProvider != null;
    this.callCtaProvider = callCtaProvider;
    assert mapCtaProvider != null;
    this.mapCtaProvider = mapCtaProvider;
    assert diningCTAProvider != null;
    this.diningCTAProvider = diningCTAProvider;
    assert addToMyPlansProvider != null;
    this.addToMyPlansProvider = addToMyPlansProvider;
    assert buyMerchandiseProvider != null;
    this.buyMerchandiseProvider = buyMerchandiseProvider;
    assert memoryMakerProvider != null;
    this.memoryMakerProvider = memoryMakerProvider;
    assert fastPassProvider != null;
    this.fastPassProvider = fastPassProvider;
    assert getDirectionsProvider != null;
    this.getDirectionsProvider = getDirectionsProvider;
  }

  /**
   * The composite receives its children in this order: find on map, get directions, wrapped
   * call-to-book, dining, wrapped add-to-plans, buy merchandise, memory maker, wrapped fast pass.
   */
  @Override
  public CTAProvider get() {  
    // All eight children are fetched up front, including the three that are then wrapped for
    // specific facility types.
    CallToBookCTAProviderImpl callCta = callCtaProvider.get();
    FindOnMapProviderImpl mapCta = mapCtaProvider.get();
    DiningCTAProvider diningCta = diningCTAProvider.get();
    AddToMyPlansCTAProvider addToMyPlansCta = addToMyPlansProvider.get();
    BuyMerchandiseCTAProvider buyMerchandiseCta = buyMerchandiseProvider.get();
    MemoryMakerCTAProvider memoryMakerCta = memoryMakerProvider.get();
    FastPassCTAProvider fastPassCta = fastPassProvider.get();
    // Call-to-book is wrapped with five types: SHOPPING, SPAS, EVENTS, TOURS and HOTELS.
    // Add-to-plans gets only ENTERTAINMENT, and fast pass gets ATTRACTIONS and ENTERTAINMENT.
    // ENTERTAINMENT is therefore the only type named in two wrappers, and a wrapper's type list
    // changes only by editing its varargs below.
    GetDirectionsCTAProviderImpl getDirectionsCta = getDirectionsProvider.get();
    // Some CTAs are only offered for certain facility types
    return Preconditions.checkNotNull(
        new CTAComposite(mapCta, getDirectionsCta,
            new CTAConditionalWrapper.FacilityTypeWrapper(callCta, MDXFacilityType.SHOPPING, MDXFacilityType.SPAS,
                MDXFacilityType.EVENTS, MDXFacilityType.TOURS, MDXFacilityType.HOTELS), diningCta,
            new CTAConditionalWrapper.FacilityTypeWrapper(addToMyPlansCta, MDXFacilityType.ENTERTAINMENT), buyMerchandiseCta,
            memoryMakerCta,
            new CTAConditionalWrapper.FacilityTypeWrapper(fastPassCta, MDXFacilityType.ATTRACTIONS,
                MDXFacilityType.ENTERTAINMENT)), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static entry point takes the module and the eight providers in the constructor's order
   * and passes them on unchanged.
   */
  public static Factory<CTAProvider> create(
      FinderModule module,
      Provider<CallToBookCTAProviderImpl> callCtaProvider,
      Provider<FindOnMapProviderImpl> mapCtaProvider,
      Provider<DiningCTAProvider> diningCTAProvider,
      Provider<AddToMyPlansCTAProvider> addToMyPlansProvider,
      Provider<BuyMerchandiseCTAProvider> buyMerchandiseProvider,
      Provider<MemoryMakerCTAProvider> memoryMakerProvider,
      Provider<FastPassCTAProvider> fastPassProvider,
      Provider<GetDirectionsCTAProviderImpl> getDirectionsProvider) {  
    return new FinderModule_ProvidesCTAProviderFactory(
        module, 
        callCtaProvider, 
        mapCtaProvider, 
        diningCTAProvider, 
        addToMyPlansProvider, 
        buyMerchandiseProvider, 
        memoryMakerProvider, 
        fastPassProvider, 
        getDirectionsProvider);
  }
};
