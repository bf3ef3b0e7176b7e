/*
 * Supplies an update task that overrides nothing, so it behaves exactly as its base type does.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies;

import com.evtetec.wdpro.facilityui.fragments.finders.UpdateTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FastPassModule_ProvideUpdateTaskFactory implements Factory<UpdateTask> {
  private final FastPassModule module;

  private FastPassModule_ProvideUpdateTaskFactory(FastPassModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UpdateTask get() {
    // Each get call creates a new instance; the null check cannot fail, as object creation never
    // yields null.
    return Preconditions.checkNotNull(
        new UpdateTask() {
        }, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateTask> create(FastPassModule module) {
    return new FastPassModule_ProvideUpdateTaskFactory(module);
  }
}
