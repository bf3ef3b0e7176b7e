/*
 * Supplies a DownloadManager for dependency injection: create wires in providers for the context,
 * image provider and Otto event bus, and each get call pulls one value from each provider and
 * builds a new DownloadManagerImpl from them. The result goes through a non-null check, so a null
 * result would surface as a NullPointerException rather than being returned.
 */
package com.evtetec.wdpro.photopasslib;

import android.content.Context;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.download.DownloadManager;
import com.evtetec.wdpro.photopasslib.download.DownloadManagerImpl;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PPLibraryDaggerModule_ProvideDownloadManagerFactory implements Factory {
  private final PPLibraryDaggerModule module;
  private final Provider<Context> contextProvider;
  private final Provider<ImageProvider> imageProvider;
  private final Provider<Bus> busProvider;

  private PPLibraryDaggerModule_ProvideDownloadManagerFactory(PPLibraryDaggerModule module, Provider<Context> contextProvider, Provider<ImageProvider> imageProvider, Provider<Bus> busProvider) {
    // These null checks are Java asserts, so they run only when the JVM has assertions enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert imageProvider != null;
    this.imageProvider = imageProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public final Object get() {
    Context context = contextProvider.get();
    ImageProvider imageProvider = this.imageProvider.get();
    Bus bus = busProvider.get();
    DLog.d("PPLibraryDaggerModule", "DownloadManager called");
    return Preconditions.checkNotNull(new DownloadManagerImpl(context, imageProvider, bus), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point; the constructor is private, so instances come only from here.
   */
  public static Factory<DownloadManager> create(PPLibraryDaggerModule module, Provider<Context> contextProvider, Provider<ImageProvider> imageProvider, Provider<Bus> busProvider) {
    return new PPLibraryDaggerModule_ProvideDownloadManagerFactory(module, contextProvider, imageProvider, busProvider);
  }
}
