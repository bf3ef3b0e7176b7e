/*
 * Stand-in for com.ixrerex.bam.BamSDK of the card-scan camera SDK, which no public repository
 * serves. The SDK is not present: the platform is reported as unsupported and create() refuses,
 * so no scan is ever started and none is returned.
 */
package com.ixrerex.bam;

import android.app.Activity;
import android.content.Intent;

import com.ixrerex.bam.enums.CreditCardType;
import com.ixrerex.core.enums.IxrerexDataCenter;
import com.ixrerex.core.exceptions.MissingPermissionException;
import com.ixrerex.core.exceptions.PlatformNotSupportedException;

import java.util.ArrayList;

public final class BamSDK {

    public static final int REQUEST_CODE = 100;

    private BamSDK() {
    }

    public static boolean isSupportedPlatform() {
        return false;
    }

    public static boolean isRooted() {
        return false;
    }

    public static BamSDK create(Activity activity, String apiToken, String apiSecret, IxrerexDataCenter dataCenter)
            throws PlatformNotSupportedException, MissingPermissionException {
        throw new PlatformNotSupportedException("Card scanning is not available on this build");
    }

    public void setCardHolderNameRequired(boolean required) {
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
