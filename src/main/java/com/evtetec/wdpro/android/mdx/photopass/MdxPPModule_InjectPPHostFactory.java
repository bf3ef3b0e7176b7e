/*
 * Builds the PPHostContext from the module's application and its MdxConfig, plus the reservations
 * and profile managers taken from the application's ApiClientComponent.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import com.evtetec.wdpro.android.mdx.application.di.ApiClientComponent;
import com.evtetec.wdpro.photopasslib.host.PPHostContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MdxPPModule_InjectPPHostFactory implements Factory<PPHostContext> {
  private final MdxPPModule module;

  private MdxPPModule_InjectPPHostFactory(MdxPPModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PPHostContext get() {
    // Each get call builds a new MdxPPHostContext, and with it a new PPEntitlementsDelegate,
    // instead of reusing an earlier one.
    ApiClientComponent apiClientComponent = module.application.getApiClientComponent();
    return Preconditions.checkNotNull(
        new MdxPPHostContext(module.application,
            module.application.mdxConfig,
            apiClientComponent.getReservationsManager(),
            apiClientComponent.getProfileManager()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PPHostContext> create(MdxPPModule module) {
    return new MdxPPModule_InjectPPHostFactory(module);
  }
}
