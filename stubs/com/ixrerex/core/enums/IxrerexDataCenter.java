/*
 * Stand-in for com.ixrerex.core.enums.IxrerexDataCenter of the card-scan camera SDK, which no
 * public repository serves: the data center the SDK would talk to.
 */
package com.ixrerex.core.enums;

public enum IxrerexDataCenter {
    US, EU
}
