/*
 * Holds the metadata of one payment platform request in four public fields that all start null.
 * Each setter only assigns its argument, so nothing here checks, copies or requires any of the
 * values.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * Metadata section of a payment platform request: time, keys, identity and source.
 */
public final class RequestMetadataType {

    /**
     * Kept as a plain string, and no format is checked when it is set.
     */
    public String localBusTime = null;
    public CryptoMetadataType cryptoMetadata = null;
    public IdentityType id = null;
    public RequestSourceType source = null;

    public void setLocalBusTime(final String localBusTime) {
        this.localBusTime = localBusTime;
    }

    public void setCryptoMetadata(final CryptoMetadataType cryptoMetadata) {
        this.cryptoMetadata = cryptoMetadata;
    }

    public void setId(final IdentityType id) {
        this.id = id;
    }

    public void setSource(final RequestSourceType source) {
        this.source = source;
    }
}
