/*
 * Supplies a MenuPresenter on request by taking an instance from the MenuPresenterImpl provider,
 * casting it to the interface, and failing with a null-check error if the provider yields null.
 * The constructor is private, so instances come only from the static create method.
 */
package com.evtetec.wdpro.opp.dine.menu.di;

import com.evtetec.wdpro.opp.dine.menu.MenuPresenter;
import com.evtetec.wdpro.opp.dine.menu.MenuPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MenuModule_ProvideMenuPresenterFactory implements Factory<MenuPresenter> {
  private final MenuModule module;
  private final Provider<MenuPresenterImpl> implProvider;

  private MenuModule_ProvideMenuPresenterFactory(
      MenuModule module, Provider<MenuPresenterImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public MenuPresenter get() {
    return (MenuPresenter) Preconditions.checkNotNull(
        implProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call builds a new factory; whether get returns a fresh or a shared presenter depends on
   * the provider passed in.
   */
  public static Factory<MenuPresenter> create(
      MenuModule module, Provider<MenuPresenterImpl> implProvider) {
    return new MenuModule_ProvideMenuPresenterFactory(module, implProvider);
  }
}
