package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.TicketSalesHostContext;

/**
 * TicketSalesHostContext that reads help desk numbers and the mobile web tickets URL from the
 * given Context's string resources.
 */
final class MdxApiClientModule$2 implements TicketSalesHostContext {
    final MdxApiClientModule module;
    final Context context;

    MdxApiClientModule$2(final MdxApiClientModule module, final Context context) {
      this.module = module;
      this.context = context;
    }

    @Override
    public final String getHelpDeskPhoneNumber() {
      return this.context.getString(2131235477);
    }

    @Override
    public final String getMobileWebTicketsUrl() {
      return this.context.getString(2131234178);
    }

    @Override
    public final String getAPRenewalsHelpDeskPhoneNumber() {
      return this.context.getString(2131232042);
    }
}
