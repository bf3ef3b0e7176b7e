/*
 * Dagger binding that supplies CharacterDAO instances with their Context. attach asks the linker
 * for the binding keyed "android.content.Context" and keeps it; getDependencies lists it among the
 * member-injection bindings so it is linked before use. get() calls the no-argument constructor
 * and then injectMembers, which copies the resolved Context into the package-visible mContext
 * field. Both of these depend on attach having run first.
 */
package com.evtetec.wdpro.android.mdx.dao;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation of a CharacterDAO object.
 */
public final class CharacterDAO$$InjectAdapter extends Binding<CharacterDAO> implements Provider<CharacterDAO>, MembersInjector<CharacterDAO> {
  private Binding<Context> mContext;

  public CharacterDAO$$InjectAdapter() {
    super("com.evtetec.wdpro.android.mdx.dao.CharacterDAO", "members/com.evtetec.wdpro.android.mdx.dao.CharacterDAO", false, CharacterDAO.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", CharacterDAO.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mContext);
  }

  @Override
  public CharacterDAO get() {
    CharacterDAO result = new CharacterDAO();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CharacterDAO object) {
    object.mContext = mContext.get();
  }

}
