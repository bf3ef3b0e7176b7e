/*
 * Dagger members injector that sets DownloadHelper's memoryUtils field from a Provider each time
 * injectMembers runs.
 */
package com.evtetec.wdpro.photopasslib.download;

import com.evtetec.wdpro.photopasslib.util.MemoryUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DownloadHelper_MembersInjector implements MembersInjector<DownloadHelper> {
  private final Provider<MemoryUtils> memoryUtilsProvider;

  private DownloadHelper_MembersInjector(Provider<MemoryUtils> memoryUtilsProvider) {  
    // The assert only runs when the JVM has assertions enabled.
    assert memoryUtilsProvider != null;
    this.memoryUtilsProvider = memoryUtilsProvider;
  }

  public static MembersInjector<DownloadHelper> create(Provider<MemoryUtils> memoryUtilsProvider) {  
      return new DownloadHelper_MembersInjector(memoryUtilsProvider);
  }

  @Override
  public void injectMembers(DownloadHelper instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether instances share one MemoryUtils depends on the
    // provider's scope.
    instance.memoryUtils = memoryUtilsProvider.get();
  }
}
