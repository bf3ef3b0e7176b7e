/*
 * Dagger factory for MdxFinderItemSorter: each get asks the provider for a Context and returns a
 * new sorter, and create wraps a provider in a new factory.
 */
package com.evtetec.wdpro.android.mdx.models;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MdxFinderItemSorter_Factory implements Factory<MdxFinderItemSorter> {
  private final Provider<Context> contextProvider;

  public MdxFinderItemSorter_Factory(Provider<Context> contextProvider) {  
    // This check only runs when JVM assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MdxFinderItemSorter get() {  
    return new MdxFinderItemSorter(contextProvider.get());
  }

  public static Factory<MdxFinderItemSorter> create(Provider<Context> contextProvider) {  
    return new MdxFinderItemSorter_Factory(contextProvider);
  }
}
