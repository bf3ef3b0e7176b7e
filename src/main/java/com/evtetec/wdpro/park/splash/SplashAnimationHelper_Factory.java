/*
 * Builds SplashAnimationHelper instances for Dagger from four providers: the Context, the
 * Vendomatic, the list of SplashAnimationConfig entries and the AppConfiguration. create()
 * captures the providers once; each get() reads all four and hands them to a new helper, so the
 * helper gets whatever list the provider returns at that moment.
 */
package com.evtetec.wdpro.park.splash;

import android.content.Context;
import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.park.sync.Vendomatic;
import dagger.internal.Factory;
import java.util.List;

import javax.inject.Provider;

public final class SplashAnimationHelper_Factory implements Factory<SplashAnimationHelper> {

  private final Provider<Context> contextProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  /**
   * The animation configs arrive as one List value; which entries it holds is decided where the
   * list is bound, not in this factory.
   */
  private final Provider<List<SplashAnimationConfig>> splashAnimationConfigsProvider;

  private final Provider<AppConfiguration> appConfigProvider;

  /**
   * With assertions off, a null provider is not caught here and fails at the first get().
   */
  private SplashAnimationHelper_Factory(Provider<Context> contextProvider, Provider<Vendomatic> vendomaticProvider, Provider<List<SplashAnimationConfig>> splashAnimationConfigsProvider, Provider<AppConfiguration> appConfigProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert vendomaticProvider != null;
    this.vendomaticProvider = vendomaticProvider;
    assert splashAnimationConfigsProvider != null;
    this.splashAnimationConfigsProvider = splashAnimationConfigsProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public SplashAnimationHelper get() {
    // Each call asks every provider again and keeps no result, so two get() calls produce two
    // separate helpers.
    return new SplashAnimationHelper(contextProvider.get(), vendomaticProvider.get(), splashAnimationConfigsProvider.get(), appConfigProvider.get());
  }

  public static Factory<SplashAnimationHelper> create(Provider<Context> contextProvider, Provider<Vendomatic> vendomaticProvider, Provider<List<SplashAnimationConfig>> splashAnimationConfigsProvider, Provider<AppConfiguration> appConfigProvider) {
    return new SplashAnimationHelper_Factory(contextProvider, vendomaticProvider, splashAnimationConfigsProvider, appConfigProvider);
  }
}
