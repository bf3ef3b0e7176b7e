package com.evtetec.wdpro.android.mdx.contentprovider.model;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's inject() method.
 */
public final class MenuDAO$$InjectAdapter extends Binding<MenuDAO> implements Provider<MenuDAO>, MembersInjector<MenuDAO> {
  /**
   * Null until attach has run.
   */
  private Binding<Context> context;

  public MenuDAO$$InjectAdapter() {
    super("com.evtetec.wdpro.android.mdx.contentprovider.model.MenuDAO", "members/com.evtetec.wdpro.android.mdx.contentprovider.model.MenuDAO", false, MenuDAO.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key is the fully qualified class name and must match the one registered in the graph.
    context = (Binding<Context>)linker.requestBinding("android.content.Context", MenuDAO.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's member dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Context is set on a field, so it is listed only as a members-injection dependency.
    injectMembersBindings.add(context);
  }

  /**
   * Injects any member fields on the given object.
   */
  @Override
  public void injectMembers(MenuDAO object) {
    object.context = context.get();
  }

  /**
   * Returns an instance of the injectable class, with member
   * fields injected according to the container's rules.
   */
  @Override
  public MenuDAO get() {
    // context is assigned only after the constructor and field initializers have finished.
    MenuDAO result = new MenuDAO();
    injectMembers(result);
    return result;
  }

}
