/*
 * Stand-in for com.ixrerex.netswipe.sdk.enums.CreditCardType of the card-scan camera SDK, which no public
 * repository serves: the card types the scanner can be told to accept.
 */
package com.ixrerex.netswipe.sdk.enums;

public enum CreditCardType {
    VISA, MASTER_CARD, AMERICAN_EXPRESS, DISCOVER, CHINA_UNIONPAY, DINERS_CLUB, JCB
}
