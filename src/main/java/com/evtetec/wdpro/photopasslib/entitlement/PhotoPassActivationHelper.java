/*
 * Chooses the text to show when an entitlement activation fails, using an injected Android Context
 * to read string resources.
 */
package com.evtetec.wdpro.photopasslib.entitlement;

import android.content.Context;

import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.evtetec.wdpro.photopasslib.service.ActivateEntitlementResponseError;
import com.evtetec.wdpro.photopasslib.util.StringUtils;

import javax.inject.Inject;

public final class PhotoPassActivationHelper {

    private Context context;

    @Inject
    public PhotoPassActivationHelper(final Context context) {
        this.context = context;
    }

    /**
     * A non-empty errorMsg from the error wins; otherwise, for a null error or an empty message,
     * it falls back to a resource: the DLR message when the park is DLR, the Memory Maker message
     * for any other park, including null.
     */
    public String getErrorMessage(final ActivateEntitlementResponseError error,
                              PhotoPassHostContext.Park currentPark) {
        String defaultErrorMsg;
        if (error != null) {
            defaultErrorMsg = error.errorMsg;
            if (!StringUtils.isEmpty(defaultErrorMsg)) {
                return defaultErrorMsg;
            }
        }
        if (currentPark == PhotoPassHostContext.Park.DLR) {
            defaultErrorMsg = context.getString(R.string.dlr_photopass_plus_activation_failed_message);
        } else {
            defaultErrorMsg = context.getString(R.string.memory_maker_activation_failed_message);
        }
        return defaultErrorMsg;
    }
}
