/*
 * Supplies FaqManager instances to the Dagger object graph. attach asks the linker for the Context
 * binding, and getDependencies reports that binding so the graph can check it. get builds a new
 * FaqManager from the resolved Context on every call. attach must run before get, because the
 * context field stays null until then.
 */
package com.evtetec.wdpro.android.mdx.fragments.help_and_support.model;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FaqManager$$InjectAdapter extends Binding<FaqManager> implements Provider<FaqManager> {
  private Binding<Context> context;

  public FaqManager$$InjectAdapter() {
    super("com.evtetec.wdpro.android.mdx.fragments.help_and_support.model.FaqManager", "members/com.evtetec.wdpro.android.mdx.fragments.help_and_support.model.FaqManager", false, FaqManager.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", FaqManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public FaqManager get() {
    FaqManager result = new FaqManager(context.get());
    return result;
  }

}
