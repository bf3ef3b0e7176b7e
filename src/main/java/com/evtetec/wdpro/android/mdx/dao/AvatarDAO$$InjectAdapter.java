/*
 * Dagger binding that creates AvatarDAO and fills its mContext field. The linker calls attach
 * first to resolve the Context binding by its key; getDependencies then reports that binding as
 * needed only for member injection. get() builds an AvatarDAO with its no-argument constructor and
 * injects it. Calling get or injectMembers before attach would fail, because mContext is set only
 * in attach.
 */
package com.evtetec.wdpro.android.mdx.dao;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation of a AvatarDAO object.
 */
public final class AvatarDAO$$InjectAdapter extends Binding<AvatarDAO> implements Provider<AvatarDAO>, MembersInjector<AvatarDAO> {
  private Binding<Context> mContext;

  public AvatarDAO$$InjectAdapter() {
    super("com.evtetec.wdpro.android.mdx.dao.AvatarDAO", "members/com.evtetec.wdpro.android.mdx.dao.AvatarDAO", false, AvatarDAO.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", AvatarDAO.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mContext);
  }

  @Override
  public AvatarDAO get() {
    AvatarDAO result = new AvatarDAO();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AvatarDAO object) {
    object.mContext = mContext.get();
  }

}
