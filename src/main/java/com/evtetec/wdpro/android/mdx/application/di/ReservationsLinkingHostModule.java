/*
 * Adapts MdxSession to the ReservationsLinkingSession interface. The nested session class forwards
 * its single call to MdxSession with the fixed value -1.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.reservations_linking_ui.ReservationsLinkingSession;

public final class ReservationsLinkingHostModule {

  static final class MdxReservationsLinkingSession implements ReservationsLinkingSession {
    final ReservationsLinkingHostModule module;
    final MdxSession mdxSession;

    /**
     * Neither argument is checked here; a null session throws a NullPointerException only when the
     * method below is called.
     */
    MdxReservationsLinkingSession(ReservationsLinkingHostModule module, MdxSession session)
    {
      this.module = module;
      mdxSession = session;
    }

    // -1 clears the stored number of customizable MagicBand orders
    @Override
    public final void setNumberOfCustomizableMagicBandOrders()
    {
      mdxSession.setNumberOfCustomizableMagicBandOrders(-1);
    }
  }
}
