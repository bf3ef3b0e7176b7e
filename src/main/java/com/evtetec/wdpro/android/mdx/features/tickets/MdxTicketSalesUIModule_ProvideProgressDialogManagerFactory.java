/*
 * Dagger factory that supplies a ProgressDialogFragment.ProgressDialogManager with no
 * dependencies; each get() returns a new manager.
 */
package com.evtetec.wdpro.android.mdx.features.tickets;

import com.evtetec.wdpro.base_sales_ui_lib.fragments.ProgressDialogFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MdxTicketSalesUIModule_ProvideProgressDialogManagerFactory
  implements Factory<ProgressDialogFragment.ProgressDialogManager> {
  private final MdxTicketSalesUIModule module;
  
  public ProgressDialogFragment.ProgressDialogManager get() {
    return (ProgressDialogFragment.ProgressDialogManager)Preconditions.checkNotNull(
        new ProgressDialogFragment.ProgressDialogManager(), 
      "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * The assert runs only when assertions are enabled.
   */
  private MdxTicketSalesUIModule_ProvideProgressDialogManagerFactory(MdxTicketSalesUIModule module) {
    assert (module != null);
    this.module = module;
  }
  
  /**
   * Static entry point, because the constructor is private.
   */
  public static Factory<ProgressDialogFragment.ProgressDialogManager> create(MdxTicketSalesUIModule module)
  {
    return 
      new MdxTicketSalesUIModule_ProvideProgressDialogManagerFactory(module);
  }
}
