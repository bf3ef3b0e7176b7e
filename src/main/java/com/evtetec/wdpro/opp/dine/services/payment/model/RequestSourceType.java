package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * Source of a payment platform request: the client, the origin and the device.
 */
public final class RequestSourceType {

    public ClientDetailsType client = null;
    public OriginDetailsType requestOrigin = null;
    public SourceDeviceType sourceDevice = null;

    public void setClient(final ClientDetailsType client) {
        this.client = client;
    }

    public void setRequestOrigin(final OriginDetailsType requestOrigin) {
        this.requestOrigin = requestOrigin;
    }

    public void setSourceDevice(final SourceDeviceType sourceDevice) {
        this.sourceDevice = sourceDevice;
    }
}
