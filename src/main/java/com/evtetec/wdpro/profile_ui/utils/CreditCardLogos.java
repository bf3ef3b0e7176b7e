package com.evtetec.wdpro.profile_ui.utils;

import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.service.util.CreditCardUtils;

/**
 * The logo shown for each card type. iconResId is 0 when a type has no logo.
 */
public enum CreditCardLogos {
    VISA(CreditCardUtils.CreditCardType.VISA, R.drawable.ic_credit_card_visa),
    VISA_DISNEY(CreditCardUtils.CreditCardType.VISA_DISNEY, R.drawable.ic_credit_card_visa_disney),
    MASTERCARD(CreditCardUtils.CreditCardType.MASTERCARD, R.drawable.ic_credit_card_mastercard),
    DISCOVER(CreditCardUtils.CreditCardType.DISCOVER, R.drawable.ic_credit_card_discover),
    AMERICAN_EXPRESS(CreditCardUtils.CreditCardType.AMERICAN_EXPRESS, R.drawable.ic_credit_card_amex),
    DINERS_CLUB(CreditCardUtils.CreditCardType.DINERS_CLUB, R.drawable.ic_credit_card_diners_club),
    JCB(CreditCardUtils.CreditCardType.JCB, R.drawable.ic_credit_card_jcb),
    NONE(null, 0);

    public final CreditCardUtils.CreditCardType creditCardType;
    public final int iconResId;

    CreditCardLogos(CreditCardUtils.CreditCardType creditCardType, int iconResId) {
        this.creditCardType = creditCardType;
        this.iconResId = iconResId;
    }

    /**
     * The logo of the given card type, or NONE for a null or unknown type.
     */
    public static CreditCardLogos getFromCreditCardType(CreditCardUtils.CreditCardType creditCardType) {
        for (CreditCardLogos logo : values()) {
            if (logo.creditCardType != null && logo.creditCardType == creditCardType) {
                return logo;
            }
        }
        return NONE;
    }
}
