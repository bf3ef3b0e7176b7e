package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.reservations_linking_ui.ReservationsLinkingSession;

/**
 * Bridges ReservationsLinkingSession to MdxSession. The method takes no argument, so the stored
 * count always becomes -1.
 */
final class ReservationsLinkingHostModule$1 implements ReservationsLinkingSession {
  final ReservationsLinkingHostModule module;
  final MdxSession mdxSession;

  ReservationsLinkingHostModule$1(ReservationsLinkingHostModule module, MdxSession session)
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
