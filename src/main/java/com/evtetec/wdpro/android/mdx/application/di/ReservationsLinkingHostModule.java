package com.evtetec.wdpro.android.mdx.application.di;

/**
 * Holds no state. Its factories only take it as a constructor argument.
 */
public final class ReservationsLinkingHostModule {}
