/*
 * Stand-in for com.ixrerex.netswipe.sdk.NetswipeSDK of the card-scan camera SDK, which no public
 * repository serves. The SDK is not present: the platform is reported as unsupported and the
 * constructor refuses, so no scan is ever started and none is returned.
 */
package com.ixrerex.netswipe.sdk;

import android.app.Activity;
import android.content.Intent;

import com.ixrerex.mobile.sdk.PlatformNotSupportedException;
import com.ixrerex.mobile.sdk.ResourceNotFoundException;
import com.ixrerex.netswipe.sdk.enums.CreditCardType;

import java.util.ArrayList;

public final class NetswipeSDK {

    public NetswipeSDK(Activity activity, String apiToken, String apiSecret, String customerId)
            throws PlatformNotSupportedException, ResourceNotFoundException {
        throw new PlatformNotSupportedException("Card scanning is not available on this build");
    }

    public static boolean isSupportedPlatform(Activity activity) {
        return false;
    }

    public void setCardHolderNameRequired(boolean required) {
        throw new IllegalStateException("Card scanning is not available on this build");
    }

    public void setManualEntryEnabled(boolean enabled) {
        throw new IllegalStateException("Card scanning is not available on this build");
    }

    public void setExpiryRequired(boolean required) {
        throw new IllegalStateException("Card scanning is not available on this build");
    }

    public void setCvvRequired(boolean required) {
        throw new IllegalStateException("Card scanning is not available on this build");
    }

    public void setSupportedCreditCardTypes(ArrayList<CreditCardType> creditCardTypes) {
        throw new IllegalStateException("Card scanning is not available on this build");
    }

    public Intent getIntent() {
        throw new IllegalStateException("Card scanning is not available on this build");
    }
}
