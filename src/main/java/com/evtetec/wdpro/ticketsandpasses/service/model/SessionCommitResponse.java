/*
 * Serializable response that wraps a single EntitlementData in its entitlements field.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model;

import java.io.Serializable;

public class SessionCommitResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    public EntitlementData entitlements;
}
