/*
 * Records whether the card was scanned; FraudDescriptor reads the package-private flag and sends
 * it as Y or N.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

public final class FraudCardInfo {

    private static final String Y = "Y";
    private static final String N = "N";

    private static final String SCAN_PREFILL = "scan_prefill";

    final boolean isCardScanned;

    public FraudCardInfo(final boolean scanned) {
        this.isCardScanned = scanned;
    }
}
