/*
 * Supplies the carousel items as an ArrayList. A fixed sequence of fourteen facility types is
 * mapped through FinderModule.FacilityCarouselItemFunction and then copied.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.MDXFacilityType;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.support.fragments.CarouselFragment;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class FinderModule_ProvideCarouselFacilityTypesFactory implements
    Factory<ArrayList<CarouselFragment.CarouselItem>> {
  private final FinderModule module;

  private FinderModule_ProvideCarouselFacilityTypesFactory(FinderModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ArrayList<CarouselFragment.CarouselItem> get() {
    // The order of this array is the order of the carousel, starting with WAIT_TIMES. At this
    // point the list is still a lazy view, and no items have been created yet.
    List<CarouselFragment.CarouselItem> carouselItems = Lists.transform(ImmutableList.copyOf(new FacilityType[] {
        MDXFacilityType.WAIT_TIMES, MDXFacilityType.ATTRACTIONS, MDXFacilityType.CHARACTERS, MDXFacilityType.DINING,
        MDXFacilityType.RESTROOMS, MDXFacilityType.ENTERTAINMENT, MDXFacilityType.EVENTS, MDXFacilityType.TOURS,
        MDXFacilityType.PHOTO_PASS, MDXFacilityType.GUEST_SERVICES, MDXFacilityType.HOTELS,
        MDXFacilityType.RECREATION, MDXFacilityType.SHOPPING, MDXFacilityType.SPAS}),
        new FinderModule.FacilityCarouselItemFunction(module));
    // Copying into an ArrayList creates each of the fourteen FacilityCarouselItems exactly once,
    // here. The caller gets a mutable list of fixed items rather than a view that would make a new
    // item on every read.
    return Preconditions.checkNotNull(new ArrayList<>(carouselItems),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArrayList<CarouselFragment.CarouselItem>> create(FinderModule module) {
    return new FinderModule_ProvideCarouselFacilityTypesFactory(module);
  }
}
