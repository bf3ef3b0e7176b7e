/*
 * Launches a third-party card scanner and turns its result into the app's Card model. A caller
 * checks isCreditCardScanningAvailable first, then calls startCreditCardScanActivity. That method
 * configures the SDK, points its intent at this subclass and starts it for result under
 * REQUEST_CODE. In onActivityResult the caller passes the returned intent to wasBackgrounded and
 * extractCard. The static type map serves both sides: its keys set which card types the scanner
 * accepts, and its values decide whether a scanned card can become a Card.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.app.Activity;
import android.content.Intent;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Card;
import com.evtetec.wdpro.android.mdx.utils.CreditCardUtils;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.collect.Lists;
import com.ixrerex.mobile.sdk.PlatformNotSupportedException;
import com.ixrerex.mobile.sdk.ResourceNotFoundException;
import com.ixrerex.netswipe.sdk.NetswipeCardInformation;
import com.ixrerex.netswipe.sdk.NetswipeSDK;
import com.ixrerex.netswipe.sdk.activity.ScanCardActivity;
import com.ixrerex.netswipe.sdk.enums.CreditCardType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Scanner screen built on the Ixrerex Netswipe SDK, plus static helpers to launch it and read its
 * result back into an MDX Card.
 */
public class CreditCardScanActivity extends ScanCardActivity {
    /**
     * The keys also become the scanner's accepted type list through getSupportedCardTypes, so a
     * type mapped to null is still offered for scanning, but extractCard returns null for it.
     */
    private static final Map<CreditCardType, CreditCardUtils.CreditCardType> IXREREX_MDX_TYPE_MAP =
            new HashMap<CreditCardType, CreditCardUtils.CreditCardType>();
    /**
     * Compared against the EXTRA_ERROR_CODE extra in wasBackgrounded.
     */
    private static final int IXREREX_ERROR_BACKGROUNDED = 310;
    /**
     * Passed to startActivityForResult; callers match it in onActivityResult to recognise this
     * scanner's result.
     */
    public static final int REQUEST_CODE = 100;

    static {
        // Ixrerex card types mapped to MDX card types; a null value marks a type without an MDX equivalent
        IXREREX_MDX_TYPE_MAP.put(CreditCardType.VISA, CreditCardUtils.CreditCardType.VISA);
        IXREREX_MDX_TYPE_MAP.put(CreditCardType.MASTER_CARD, CreditCardUtils.CreditCardType.MASTERCARD);
        IXREREX_MDX_TYPE_MAP.put(CreditCardType.AMERICAN_EXPRESS, CreditCardUtils.CreditCardType.AMERICAN_EXPRESS);
        IXREREX_MDX_TYPE_MAP.put(CreditCardType.DISCOVER, CreditCardUtils.CreditCardType.DISCOVER);
        IXREREX_MDX_TYPE_MAP.put(CreditCardType.CHINA_UNIONPAY, null);
        IXREREX_MDX_TYPE_MAP.put(CreditCardType.DINERS_CLUB, CreditCardUtils.CreditCardType.DINERS_CLUB);
        IXREREX_MDX_TYPE_MAP.put(CreditCardType.JCB, CreditCardUtils.CreditCardType.JCB);
    }

    /**
     * Any Throwable from the SDK's platform check, not only an exception, is logged and reported
     * as unavailable, so the caller gets false instead of a crash.
     */
    public static boolean isCreditCardScanningAvailable(Activity sourceActivity) {
        boolean available;
        try {
            available = NetswipeSDK.isSupportedPlatform(sourceActivity);
        } catch(Throwable t) {
            DLog.e(t, "NetswipeSDK.isSupportedPlatform");
            available = false;
        }

        return available;
    }

    public static void startCreditCardScanActivity(Activity sourceActivity, String userId) throws CreditCardScanningNotSupportedException {
        try {
            // The SDK's PlatformNotSupportedException and ResourceNotFoundException are both
            // wrapped below into CreditCardScanningNotSupportedException, so callers handle a
            // single checked type.
            NetswipeSDK sdk = new NetswipeSDK(sourceActivity,
                    sourceActivity.getString(R.string.ixrerex_key),
                    sourceActivity.getString(R.string.ixrerex_secret),
                    userId);

            // Cardholder name, expiry and CVV are all required and manual entry is off, so the
            // scan is set up to capture every field that extractCard copies.
            sdk.setCardHolderNameRequired(true);
            sdk.setManualEntryEnabled(false); // Remove the manual enter button
            sdk.setExpiryRequired(true);
            sdk.setCvvRequired(true);
            sdk.setSupportedCreditCardTypes(getSupportedCardTypes());

            Intent intent = sdk.getIntent();
            // The SDK builds the intent for its own screen; setClass retargets it to this subclass
            // and leaves the SDK's extras in place.
            intent.setClass(sourceActivity, CreditCardScanActivity.class);
            sourceActivity.startActivityForResult(intent, REQUEST_CODE);
        } catch(PlatformNotSupportedException e) {
            throw new CreditCardScanningNotSupportedException(e);
        } catch(ResourceNotFoundException e) {
            throw new CreditCardScanningNotSupportedException(e);
        }
    }

    /**
     * A missing error code defaults to 0, which does not match the constant, so the result is
     * false; data must be non-null or getIntExtra throws NullPointerException.
     */
    public static boolean wasBackgrounded(Intent data) {
        return (data.getIntExtra("EXTRA_ERROR_CODE", 0) == IXREREX_ERROR_BACKGROUNDED);
    }

    /**
     * Returns null when the intent has no card information or the scanned type has no mapped card
     * type; for example, a CHINA_UNIONPAY scan maps to null and yields no Card.
     */
    public static Card extractCard(Intent data) {
        Card card = null;
        NetswipeCardInformation information = (NetswipeCardInformation) data.getParcelableExtra("EXTRA_CARD_INFORMATION");

        if(information != null) {
            // Get card information
            CreditCardType creditCardType = information.getCardType();
            char[] cardNumber = information.getCardNumber();
            char[] expiryMonth = information.getCardExpiryDateMonth();
            char[] expiryYear = information.getCardExpiryDateYear();
            char[] cvv = information.getCardCvvCode();
            char[] cardHolderName = information.getCardHolderName();

            CreditCardUtils.CreditCardType mdxType = IXREREX_MDX_TYPE_MAP.get(creditCardType);
            // A type absent from the map also gets null from get, so it is skipped in the same way
            // as CHINA_UNIONPAY.
            if(mdxType != null) {
                card = new Card();
                card.setCardNumber(new String(cardNumber));
                card.setCardHolderName(new String(cardHolderName));
                card.setCardType(mdxType.getName());
                card.setCvv2(new String(cvv));
                card.setExpirationMonth(new String(expiryMonth));
                card.setExpirationYear(new String(expiryYear));
            }

            // clear() runs whether or not a Card was built, after the char arrays have already
            // been copied into Strings.
            information.clear();
        }

        return card;
    }

    /**
     * Built from the map's keys, so it includes CHINA_UNIONPAY; HashMap gives the list no fixed
     * order.
     */
    private static ArrayList<CreditCardType> getSupportedCardTypes() {

        return Lists.newArrayList(IXREREX_MDX_TYPE_MAP.keySet());
    }

    /**
     * A checked wrapper that lets startCreditCardScanActivity report either SDK failure through
     * one type, keeping the SDK exception as the cause.
     */
    public static class CreditCardScanningNotSupportedException extends Exception {
        public CreditCardScanningNotSupportedException(Throwable t) {
            super(t);
        }
    }
}
