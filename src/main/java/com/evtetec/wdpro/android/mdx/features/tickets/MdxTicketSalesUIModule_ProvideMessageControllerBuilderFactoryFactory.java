/*
 * Dagger factory that supplies a MessageControllerBuilderFactory. Each get() returns a new
 * anonymous factory whose getMessageControllerBuilder creates a new BannerMessageControllerBuilder
 * on every call.
 */
package com.evtetec.wdpro.android.mdx.features.tickets;

import com.evtetec.wdpro.ticket_sales_ui.message_controller.BannerMessageControllerBuilder;
import com.evtetec.wdpro.ticket_sales_ui.message_controller.MessageControllerBuilder;
import com.evtetec.wdpro.ticket_sales_ui.message_controller.MessageControllerBuilderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MdxTicketSalesUIModule_ProvideMessageControllerBuilderFactoryFactory
  implements Factory<MessageControllerBuilderFactory> {
  private final MdxTicketSalesUIModule module;
  
  public MessageControllerBuilderFactory get() {
    return (MessageControllerBuilderFactory)Preconditions.checkNotNull(
        new MessageControllerBuilderFactory() { public MessageControllerBuilder getMessageControllerBuilder() {
        return new BannerMessageControllerBuilder();
      }
      }, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * The assert runs only when assertions are enabled.
   */
  private MdxTicketSalesUIModule_ProvideMessageControllerBuilderFactoryFactory(MdxTicketSalesUIModule module) {
    assert (module != null);
    this.module = module;
  }
  
  /**
   * Static entry point, because the constructor is private.
   */
  public static Factory<MessageControllerBuilderFactory> create(MdxTicketSalesUIModule module)
  {
    return new MdxTicketSalesUIModule_ProvideMessageControllerBuilderFactoryFactory(module);
  }
}
