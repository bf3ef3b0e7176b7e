/*
 * Fills SmartCropperImpl's injected memoryUtils field from a provider, once per injectMembers
 * call.
 */
package com.evtetec.wdpro.photopasslib.image;

import com.evtetec.wdpro.photopasslib.util.MemoryUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class SmartCropperImpl_MembersInjector implements MembersInjector<SmartCropperImpl> {
  private final Provider<MemoryUtils> memoryUtilsProvider;

  private SmartCropperImpl_MembersInjector(Provider<MemoryUtils> memoryUtilsProvider) {
    assert memoryUtilsProvider != null;
    this.memoryUtilsProvider = memoryUtilsProvider;
  }

  public static MembersInjector<SmartCropperImpl> create(Provider<MemoryUtils> memoryUtilsProvider) {
      return new SmartCropperImpl_MembersInjector(memoryUtilsProvider);
  }

  @Override
  public void injectMembers(SmartCropperImpl instance) {
    // A null instance is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A value is taken from the provider on every call, so each cropper gets whatever the provider
    // supplies at that moment.
    instance.memoryUtils = memoryUtilsProvider.get();
  }
}
