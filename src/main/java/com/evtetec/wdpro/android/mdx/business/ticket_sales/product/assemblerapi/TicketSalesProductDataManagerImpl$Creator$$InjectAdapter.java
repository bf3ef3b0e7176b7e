package com.evtetec.wdpro.android.mdx.business.ticket_sales.product.assemblerapi;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@link Binding} implementation that will inject the default no-args constructor of
 * {@link com.evtetec.wdpro.android.mdx.business.ticket_sales.product.assemblerapi.TicketSalesProductDataManagerImpl.Creator}
 * and then provide an instance of <code>Creator</code>.  The {@link #injectMembers} method will
 * not inject any fields since the <code>Creator</code> does not declare any injectable fields.
 */
public final class TicketSalesProductDataManagerImpl$Creator$$InjectAdapter extends Binding<TicketSalesProductDataManagerImpl.Creator> implements Provider<TicketSalesProductDataManagerImpl.Creator> {
  public TicketSalesProductDataManagerImpl$Creator$$InjectAdapter() {
    // The singleton flag is false, so every request gets a new Creator. It holds no state, so
    // separate instances behave the same.
    super("com.evtetec.wdpro.android.mdx.business.ticket_sales.product.assemblerapi.TicketSalesProductDataManagerImpl$Creator", "members/com.evtetec.wdpro.android.mdx.business.ticket_sales.product.assemblerapi.TicketSalesProductDataManagerImpl$Creator", false, TicketSalesProductDataManagerImpl.Creator.class);
  }

  @Override
  public TicketSalesProductDataManagerImpl.Creator get() {
    // Uses the @Inject no-argument constructor, so there are no dependencies to resolve.
    TicketSalesProductDataManagerImpl.Creator result = new TicketSalesProductDataManagerImpl.Creator();
    return result;
  }

}
