/*
 * Dagger factory that returns a new ProgressDialogFragment.ProgressDialogManager from the module
 * on each get(), throwing NullPointerException if the module returns null.
 */
package com.evtetec.wdpro.base_sales_ui_lib.di;

import com.evtetec.wdpro.base_sales_ui_lib.fragments.ProgressDialogFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TicketSalesUIModule_ProvideProgressDialogManagerFactory implements Factory<ProgressDialogFragment.ProgressDialogManager> {
  private final TicketSalesUIModule module;

  private TicketSalesUIModule_ProvideProgressDialogManagerFactory(TicketSalesUIModule module) {
    // This check is active only with JVM assertions enabled. Otherwise a null module is stored and
    // get() throws NullPointerException when it calls the module.
    assert module != null;
    this.module = module;
  }

  @Override
  public ProgressDialogFragment.ProgressDialogManager get() {    return Preconditions.checkNotNull(
        module.provideProgressDialogManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProgressDialogFragment.ProgressDialogManager> create(TicketSalesUIModule module) {
    return new TicketSalesUIModule_ProvideProgressDialogManagerFactory(module);
  }
}
