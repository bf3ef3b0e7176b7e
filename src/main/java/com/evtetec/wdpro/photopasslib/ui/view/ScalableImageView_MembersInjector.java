/*
 * Sets a ScalableImageView's memoryUtils field from a Provider each time injectMembers runs,
 * taking a fresh get() per call and rejecting a null view with NullPointerException.
 */
package com.evtetec.wdpro.photopasslib.ui.view;

import com.evtetec.wdpro.photopasslib.util.MemoryUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScalableImageView_MembersInjector
  implements MembersInjector<ScalableImageView>
{
  private final Provider<MemoryUtils> memoryUtilsProvider;

  private ScalableImageView_MembersInjector(Provider<MemoryUtils> memoryUtilsProvider)
  {
    // Only checked when assertions are enabled at runtime.
    assert memoryUtilsProvider != null;
    this.memoryUtilsProvider = memoryUtilsProvider;
  }

  public static MembersInjector<ScalableImageView> create(Provider<MemoryUtils> memoryUtilsProvider)
  {
    return new ScalableImageView_MembersInjector(memoryUtilsProvider);
  }

  @Override
  public void injectMembers(ScalableImageView view)
  {
    if (view == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    view.memoryUtils = this.memoryUtilsProvider.get();
  }
}
