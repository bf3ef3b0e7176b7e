/*
 * Supplies CacheManager instances to the Dagger object graph. attach asks the linker for the
 * CacheLoader binding, getDependencies reports that binding, and get builds a CacheManager from
 * the loader it yields.
 */
package com.evtetec.wdpro.android.mdx.apiclient;

import com.google.common.cache.CacheLoader;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CacheManager$$InjectAdapter extends Binding<CacheManager> implements Provider<CacheManager> {
  private Binding<CacheLoader<Invocation, Object>> cacheLoader;
  
  public CacheManager$$InjectAdapter() {
    // The true flag marks this binding as a singleton, which matches the @Singleton annotation on
    // CacheManager.
    super("com.evtetec.wdpro.android.mdx.apiclient.CacheManager", "members/com.evtetec.wdpro.android.mdx.apiclient.CacheManager", true, CacheManager.class);
  }
  
  @Override
  public void attach(Linker linker) {
    // attach has to run before get, because cacheLoader stays null until the linker resolves it
    // here.
    cacheLoader = (Binding<CacheLoader<Invocation, Object>>) linker.requestBinding("com.google.common.cache.CacheLoader<com.evtetec.wdpro.android.mdx.apiclient.Invocation, java.lang.Object>", CacheManager.class, getClass().getClassLoader());
  }
  
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(cacheLoader);
  }
  
  @Override
  public CacheManager get() {
    CacheManager result = new CacheManager(cacheLoader.get());
    return result;
  }
  
}
