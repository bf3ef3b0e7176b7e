/*
 * Dagger factory that returns a newly constructed GuestCheckInDetails.Builder on every get() call,
 * so no builder state is shared between calls.
 */
package com.evtetec.wdpro.eservices_ui.olci.component;

import com.evtetec.wdpro.eservices_ui.olci.dto.post.GuestCheckInDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResortCheckInModule_ProvideGuestCheckInDetailsBuilderFactory implements Factory<GuestCheckInDetails.Builder> {
  private final ResortCheckInModule module;

  private ResortCheckInModule_ProvideGuestCheckInDetailsBuilderFactory(ResortCheckInModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GuestCheckInDetails.Builder get() {
    // The value comes from new and cannot be null, so this checkNotNull always passes.
    return Preconditions.checkNotNull(new GuestCheckInDetails.Builder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GuestCheckInDetails.Builder> create(ResortCheckInModule module) {
    return new ResortCheckInModule_ProvideGuestCheckInDetailsBuilderFactory(module);
  }
}
