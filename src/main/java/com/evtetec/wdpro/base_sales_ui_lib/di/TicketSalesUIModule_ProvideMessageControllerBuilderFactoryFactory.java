/*
 * Dagger factory that returns the module's MessageControllerBuilderFactory. Each get() builds a
 * new anonymous factory, and a null result is rejected by Preconditions.checkNotNull.
 */
package com.evtetec.wdpro.base_sales_ui_lib.di;

import com.evtetec.wdpro.base_sales_ui_lib.message_controller.MessageControllerBuilderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TicketSalesUIModule_ProvideMessageControllerBuilderFactoryFactory implements Factory<MessageControllerBuilderFactory> {
  private final TicketSalesUIModule module;

  private TicketSalesUIModule_ProvideMessageControllerBuilderFactoryFactory(TicketSalesUIModule module) {
    // This runs only with JVM assertions enabled. Otherwise a null module fails later, inside
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public MessageControllerBuilderFactory get() {    return Preconditions.checkNotNull(
        module.provideMessageControllerBuilderFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageControllerBuilderFactory> create(TicketSalesUIModule module) {
    return new TicketSalesUIModule_ProvideMessageControllerBuilderFactoryFactory(module);
  }
}
