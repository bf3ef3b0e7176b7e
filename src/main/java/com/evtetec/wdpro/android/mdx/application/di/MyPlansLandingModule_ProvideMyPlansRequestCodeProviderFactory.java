/*
 * Supplies the MyPlansRequestCodeProvider type to Dagger. get() obtains a
 * MyPlansRequestCodeProviderImpl from its provider, passes it to
 * MyPlansLandingModule.provideMyPlansRequestCodeProvider, and returns the module's result. The
 * delegate adapter factories in this package take a Provider<MyPlansRequestCodeProvider> of
 * exactly this type.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.my_plans.navigation.MyPlansRequestCodeProviderImpl;
import com.evtetec.wdpro.my_plans_ui.navigation.MyPlansRequestCodeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlansLandingModule_ProvideMyPlansRequestCodeProviderFactory implements Factory<MyPlansRequestCodeProvider> {
  private final MyPlansLandingModule module;

  private final Provider<MyPlansRequestCodeProviderImpl> myPlansRequestCodeProviderImplProvider;

  private MyPlansLandingModule_ProvideMyPlansRequestCodeProviderFactory(
      MyPlansLandingModule module,
      Provider<MyPlansRequestCodeProviderImpl> myPlansRequestCodeProviderImplProvider) {
    // These null checks apply only with assertions enabled.
    assert module != null;
    this.module = module;
    assert myPlansRequestCodeProviderImplProvider != null;
    this.myPlansRequestCodeProviderImplProvider = myPlansRequestCodeProviderImplProvider;
  }

  @Override
  public MyPlansRequestCodeProvider get() {  
    // The impl provider is asked on every call, so whether the same impl comes back depends on
    // that provider. A null from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideMyPlansRequestCodeProvider(myPlansRequestCodeProviderImplProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyPlansRequestCodeProvider> create(MyPlansLandingModule module,
      Provider<MyPlansRequestCodeProviderImpl> myPlansRequestCodeProviderImplProvider) {  
    return new MyPlansLandingModule_ProvideMyPlansRequestCodeProviderFactory(module, myPlansRequestCodeProviderImplProvider);
  }
}
