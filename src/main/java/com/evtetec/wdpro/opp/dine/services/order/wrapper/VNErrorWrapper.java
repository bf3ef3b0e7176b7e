/*
 * Turns either a cart-library VNError or a plain message into a serializable error with a numeric
 * code. The VNError constructor copies the description and maps each of twelve known validation
 * and Disney error codes to a fixed number from 201 to 212. A null or unlisted code leaves -1. The
 * message-only constructor has no VNError and always uses -1. isVNAlcoholWarning lets
 * VNCart2Wrapper treat the alcohol warning as success.
 */
package com.evtetec.wdpro.opp.dine.services.order.wrapper;

import com.cynetor.vncore.error.VNError;
import com.cynetor.vncore.error.VNErrorCode;

import java.io.Serializable;

public final class VNErrorWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    public final VNError vnError;

    public final int errorCode;

    public final String customErrorMessage;

    /**
     * vnError must be non-null, because getDescription is called on it without a check.
     */
    public VNErrorWrapper(final VNError vnError) {
        super();
        this.vnError = vnError;
        this.customErrorMessage = vnError.getDescription();
        // Stays -1 when the library code is null or falls to the default branch.
        int errorCodeFromVN = -1;
        final VNErrorCode vnErrorCode = vnError.getCode();
        if (vnErrorCode != null) {
            // Each listed enum constant gets its own code. For example,
            // Cart2ValidationError_AlcoholWarning yields 207 and
            // DisneyErrorCode_CartNotInitialized yields 212.
            switch (vnErrorCode) {
                // Cart2ValidationError
                case Cart2ValidationError_OrdersDisabled:
                    errorCodeFromVN = 201;
                    break;
                case Cart2ValidationError_FulfillmentTime:
                    errorCodeFromVN = 202;
                    break;
                case Cart2ValidationError_AlcoholLimit:
                    errorCodeFromVN = 203;
                    break;
                case Cart2ValidationError_InvalidSelection:
                    errorCodeFromVN = 204;
                    break;
                case Cart2ValidationError_InvalidQuantity:
                    errorCodeFromVN = 205;
                    break;
                case Cart2ValidationError_MaxOrderAmount:
                    errorCodeFromVN = 206;
                    break;
                case Cart2ValidationError_AlcoholWarning:
                    errorCodeFromVN = 207;
                    break;
                // DisneyErrorCode
                case DisneyErrorCode_InvalidOrganization:
                    errorCodeFromVN = 208;
                    break;
                case DisneyErrorCode_InvalidEnvironment:
                    errorCodeFromVN = 209;
                    break;
                case DisneyErrorCode_InitializeFailed:
                    errorCodeFromVN = 210;
                    break;
                case DisneyErrorCode_RequestFailed:
                    errorCodeFromVN = 211;
                    break;
                case DisneyErrorCode_CartNotInitialized:
                    errorCodeFromVN = 212;
                    break;
                default:
                    // do nothing
            }
        }
        this.errorCode = errorCodeFromVN;
    }

    public VNErrorWrapper(final String customMessage) {
        super();
        this.customErrorMessage = customMessage;
        this.vnError = null;
        this.errorCode = -1;
    }

    /**
     * Returns false for a null error or a null code rather than throwing. The enum constant is
     * compared by identity.
     */
    public static boolean isVNAlcoholWarning(final VNError vnError) {
        return (vnError != null) && (vnError.getCode() != null)
                && vnError.getCode() == VNErrorCode.Cart2ValidationError_AlcoholWarning;
    }
}
